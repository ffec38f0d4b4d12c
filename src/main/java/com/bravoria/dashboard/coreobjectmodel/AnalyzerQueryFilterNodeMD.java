package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.dataaccess.CQQueryFieldFilter;
import com.bravoria.dashboard.dataaccess.CQQueryFilterNode;
import com.bravoria.dashboard.utilities.CoreException;

import java.util.Vector;

/**
 * Wraps one node of a filter tree and keeps a list of field filter wrappers that must stay in
 * index order with the node's own filters.
 */
public class AnalyzerQueryFilterNodeMD
{
	protected com.bravoria.dashboard.dataaccess.CQQueryFilterNode mFilterNode;

	protected AnalyzerQueryMD mQuery;

	protected Vector mFieldFilters;

  	protected final static String OBJECT_NAME = "AnalyzerQueryFilterNodeMD";

	//
	// For Analyzer
	//
	public AnalyzerQueryFilterNodeMD( Object FilterNode, AnalyzerQueryMD Query ) throws CoreException
	{
		mFilterNode = (com.bravoria.dashboard.dataaccess.CQQueryFilterNode)FilterNode;
		mQuery = Query;
		mFieldFilters = new Vector();
		// Builds the wrappers from the node's filters that already exist, so indexes match from
		// the start.
		loadFieldFilters();
	} //AnalyzerQueryFilterNodeMD


	public String getObjectName()
	{
    	return OBJECT_NAME;
	}
  

	/**
	*Clacc getCQQueryFilterNode </P>
	*getCQQueryFilterNode is a public method of AnalyzerQueryFilterNodeMD
	* @return CQQueryFilterNode 
	* @param void
	*/
	public com.bravoria.dashboard.dataaccess.CQQueryFilterNode getCQQueryFilterNode()
	{
		return mFilterNode;
	}  


	//
	//  For Analyzer
	//
	public int getBoolOp() throws CoreException
	{
		return mFilterNode.getBoolOp();
	} //getBoolOp


	/**
	*Clacc setBoolOp </P>
	*setBoolOp is a public method of AnalyzerQueryFilterNodeMD
	* @return void
	* @param int iBoolOp
	*/
	public void setBoolOp( int iBoolOp ) throws CoreException
	{
		mFilterNode.setBoolOp( iBoolOp );
	}


	//
	//  For Analyzer
	//
	public int getChildCount() throws CoreException
	{
		return mFilterNode.getChildCount();
	} //getChildCount


	/**
	*Clacc setChildCount </P>
	*setChildCount is a public method of AnalyzerQueryFilterNodeMD
	* @return void
	* @param int iChildCount
	*/
	public void setChildCount( int iChildCount ) throws CoreException
	{
	  	mFilterNode.setChildCount( iChildCount );
	}
  
	  
	//  
	//  For Analyzer
	//  
	public AnalyzerQueryFilterNodeMD AddChild( int index ) throws CoreException
	{
	  	CQQueryFilterNode child = mFilterNode.AddChild( index );
			
	 	// Each call returns a new wrapper, so two calls for the same child give different objects,
	 	// each with its own filter list.
	 	return new AnalyzerQueryFilterNodeMD( child, mQuery );
	} //AddChild


	public void DeleteChild( int index ) throws CoreException
	{
	 	mFilterNode.DeleteChild( index );
	} //DeleteChild


	public AnalyzerQueryFilterNodeMD GetChild( int index ) throws CoreException
	{       
	  	// The index is cast to short, so values above 32767 wrap around to negative numbers.
	  	CQQueryFilterNode child = mFilterNode.GetChild( (short) index);

		return new AnalyzerQueryFilterNodeMD( child, mQuery );
	} //GetChild


	public AnalyzerQueryFilterNodeMD getParent() throws CoreException
	{
		CQQueryFilterNode parent = mFilterNode.getParent();
		
		if( parent != null )
			return new AnalyzerQueryFilterNodeMD( parent, mQuery );
		else
			return null;
	} //getParent


	//
	//  For Analyzer
	//
	public int getFieldFilterCount() throws CoreException
	{
		return mFieldFilters.size();
	} //getFieldFilterCount


	public AnalyzerQueryFieldFilterMD getFieldFilter( int index ) throws CoreException
	{
		return (AnalyzerQueryFieldFilterMD) mFieldFilters.elementAt( index );
	} //getFieldFilter


	public AnalyzerQueryFieldFilterMD createFieldFilter( String szFieldTableName,
												   					   String szFieldName,
												  					   int iCompOp,
																	   Vector vValues )  throws CoreException
	{
	 	String szFieldPath = mQuery.buildFieldPath( szFieldTableName, szFieldName );
	 	CQQueryFieldFilter oFieldFilter = mFilterNode.addFieldFilter( szFieldPath, iCompOp, vValues );
	 	AnalyzerQueryFieldFilterMD oFieldFilterMD = new AnalyzerQueryFieldFilterMD( oFieldFilter, this );
	 	// Appended last, which matches the position only if addFieldFilter also adds at the end of
	 	// the node's list.
	 	mFieldFilters.addElement( oFieldFilterMD );
	 	return oFieldFilterMD;
	} //createFieldFilter


	public void deleteFieldFilter( int index ) throws CoreException
	{
	 	AnalyzerQueryFieldFilterMD oAnalyzerQueryFieldFilterMD = getFieldFilter( index );
	 	// The node's filter is removed before the wrapper so the two lists stay aligned; a bad
	 	// index throws at getFieldFilter before anything is removed.
	 	mFilterNode.deleteFieldFilter( oAnalyzerQueryFieldFilterMD.getCQQueryFieldFilter() );
	 	removeFieldFilter( index );
	} //deleteFieldFilter


	/**
	*Clacc loadFieldFilters </P>
	*loadFieldFilters is a protected method of AnalyzerQueryFilterNodeMD
	* @return void
	* @param void
	*/
	protected void loadFieldFilters() throws CoreException
	{
		Vector vFieldFilters = mFilterNode.getFieldFilters();
		AnalyzerQueryFieldFilterMD oFilterFieldMD;
		// The size is set first so that setElementAt can fill each slot by index.
		mFieldFilters.setSize( vFieldFilters.size() );
		for( int i = 0; i < vFieldFilters.size(); i++ )
		{
			oFilterFieldMD = new AnalyzerQueryFieldFilterMD( vFieldFilters.elementAt( i ), this );
			mFieldFilters.setElementAt( oFilterFieldMD, i );
		}
	} //loadFieldFilters


	/**
	*Clacc removeFieldFilter </P>
	*removeFieldFilter is a protected method of AnalyzerQueryFilterNodeMD
	* @return void
	* @param int index
	*/
	protected void removeFieldFilter ( int index )
	{
		mFieldFilters.removeElementAt( index );
	} //removeFieldFilter
	
	
} //AnalyzerQueryFilterNodeMD
