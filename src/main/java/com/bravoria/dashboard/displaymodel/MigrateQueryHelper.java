/*
 * Reads analyzer query definitions and turns them into measure, axis, filter and overlay settings
 * on an AnalyzerQueryInterface. migrate picks the trend or distribution reader from the
 * interface's current trend flag, so that flag must already be set. Both readers collect into this
 * helper's fields, which migrate then pushes to the interface. Query fields of a definition are
 * read only while no overlay (Z axis) field has been found. Because processFilterParameters sets
 * that field from type-3 filters, once one definition yields an overlay, the query fields of later
 * definitions are skipped.
 */
package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * A class that migrates query definitions into the settings of an
 * analyzer query interface.
 *
 */
public class MigrateQueryHelper {


	/**
	 * Measures taken from type-2 query fields; contains is checked before each add.
	 */
	protected FieldCollObject mSelectedMeasureFields = new FieldCollObject();

	// the x-axis dimension
	protected Field mXAxisDimensionField;

	// the selected z-axis dimension
	protected Field mZAxisDimensionField;

	//available filters
	protected FilterCollObject mFilters;

	protected AnalyzerQueryInterface mQueryInterface = null;

	/**
	 * Overlay values with their first and last characters removed, each kept once.
	 */
	private java.util.Vector mOverlayDimValues = new java.util.Vector();


	/**
	 * constructor
	 *
	 */
	public MigrateQueryHelper(AnalyzerQueryInterface queryInterface) {
		mQueryInterface = queryInterface;
	}

	/**
	 * Everything but the X axis is pushed even when null; for example, filters stay null when no
	 * definition had filters, and the Z axis stays null when no type-3 filter was seen.
	 */
	public void migrate(IAnalyzerQueryDefMDs queryDefMDs){

		if(mQueryInterface.isTypeTrend()){
			setTrendParameters(queryDefMDs);
		} else {
			setDistributionParameters(queryDefMDs);
		}

		mQueryInterface.setSelectedMeasures(mSelectedMeasureFields);
		if(!mQueryInterface.isTypeTrend()){
			// For trends, the xaxis is a time series, and we do not yet have a way to
			//determine that from the query, and therefore must make that assumption at a
			//higher level.
			mQueryInterface.setXAxisDimension(mXAxisDimensionField);
		}
		mQueryInterface.setZAxisDimension(mZAxisDimensionField);
		mQueryInterface.setFilters(mFilters);
		mQueryInterface.setOverlayDimValues(mOverlayDimValues);
	}

	private void setDistributionParameters(IAnalyzerQueryDefMDs queryDefMDs) {
		try {
			// An empty collection returns at once, leaving the fields as they were.
			int queryDefsSize = queryDefMDs.getSize();
			if(queryDefsSize == 0){
				return;
			}
			for(int i=0; i<queryDefsSize; i++){
				IAnalyzerQueryDefMD queryDefMD = queryDefMDs.getItem(i);

				IQueryFieldMDs queryFieldMDs = queryDefMD.getQueryFieldMDs();
				if(mZAxisDimensionField == null){
					int queryFieldMDsSize = queryFieldMDs.getSize();
					for(int out=0; out<queryFieldMDsSize; out++){
						IQueryFieldMD queryFieldMD = queryFieldMDs.getItem(out);
						IFieldMD fieldMD = queryFieldMD.getFieldMD();
						fieldMD.getInternalName();

						// Type 2 adds a measure and type 1 sets the X axis, with the last type-1
						// field winning; for two definitions each with one, the second one's field
						// is kept.
						int type = queryFieldMD.getFieldType();

						// This is setting up the xaxisdimension and selected measures
						// type 2 is a measure, type 1 the xaxis dimension
						if(type == 2){
							if(!mSelectedMeasureFields.contains(fieldMD)){
								mSelectedMeasureFields.addItem(new Field(fieldMD));                            
							}                        
						} else if(type == 1){
							mXAxisDimensionField = new Field(fieldMD);
						} 
					}
				}

				// Filters are processed for each definition that has any.
				IFilterFieldMDs filterFieldMDs = queryDefMD.getFilterFieldMDs();
				if(filterFieldMDs.getSize() > 0){
					processFilterParameters(filterFieldMDs);                        
				}
			}

		} catch(RemoteException e) {
			// A RemoteException stops reading the remaining definitions; the fields keep what was
			// collected before it.
			System.out.println("MetricDisplayModel.setDistributionParameters :" + e.getMessage());
		}
	}

