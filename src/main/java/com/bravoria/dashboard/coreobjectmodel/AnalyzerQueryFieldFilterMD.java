package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.util.Vector;

/**
 * Thin wrapper over a CQQueryFieldFilter; every getter and setter reads or writes the wrapped
 * filter directly and keeps no copy.
 */
public class AnalyzerQueryFieldFilterMD
{
	protected com.bravoria.dashboard.dataaccess.CQQueryFieldFilter mFieldFilter;

	protected Object mParent;

  	protected final static String OBJECT_NAME = "AnalyzerQueryFieldFilterMD";

	//
	// For Analyzer.
	//
	public AnalyzerQueryFieldFilterMD( Object FieldFilter, Object pParent )  throws CoreException
	{
		// The argument must be a CQQueryFieldFilter; any other type throws a ClassCastException
		// here.
		mFieldFilter = (com.bravoria.dashboard.dataaccess.CQQueryFieldFilter)FieldFilter;
		// The owner is normally the AnalyzerQueryFilterNodeMD that created this wrapper; it is
		// stored but not used in this class.
		mParent = pParent;
	} //AnalyzerQueryFieldFilterMD


	public String getObjectName()
	{
    		return OBJECT_NAME;
	}
  

	/**
	*Clacc getCQQueryFieldFilter </P>
	*getCQQueryFieldFilter is a public method of AnalyzerQueryFieldFilterMD
	* @return CQQueryFieldFilter 
	* @param void
	*/
	public com.bravoria.dashboard.dataaccess.CQQueryFieldFilter getCQQueryFieldFilter()
	{
		return mFieldFilter;
	}	

	//
	//  For Analyzer
	//
	public String getFieldPath() throws CoreException
	{
		return mFieldFilter.getFieldPath();
	} //getFieldPath


	/**
	*Clacc setFieldPath </P>
	*setFieldPath is a public method of AnalyzerQueryFieldFilterMD
	* @return void
	* @param String szFieldPath
	*/
	public void setFieldPath( String szFieldPath ) throws CoreException
	{
   		mFieldFilter.setFieldPath( szFieldPath );
	} //setFieldPath


	//
	//  For Analyzer
	//
	public int getCompOp() throws CoreException
	{
		return mFieldFilter.getCompOp();
	} //getCompOp
						

	/**
	*Clacc setCompOp </P>
	*setCompOp is a public method of AnalyzerQueryFieldFilterMD
	* @return void
	* @param int iCompOp
	*/
	public void setCompOp( int iCompOp ) throws CoreException
	{
		mFieldFilter.setCompOp( iCompOp );
	}


	//
	//  For Analyzer
	//
	public String getStringExpression() throws CoreException
	{
		return mFieldFilter.getStringExpression();
	} //getStringExpression


	/**
	*Clacc setStringExpression </P>
	*setStringExpression is a public method of AnalyzerQueryFieldFilterMD
	* @return void
	* @param String szStringExpression
	*/
	public void setStringExpression( String szStringExpression )  throws CoreException
	{
  		mFieldFilter.setStringExpression( szStringExpression );
	} //setStringExpression


	//
	//  For Analyzer
	//
	public Vector getValues() throws CoreException
	{
  		// Returns whatever the wrapped filter returns, so changes to the Vector may affect the
  		// filter.
  		return mFieldFilter.getValues();
	} //getValues


	/**
	*Clacc setValues </P>
	*setValues is a public method of AnalyzerQueryFieldFilterMD
	* @return void
	* @param Vector vValues
	*/
	public void setValues( Vector vValues )  throws CoreException
	{
  		mFieldFilter.setValues( vValues );
	} //setValues
	
	
} //AnalyzerQueryFieldFilterMD
