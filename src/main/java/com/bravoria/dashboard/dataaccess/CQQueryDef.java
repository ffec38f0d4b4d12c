/*
 * Wraps a native query definition together with the DataAccess that created it, exposing its
 * properties, field list, filter tree, saving and execution, and turning failures into
 * CoreException. Field lookups, additions and deletions go through one field collection fetched
 * lazily and cached, so an index from getFieldDefIndex refers to the same collection that
 * deleteField removes from. The name and folder that save passes are kept in this object, so
 * setName and setFolderName must run before save. execute runs the definition through the system
 * session and copies its columns and rows into a SerializedResultSet.
 */
package com.bravoria.dashboard.dataaccess;

import com.bravoria.clearquest.cqjni.CQFilterNode;
import com.bravoria.clearquest.cqjni.CQQueryFieldDefs;
import com.bravoria.clearquest.cqjni.CQResultSet;
import com.bravoria.dashboard.clientinterfaces.rmi.util.SerializedResultSet;
import com.bravoria.dashboard.utilities.CoreException;

import java.util.Vector;

public class CQQueryDef
{
	/**
	 * Native query definition that every call delegates to; set once by the constructor.
	 */
	protected  com.bravoria.clearquest.cqjni.CQQueryDef mQueryDef = null;
	protected DataAccess mDataaccess = null;
	/**
	 * Written only by setName and read by save; it stays null until setName succeeds.
	 */
	protected String  mszName = null ;
	/**
	 * Held only here; it reaches the native side solely as the folder argument of save.
	 */
	protected String mszFolderName = null;
    /**
     * Cache filled by getQueryFields on first use and reused afterwards.
     */
    protected CQQueryFieldDefs mFieldDefs = null;

	CQQueryDef(com.bravoria.clearquest.cqjni.CQQueryDef oQueryDef, DataAccess oAccess)
	{ mQueryDef = oQueryDef; mDataaccess = oAccess;}
	
