package com.bravoria.dashboard.displaymodel;

import java.util.Hashtable;

/**
 *	AnalyzerQueryHelper has the logic to run a query on the 
 *	DataBase in more optimum fashion.
 *	Only distinct aggregators can be passed to the DataBase
 *	at one time. AnalyzerQueryHelper has the logic to aggregate
 *	measures which have exactly same parameter list after the
 *	aggregator e.g. For two measures UniqueDefects(id,state) and
 *	AverageDefects(id,state) Unique(state) is run only once and results
 *	are put off to both these measures.
 */
public class AnalyzerQueryHelper 
{
	FieldCollObject 	mSelectedMeasures;
	int					miMaxQueries = 0; 	// # of max queries to be fired
	Hashtable 			mMeasureBucket = new Hashtable ();

	public AnalyzerQueryHelper ()
	{}

	public AnalyzerQueryHelper (FieldCollObject selMeasures)
	{
		mSelectedMeasures = selMeasures;
	}

	/**
	 * Build all buckets such that "same" requests are in one bucket
	 */
	private void buildMeasureBucket()
	{
		/**
		 * For all selected measures i.e. Field* runs a loop on them
		 * 	 a. for each selected Field get fieldkey
		 * 	 b. check if this key already exists in Hashtable
		 * 	 	i. if key exists then replace the existing FieldCollObject by
		 *  				   newly updated one
		 * 		ii. if key does not exists put this Field in a newly created
		 * 				   FieldCollObject.
		 */
		int iSize = mSelectedMeasures.getSize ();
		// An empty selection leaves the bucket table empty; a null selection throws here, since
		// the no-argument constructor never sets it.
		for (int iCount = 0; iCount < iSize; iCount++)
		{
			Field fField = mSelectedMeasures.getItem (iCount);
			FieldCollObject fldCollObj = 
				(FieldCollObject) mMeasureBucket.get (fField.buildUniqueKey ());
			if (fldCollObj == null)
			{
				fldCollObj = new FieldCollObject ();
			}
			fldCollObj.addItem (fField);
			// Measures with equal unique keys share one bucket, so a key seen twice grows the same
			// collection; the put just stores that same collection again.
			mMeasureBucket.put (fField.buildUniqueKey (), fldCollObj);
		}		
	}
}
