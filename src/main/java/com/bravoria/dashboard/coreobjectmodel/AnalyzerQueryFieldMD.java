package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

/**
 * Thin wrapper over a CQQueryFieldDef; all state stays in the wrapped definition.
 */
public class AnalyzerQueryFieldMD
{
	protected com.bravoria.dashboard.dataaccess.CQQueryFieldDef mFieldDef;

	protected Object mParent;

  	protected final static String OBJECT_NAME = "AnalyzerQueryFieldMD";
  
	////
	// For Analyzer
	////
	public AnalyzerQueryFieldMD( Object FieldDef, Object pParent )  throws CoreException
	{
		// The argument must be a CQQueryFieldDef; any other type throws a ClassCastException here.
		mFieldDef = (com.bravoria.dashboard.dataaccess.CQQueryFieldDef)FieldDef;
		mParent = pParent;
	} //AnalyzerQueryFieldMD


	public String getObjectName()
	{
    		return OBJECT_NAME;
	}
  
	/**
	*Clacc getCQQueryFieldDef </P>
	*getCQQueryFieldDef is a public method of AnalyzerQueryFieldMD
	* @return CQQueryFieldDef 
	* @param void
	*/
	public com.bravoria.dashboard.dataaccess.CQQueryFieldDef getCQQueryFieldDef()
	{
		return mFieldDef;
	}  


	//
	//  For Analyzer
	//
	public String getFieldPathName() throws CoreException
	{
		return mFieldDef.getFieldPathName();
	} //getFieldPathName


	/**
	*Clacc setFieldPathName </P>
	*setFieldPathName is a public method of AnalyzerQueryFieldMD
	* @return void
	* @param String szFieldPathName
	*/
	public void setFieldPathName( String szFieldPathName ) throws CoreException		 
	{
		mFieldDef.setFieldPathName( szFieldPathName );
	} //setFieldPathName


	//
	//  For Analyzer
	//
	public int getDataType() throws CoreException
	{
		return mFieldDef.getDataType();
	} //getDataType


	/**
	*Clacc setDataType </P>
	*setDataType is a public method of AnalyzerQueryFieldMD
	* @return void
	* @param int iDataType
	*/
	public void setDataType( int iDataType ) throws CoreException
	{
		mFieldDef.setDataType( iDataType );
	}


	//
	//  For Analyzer
	//
	public int getFieldType() throws CoreException
	{
		return mFieldDef.getFieldType();
	} //getFieldType


	/**
	*Clacc setFieldType </P>
	*setFieldType is a public method of AnalyzerQueryFieldMD
	* @return void
	* @param int iFieldType
	*/
	public void setFieldType( int iFieldType ) throws CoreException
	{
		mFieldDef.setFieldType( iFieldType );
	}


	//
	//  For Analyzer
	//
	public int getFunction() throws CoreException
	{
		return mFieldDef.getFunction();
	} //getFunction


	/**
	*Clacc setFunction </P>
	*setFunction is a public method of AnalyzerQueryFieldMD
	* @return void
	* @param int iFunction
	*/
	public void setFunction( int iFunction ) throws CoreException
	{
		mFieldDef.setFunction( iFunction );
	}


	//
	//  For Analyzer
	//
	public int getAggregateFunction() throws CoreException
	{
		return mFieldDef.getAggregateFunction();
	} //getAggregateFunction


	/**
	*Clacc setAggregateFunction </P>
	*SetAggregateFunction is a public method of AnalyzerQueryFieldMD
	* @return void
	* @param int iAggregateFunction
	*/
	public void setAggregateFunction( int iAggregateFunction ) throws CoreException
	{
		mFieldDef.setAggregateFunction( iAggregateFunction );
	}


	//
	//  For Analyzer
	//
	public String getLabel() throws CoreException
	{
		return mFieldDef.getLabel();
	} //getLabel


	/**
	*Clacc setLabel </P>
	*setLabel is a public method of AnalyzerQueryFieldMD
	* @return void
	* @param String szLabel
	*/
	public void setLabel( String szLabel ) throws CoreException
	{
		mFieldDef.setLabel( szLabel );
	}


	//
	//  For Analyzer
	//
	public int getSortType() throws CoreException
	{
		return mFieldDef.getSortType();
	} //getSortType


	/**
	*Clacc setSortType </P>
	*setSortType is a public method of AnalyzerQueryFieldMD
	* @return void
	* @param int iSortType
	*/
	public void setSortType( int iSortType ) throws CoreException
	{
		mFieldDef.setSortType( iSortType );
	}


	//
	//  For Analyzer
	//
	public int getSortOrder() throws CoreException
	{
		return mFieldDef.getSortOrder();
	} //getSortOrder


	/**
	*Clacc setSortOrder </P>
	*setSortOrder is a public method of AnalyzerQueryFieldMD
	* @return void
	* @param int iSortOrder
	*/
	public void setSortOrder( int iSortOrder ) throws CoreException
	{
		mFieldDef.setSortOrder( iSortOrder );
	}


	//
	//  For Analyzer.
	//
	public boolean getIsGroupBy() throws CoreException
	{
		return mFieldDef.getIsGroupBy();
	} //getIsGroupBy


	/**
	*Clacc setIsGroupBy </P>
	*setIsGroupBy is a public method of AnalyzerQueryFieldMD
	* @return void
	* @param boolean bIsGroupBy
	*/
	public void setIsGroupBy( boolean bIsGroupBy ) throws CoreException
	{
		mFieldDef.setIsGroupBy( bIsGroupBy );
	}


	//
	//  For Analyzer.
	//
	public boolean getIsLegalForFilter() throws CoreException
	{
		// Read-only: there is no setter for this property in the wrapper.
		return mFieldDef.getIsLegalForFilter(); 
	} //getIsLegalForFilter	
	
	
} //AnalyzerQueryFieldMD