	public int getQueryType()
		throws CoreException
	{
		try
		{
			long pVal = mQueryDef.GetQueryType();
			// The native long result is narrowed to int.
			return (int)pVal;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setQueryType(int queryType)
		throws CoreException
	{
		try
		{
			// Always throws; the catch below rewraps the exception by its message, so callers get
			// a CoreException with this text.
			throw new CoreException("CQQueryDef::SetQueryType has been called");
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public String getSQL()
		throws CoreException
	{
		try
		{
			return mQueryDef.GetSQL();
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setSQL(String sql)
		throws CoreException
	{
		try
		{
			mQueryDef.SetSQL(sql);
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public boolean getIsDirty()
		throws CoreException
	{
		try
		{
			return mQueryDef.GetIsDirty();
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setIsDirty(boolean isDirty)
		throws CoreException
	{
		try
		{
			throw new CoreException("CQQueryDef::SetIsDirty has been called");
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public boolean getIsAggregated()
		throws CoreException
	{
		try
		{
			return mQueryDef.GetIsAggregated();
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setIsAggregated(boolean isAggregated)
		throws CoreException
	{
		try
		{
			throw new CoreException("CQQueryDef::SetIsAggregrated has been called");
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public String getName()
		throws CoreException
	{
		try
		{
			return mQueryDef.GetName();
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setName(String name)
		throws CoreException
	{
		try
		{
			mQueryDef.SetName(name);
			// The name is recorded locally only after the native SetName succeeds, so a failed
			// rename leaves the name used by save unchanged.
			mszName = name;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public String getFolderName()
		throws CoreException
	{
		try
		{
			return mszFolderName;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setFolderName(String folderName)
		throws CoreException
	{
		try
		{
			mszFolderName = folderName;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public boolean getIsMultiType()
		throws CoreException
	{
		try
		{
			return mQueryDef.GetIsMultiType();
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setIsMultiType(boolean isMultiType)
		throws CoreException
	{
		try
		{
			throw new CoreException("CQQueryDef::SetIsMultiType has been called");
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public boolean getIsSQLGenerated()
		throws CoreException
	{
		try
		{
			return mQueryDef.GetIsSQLGenerated();
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public void setIsSQLGenerated(boolean isSQLGenerated)
		throws CoreException
	{
		try
		{
			throw new CoreException("CQQueryDef::SetIsSQLGenerated has been called");
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}


	public String GetPrimaryEntityDefName()
		throws CoreException
	{
		try
		{
			return mQueryDef.GetPrimaryEntityDefName();
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

 
	public  boolean IsFieldLegalForQuery(String szFieldPath)
 		throws CoreException
	{
		try
		{	 
			return  mQueryDef.IsFieldLegalForQuery(szFieldPath);
		}
		catch( Exception e)
        {
			 throw new CoreException(e.getMessage());
		}
	}

	public boolean IsFieldLegalForFilter(String szFieldPath)
		throws CoreException
	{
		try
		{
			return  mQueryDef.IsFieldLegalForFilter(szFieldPath);
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public  Vector getCQQueryFieldDefs()
	 	throws CoreException
	{
		// A fresh Vector is built on each call with one wrapper per field in native order; it
		// reads the field collection directly instead of using the mFieldDefs cache.
		Vector vtFieldDef = new Vector();

		try
		{

			com.bravoria.clearquest.cqjni.CQQueryFieldDefs oFieldDefs = mQueryDef.GetQueryFieldDefs();

			for(int i = 0; i < oFieldDefs.Count();i++)
			{
			  	com.bravoria.clearquest.cqjni.CQQueryFieldDef oAdaptee = oFieldDefs.Item(i);
				CQQueryFieldDef oFieldDef = new CQQueryFieldDef(oAdaptee);
				vtFieldDef.addElement(oFieldDef);
			   
			}
			return vtFieldDef;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public CQQueryFieldDef getFieldDef(String fieldName)
	 throws CoreException
	{
		try
		{
			CQQueryFieldDefs oFieldDefs = getQueryFields();
			com.bravoria.clearquest.cqjni.CQQueryFieldDef oFieldDef = null;
			int iCount = (int)oFieldDefs.Count();
			for( int i = 0; i < iCount; i++)
			{
				 oFieldDef = oFieldDefs.Item(i);
				String szFieldPathName = oFieldDef.GetFieldPathName();
				if(  szFieldPathName.equalsIgnoreCase(fieldName))
				{
					// The matching native item stays attached inside the returned wrapper; only
					// non-matching items are detached.
					return new CQQueryFieldDef(oFieldDef);
				}
	
				oFieldDef.detach();
			}
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	
		// Reached only when no path matches, ignoring case; it is thrown outside the try, so it
		// keeps its message key and the field name argument.
		Object vtArray[] = {fieldName};
		throw new CoreException("CoreMessages","FIELD_DOES_NOT_EXIST_ERROR",vtArray);
	}
	

  	public int getFieldDefIndex(String fieldName)
		throws CoreException
	{
	
		try
	 	{
			CQQueryFieldDefs oFieldDefs = getQueryFields();
			int iCount = (int)oFieldDefs.Count();
			for( int i = 0; i < iCount; i++)
			{
				com.bravoria.clearquest.cqjni.CQQueryFieldDef oFieldDef = oFieldDefs.Item(i);
		 		String szFieldPathName = oFieldDef.GetFieldPathName();
				// Detached as soon as its path has been read, since only the name is compared; a
				// match on the third field returns 2.
				oFieldDef.detach();
				if(szFieldPathName.equalsIgnoreCase(fieldName))
				{
					return i;
				}
			}

			
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}

		Object vtArray[] = {fieldName};
		throw new CoreException("CoreMessages","FIELD_DOES_NOT_EXIST_ERROR",vtArray);
	}
	
	public CQQueryFieldDef BuildField(String fieldName)
		throws CoreException
	{
		try
		{
			CQQueryFieldDef oFieldDef = null;
			boolean bFieldExists = true;

			// getFieldDefIndex throws when the field is not part of the query yet
			try
			{
				// Any exception here, not only the not-found one, is taken to mean the field is
				// absent.
				getFieldDefIndex(fieldName);
			}
			catch(Exception e)
			{
				bFieldExists = false;
			}

			if( bFieldExists )
			{
				Object vtArray[] = {fieldName};
				// Thrown inside the outer try, so the catch below rewraps it by its message.
				throw new CoreException("CoreMessages","FIELD_EXISTS_ERROR",vtArray);
			}

			if( IsFieldLegalForQuery(fieldName) == false)
			{
				 String szParentName = GetPrimaryEntityDefName();
				 Object vtArray[] = {fieldName,szParentName};
				 throw new CoreException("CoreMessages","INVALID_QUERY_FIELD_ERROR",vtArray);
			 }
			 else
			 {
				
				// The field is added to the cached collection and marked shown before being
				// wrapped.
				com.bravoria.clearquest.cqjni.CQQueryFieldDef oAdaptee = getQueryFields().AddByFieldPath(fieldName);
			    oAdaptee.SetIsShown(true);
			    oFieldDef = new CQQueryFieldDef(oAdaptee);
		  	 }
			return oFieldDef;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

    public void deleteField(int fieldIndex)
		throws CoreException
	{
		try
		{
			// fieldIndex is a position in the cached collection, as returned by getFieldDefIndex.
			getQueryFields().Remove(fieldIndex);
		}
		catch( Exception e)
	    {
			throw new CoreException(e.getMessage());
		}
	}


	protected CQQueryFieldDefs getQueryFields()
		throws CoreException
	{
		try
		{
			if( mFieldDefs == null )
			{
				mFieldDefs = mQueryDef.GetQueryFieldDefs();
			}
			return mFieldDefs;
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}
	
	public void save()
		throws CoreException
	{
		try
		{
			 // Passes the locally kept name and folder, which stay null unless set earlier; the
			 // last argument is always true.
			 mDataaccess.getWorkspace().SaveQueryDef(mszName,mszFolderName,mQueryDef,true);
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

		
	
	public CQQueryFilterNode getQueryFilter()
		throws CoreException
	{
		try
		{
			CQFilterNode oFilterNode = mQueryDef.GetQueryFilter();
			return new CQQueryFilterNode(oFilterNode);
		}
		catch( Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}

	public CQQueryFilterNode buildQueryFilter(int filterType)
		throws CoreException
	{
		try
		{
			// The operator is built on the native definition first, then the filter is read back
			// and wrapped in a new CQQueryFilterNode.
			mQueryDef.BuildFilterOperator(filterType);
			CQFilterNode oFilterNode = mQueryDef.GetQueryFilter();
			return new CQQueryFilterNode(oFilterNode);
		}
		catch( Exception e)
	    {
			throw new CoreException(e.getMessage());
		}
	}


	public SerializedResultSet execute()
		throws CoreException
	{
    	try
    	{
			// Each call builds and executes a new result set from the definition as it stands.
			CQResultSet oResultSet =  mDataaccess.getSystemSession().BuildResultSet(mQueryDef);
			oResultSet.Execute();
			int iColumns = (int)oResultSet.GetNumberOfColumns();
            
			SerializedResultSet oSerializedResultSet = new SerializedResultSet(iColumns);

			Vector vColumns = new Vector();
			vColumns.setSize(iColumns);
			Vector vType = new Vector();
			vType.setSize(iColumns);

			for( int i = 0 ; i < iColumns; i++)
			{
				// Native columns are numbered from 1 while the vectors are indexed from 0: with 3
				// columns, labels 1 to 3 fill slots 0 to 2.
				String szColumnName = oResultSet.GetColumnLabel(i+1);
				// Column types are stored as decimal strings; for example a type code of 5 becomes
				// "5".
				String szColumnType = String.valueOf(oResultSet.GetColumnType(i+1));

				vColumns.setElementAt(szColumnName,i);
				vType.setElementAt(szColumnType,i);
			}

			oSerializedResultSet.setColumns(vColumns,vType);

			// Rows are copied while MoveNext returns 1; any other value ends the loop, so an empty
			// result gives columns and no rows.
			int iRetValue = (int)oResultSet.MoveNext();
			while( iRetValue == 1 )
			{
			
				Vector vValues = new Vector();
				vValues.setSize(iColumns);

				for( int i = 0; i < iColumns; i++)
				{
			 	 	// Every value is read as a string, whatever the column type.
			 	 	String szColumnValue = oResultSet.GetColumnValue(i+1);
					vValues.setElementAt(szColumnValue,i);
				}

				oSerializedResultSet.addRow(vValues);
				iRetValue = (int)oResultSet.MoveNext();
			}
			// The native result set is released once all rows have been copied.
			oResultSet.detach();
			return oSerializedResultSet;

		}
		catch( Exception e)
	  	{
		    throw new CoreException(e.getMessage());
		}
	}


}
