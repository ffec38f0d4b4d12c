package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;

/**
 * Datamodel loader for PivotTable.
 */

public class PivotTableModelLoader extends ModelLoader {

    /**
     * Datamodel this loader is loading.
     */
    protected PivotTableModel mTableModel;

    /**
     * Datamodel loader for PivotTable constructor.
     *
     * @param tableModel
     * @param queryDefs
     */
    PivotTableModelLoader(PivotTableModel tableModel, IAnalyzerQueryDefMDs queryDefs) {
        // This constructor stores query definitions instead of a query interface.
        mTableModel = tableModel;
        mQueryDefs = queryDefs;
    }

    /**
     * Datamodel loader for PivotTable constructor.
     *
     * @param tableModel
     * @param queryInterface
     */
    public PivotTableModelLoader(PivotTableModel tableModel, AnalyzerQueryInterface queryInterface) {
        // Used by PivotTableModel.load, which passes the model's own query interface.
        mTableModel = tableModel;
        mQueryInterface = queryInterface;
    }

    /**
     * Return the model to be loaded.
     *
     * @see MetricDisplayModel
     */
    protected MetricDisplayModel getModel() {
        return mTableModel;
    }

    /**
     * Return the type of overlay we are looking to process.
     *
     * @see MetricDisplayModel
     */
    protected String getOverlayType() {
        // The loader picks out only overlays of this type for the table.
        return "TableData";
    }


}
