package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.modelloader.SimpleChart;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * <b>PivotTableModel is a table model that derives some of its functionality from MetricDisplayModel and the rest
 *    from the TableModel interface.</b> <p>
 *
 * The first row and the first column hold the headers; the data cells are filled
 * from a SimpleChart by PivotTableModelLoader.
 */

public class PivotTableModel extends MetricDisplayModel
                             implements TableModel {

    protected PivotTableModelLoader mModelLoader;

    /**
     * Series data, one vector of values per table column.
     */
    private Vector mData = new Vector();

    /**
     * Row labels, with a blank entry for the header row.
     */
    private Vector mRowHeaderLabels = new Vector();

    private boolean     mXAxisReversed = true;

    String[]   mszColumnNames;

    /**
     * Series objects passed to the constructor.
     */
    private Vector mCollObj;

    /**
     *  Property names used to pull information out of the series.
     */
    String[] mszPropertyNames;

    boolean mbCellEditable = true;

    boolean mbSuppressColumnHeader = true;

    private String szRowHeaders[]  = {  "", "Ant Hill", "Mole Hill", "Fuji", "K2", "Mauna Loa"};
    private String szColHeaders[]  = {  "", "Lines Inserted", "Lines Modified", "Lines Deleted" };
    private double rawData[][]     = {
                                      { 0, 0,0,0},
                                      { 0, 500, 25, 10},
                                      { 0, 300, 49, 15},
                                      { 0, 200, 35, 35},
                              	      { 0, 150, 35, 25},
                              	      { 0, 250, 30, 31}
                              	      };
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * Default constructor.
     */
    public PivotTableModel() {
    }

    /**
     * Constructor that allows you turn editing off
     */
    public PivotTableModel(boolean bCellEditable) {
        mbCellEditable = bCellEditable;
    }

    /**
     * Constructor that accepts column names so we don't have to hard code them.
     */
    public PivotTableModel(String[] szColumnNames, boolean bCellEditable) {
        mszColumnNames = szColumnNames;
        mbCellEditable = bCellEditable;
        makeData(rawData);
    }

    /**
     * Constructor that accepts column names and series data so we don't have to hard code them.
     */
    public PivotTableModel(String[] szColumnNames, Vector objs, boolean bCellEditable) {
        mszColumnNames = szColumnNames;
        mCollObj = objs;
        mbCellEditable = bCellEditable;
        makeData(rawData);
    }

    /**
     * Must be set before setData and setRowHeaderLabels for both to use the same orientation.
     */
    public void setXAxisReversed(boolean bVal) {
        mXAxisReversed = bVal;
    }

    /**
     * Registers a listener for table model events.
     */
    public void addTableModelListener(TableModelListener listener) {
        listenerList.add(TableModelListener.class, listener);
    }

    /**
     * Unregisters a listener for table model events.
     */
    public void removeTableModelListener(TableModelListener listener) {
        listenerList.remove(TableModelListener.class, listener);
    }

    /**
     * Return columnclass of column.
     *
     * This is always Object.
     */
    public Class getColumnClass(int column) {
        return Object.class;
    }

    /**
     * This method pulls in the static rawData array, converts it to a Double object,
     * and inserts it into the mData vector.
     */
    private void makeData(double inArray[][]) {
        int i,j;
        Vector vect;
        // Each inner array becomes one mData vector, which getValueAt treats as a column; so
        // rawData's six rows become six columns of four values.
        for (i=0; i < inArray.length; i++) {
              vect = new Vector();
              for (j=0; j < inArray[i].length; j++) {
                  vect.addElement (new Double(inArray[i][j]));
              }
              mData.addElement(vect);
        }
        String szTemp = "";
        // Five blank series labels give the table five columns until setSeriesLabels replaces
        // them, even though rawData rows have four values.
        for (i=0; i < 5; i++) {
            mszSeriesLabels.addElement(szTemp);
        }
        // makeData runs from constructors, so listeners registered later never see this event.
        fireTableDataChanged();
    }

	/**
	 * Return the number of columns.
	 *
	 * This pretty much returns the number of series we have + 1
	 */
	public int getColumnCount() {
        return mszSeriesLabels.size();
    }

	/**
	 * Return the number of rows (the same for all columns).
	 *
	 * This is the number of row header labels, including the blank header entry.
	 */
    public int getRowCount() {
        return mRowHeaderLabels.size();
    }

    /**
     * Return the name of column.
     */
    public String getColumnName(int column) {
        return (String) mszSeriesLabels.elementAt(column);
    }


    /**
     * Returns the header label for the first row or column, otherwise the data value.
     * Missing values and the -123.4567 marker are shown as an empty string.
     */
    public Object getValueAt(int row, int column) {
        // The top-left corner cell has no label in either header list.
        if (row == 0 && column == 0) {
            return null;
        } else if (column == 0) {
            return getRowHeaderAt(row);
        } else if (row == 0 && mbSuppressColumnHeader == false) {
            return getColHeaderAt(column);
        } else {
            Double d = null;
            try {
                // Column 0 holds row headers, so data column c maps to mData element c-1 and data
                // row r to element r-1; out-of-range indexes leave d null and show as an empty
                // cell.
                if (column > 0 && column <= mData.size()) {
                    Vector v = (Vector) mData.elementAt(column - 1);
                    if (row > 0 && row <= v.size()) {
                        d = (Double) v.elementAt(row - 1);
                    }
                }
            } catch (Exception e) {
                System.out.println("PivotTableModel.getValueAt :Row, Col "  + row + "," + column + ":" + e.getMessage());
            }
            // A value equal to -123.4567 is shown blank, the same as a missing value.
            if (d == null || d.doubleValue() == -123.4567) {
                return new String();
            } else {
                return d;
            }
        }
    }

    protected String getRowHeaderAt(int row) {
        if (row < mRowHeaderLabels.size()) {
            return (String) mRowHeaderLabels.elementAt(row);
        } else {
            return null;
        }
    }

    protected String getColHeaderAt(int column) {
        if (column < mszSeriesLabels.size()) {
            return (String) mszSeriesLabels.elementAt(column);
        } else {
            return null;
        }
    }


    public boolean isCellEditable(int row, int column) {
        return mbCellEditable;
    }


    /**
     * Edits are not stored; this only logs the call.
     */
    public void setValueAt(Object aValue, int row, int column) {
        System.out.println("PivotTableModel.setValueAt");
    }

    /**
     * Does nothing; rows come from the loaded data.
     */
    public void AddRow() {
    }

    /**
     * Each overlay becomes one table column and each of its data points one row, matching the
     * column-then-row order used by getValueAt.
     */
    public void setData (SimpleChart simpleChart, Vector vMetCat) {
        mData = new Vector();
        SimpleChart simpleChartTrans;
        // The chart is flipped by default so that x-axis points become rows; setRowHeaderLabels
        // must use the same flag or labels and data will not line up.
        if (mXAxisReversed) {
            simpleChartTrans = simpleChart.getFlip();
        } else {
            simpleChartTrans = simpleChart;
        }
        // No change event is fired here; load() fires one after the loader finishes.
        for (int n = 0; n < simpleChartTrans.numOverlays(); n++) {
            Vector vectTemp = new Vector();
            for (int i = 0; i < simpleChartTrans.getOverlay(n).numDataPoints(); i++) {
                vectTemp.addElement(simpleChartTrans.getOverlay(n).getDataPoint(i).getValue());
            }
            mData.addElement(vectTemp);
        }
	}

    public void setRowHeaderLabels(SimpleChart simpleChart) {
        SimpleChart simpleChartTrans;
        if (mXAxisReversed) {
            simpleChartTrans = simpleChart.getFlip();
        } else {
            simpleChartTrans = simpleChart;
        }
        // Get the names of all the xAxis points in our simple chart and make them the rowlabels
        mRowHeaderLabels = simpleChartTrans.getColumnNames();
        insertBlankHeader(mRowHeaderLabels);

    }

    public void setSeriesLabels(Vector szVector) {
        super.setSeriesLabels(szVector);
        // A clone is taken so inserting the blank header does not alter the caller's vector, which
        // the superclass has just received unchanged.
        mszSeriesLabels = (Vector)szVector.clone();
        // Index 0 is the blank header, so column c's label is series c-1, matching getValueAt's
        // offset.
        insertBlankHeader(mszSeriesLabels);
        fireHeaderChanged();
    }


    /**
     * Docs for this in MetricDIsplayModel
     * @see MetricDisplayModel
     */
    public void setPointLabels(SimpleChart simpleChart) {
        setRowHeaderLabels(simpleChart);
    }

    public void load() {
        // The superclass load runs first so that mQueryInterface is ready before the loader is
        // built.
        super.load ();
        // A new loader is created on every load, bound to this model.
        mModelLoader = new PivotTableModelLoader(this, mQueryInterface);
        try {
            // Data and header events fire only if loading succeeds; an exception is logged and
            // listeners are left with the old contents.
            mModelLoader.load();
            fireTableDataChanged();
            fireHeaderChanged();
        } catch (Exception e) {
            DashboardLog.println(1, "Exception raised in PivotTableModel.load(): " + e.getMessage());
        }
    }

    /**
     * Inserts an empty label at the front for the header cell.
     */
    void insertBlankHeader(Vector vector) {
        // Shifts every existing label one place right so element 0 lines up with the header row or
        // column.
        vector.insertElementAt("", 0);
    }

    /**
     * Notifies all listeners that the table's structure has
     * changed.  The number of columns in the table, and the names
     * and types of the new columns may be different from
     * the previous state.
     * Note that <I>structure</I> changes are rare, so this method is not
     * efficient in it's updating of the GUI.*/
    public void fireHeaderChanged() {
        fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
    }


    /**
     * Notifies all listeners that the table's cell
     * values have changed.
     * Note that <I>non-structural</I> changes, such as when the contents
     * of a cell changes (but not the schema of the table), are likely.
     * This method updates the GUI in the most efficient way possible,
     * relative to the type of change described by the TableModelEvent.
     */
    public void fireTableDataChanged() {
        // All rows and all columns could have changed.
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Forwards the given notification event to all
     * <code>tableModelListeners</code> that registered
     * themselves as listeners for this table model.
     *
     * @see EventListenerList
     */
    public void fireTableChanged(TableModelEvent e) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==TableModelListener.class) {
                ((TableModelListener)listeners[i+1]).tableChanged(e);
            }
        }
    }

    /**
     * When false, row 0 shows series labels instead of data.
     */
    public void setSuppressColumnHeader(boolean bSuppressHeader) {
        mbSuppressColumnHeader = bSuppressHeader;
    }

}