	/**
	 * Same walk as the distribution reader, but only measures are taken from query fields; type-1
	 * fields are ignored.
	 */
	private void setTrendParameters(IAnalyzerQueryDefMDs queryDefMDs){
		try {
			int queryDefsSize = queryDefMDs.getSize();
			if(queryDefsSize == 0){
				return;
			}
			for(int i=0; i<queryDefsSize; i++){
				IAnalyzerQueryDefMD queryDefMD = queryDefMDs.getItem(i);

				IQueryFieldMDs queryFieldMDs = queryDefMD.getQueryFieldMDs();

				if(mZAxisDimensionField == null){
					int queryFieldMDsSize = queryFieldMDs.getSize();
					for(int out=0; out<queryFieldMDsSize; out++){
						IQueryFieldMD queryFieldMD = queryFieldMDs.getItem(out);
						int type = queryFieldMD.getFieldType();

						// This is setting up the selected measures
						if(type == 2){
							IFieldMD fieldMD = queryFieldMD.getFieldMD();
							if(!mSelectedMeasureFields.contains(fieldMD)){
								mSelectedMeasureFields.addItem(new Field(fieldMD));                            
							}                        
						}                    
					}
				}

				IFilterFieldMDs filterFieldMDs = queryDefMD.getFilterFieldMDs();
				if(filterFieldMDs.getSize() > 0){
					processFilterParameters(filterFieldMDs);                        
				}
			}

		} catch(RemoteException e) {
			System.out.println("MetricDisplayModel.setTrendParameters :" + e.getMessage());
		}
	}

	/**
	 * Each call replaces mFilters with a new collection, so with several definitions only the user
	 * filters of the last one that had filters remain. For example, if definition 1 has user
	 * filter A and definition 2 has B, mFilters ends with only B, while overlay values keep adding
	 * up across calls.
	 */
	public void processFilterParameters(IFilterFieldMDs filterFieldMDs){
		try {
			mFilters = new FilterCollObject();
			int filterFieldSize = filterFieldMDs.getSize();                
			for(int j=0; j<filterFieldSize;j++){
				Filter filter = null;
				IFilterFieldMD filterFieldMD = filterFieldMDs.getItem(j);   
				String dimension = filterFieldMD.getComparisonValue();
				// Type 3 sets the Z axis from the filter's field (the last one wins) and adds the
				// comparison value without its outer characters, so 'East' becomes East. A value
				// shorter than two characters throws StringIndexOutOfBoundsException, which the
				// RemoteException handler does not catch.
				int filterFieldType = filterFieldMD.getFieldType();
				// type 3 is an overlay dimension value, type 4 a user filter
				if(filterFieldType == 3){
					mZAxisDimensionField = new Field(filterFieldMD.getFieldMD());

					// Scrub off quotes for OverlayDimValues
					dimension = dimension.substring(1, dimension.length()-1);
					if(!mOverlayDimValues.contains(dimension)){  
						mOverlayDimValues.addElement(dimension);  
					}
				} else if(filterFieldType == 4){
					if(mFilters == null){
						mFilters = new FilterCollObject();
					}

					// Type 4 builds a user filter whose value has its quotes removed by the
					// metadata's own method.
					String value = filterFieldMD.stripQuotesFromValue();

					Field field = new Field(filterFieldMD.getFieldMD());                    


					// The field type passed to the Filter is always 4 on this path.
					filter = new Filter( field, value, filterFieldMD.getComparisonOperator(), filterFieldMD.getFieldType());
					mFilters.addFilter(filter);
				}
			}            
		} catch(RemoteException e) {
			// Stops at the failing item; mFilters keeps the filters added before it.
			System.out.println("MetricDisplayModel.processFilterParameters :" + e.getMessage());
		}
	}




}
