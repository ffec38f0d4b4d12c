/*
 * Describes one column of a query definition: the FieldMD it reads, the resolved table and
 * physical names, the aggregate function, the group-by, order-by and include flags, the dimension
 * foreign key name, the owning query definition key and a field type. load() fills it from a
 * positional object stream and resolves the FieldMD and physical names through the Application.
 * save() writes it only when it is flagged for saving, linked to a query definition and dirty.
 * Most setters mark the object dirty so that the next save rewrites it.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class represents a field definition in a query
 */
public class QueryFieldMD extends BaseMD
{

        
    /**
     * The default constructor needs an Application handle, signified by
     *  the first parameter. The second parameter is dependent on the
     *  derived classes of this class. Always pass the collection object as
     *  OwnerObject.
     * 
     * @param app          An Application handle.
     * @param OwnerObject  An object handle associated to this object.
     * 
     * @exception   CoreException
     */
    public QueryFieldMD( Application app, 
                         Object      OwnerObject )
        throws CoreException
    {
        super( app, OwnerObject );
    }
    
    /**
     * Reads values in a fixed order: ID, name, field internal name, table internal name, dimension
     * FK name, aggregate function, three int flags for group-by, order-by and include (nonzero
     * means true), query definition FK, and field type.
     */
    protected void load( ObjectInputStream oOISQueryFields )
        throws CoreException
    {
        
        try
        {
            mszInternalID       = (String)oOISQueryFields.readObject();
            mszName             = (String)oOISQueryFields.readObject();
            
            // A null or empty name becomes "-1", so the name is never empty after loading.
            if ( mszName == null || mszName.length() == 0 )
                mszName = "-1";
            
            // The field's internal name is read first, then the
            // internal name of its table.
            
            String tmpInternalTableName = (String)oOISQueryFields.readObject();

            mszInternalTableName = (String)oOISQueryFields.readObject();
                        
            // The FieldMD and both physical names are looked up through the Application rather
            // than read from the stream, so the entity definitions must be available before fields
            // are loaded.
            mFieldMD = mApplication.getFieldMD( mszInternalTableName, tmpInternalTableName );
            
            // store the table_name rather than the internal_name
            // of the EntityDefMD
            
            mszPhysicalTableName = mApplication.getEntityDefMD( mszInternalTableName ).getPhysicalName();
            mszPhysicalFieldName = mApplication.getEntityDefMD( mszInternalTableName ).getFieldDefMD( tmpInternalTableName ).getPhysicalName();
                        
            mszDimensionFkName = (String)oOISQueryFields.readObject();
                        
            mszAggregateFunction = (String)oOISQueryFields.readObject();
            
            int iBooleanValue = oOISQueryFields.readInt();
            
            if (iBooleanValue == 0)
                mbDoGroupBy = false;
            else
                mbDoGroupBy = true;
            
            iBooleanValue = oOISQueryFields.readInt();
            
            if (iBooleanValue == 0)
                mbDoOrderBy = false;
            else
                mbDoOrderBy = true;

            iBooleanValue = oOISQueryFields.readInt();
            
            if (iBooleanValue == 0)
               mbIncludeColumn = false;
            else
                mbIncludeColumn = true;
            
            mszQueryDefFk = (String)oOISQueryFields.readObject();
            
            miFieldType = oOISQueryFields.readInt();
                        
        }
        catch ( Exception ex )
        {
            throw new CoreException( ex.getMessage() );
        }
        
    }

        
    /**
     * Three checks apply in order: when mbSaveToDatabase is false the whole save is skipped
     * silently, a null query definition key raises SAVE_ERROR, and only a dirty object is written.
     */
    public void save( )
        throws CoreException
    {
        
        // Only query fields flagged for saving are written to the repository.
        if(mbSaveToDatabase == true)
        {
            if ( mszQueryDefFk == null )
            {
                Object[] args = { "QueryFieldMD" };
                throw new CoreException( "CoreMessages", "SAVE_ERROR", args );
            }
            
            try
            {
                if (IsDirty())
                {
                    ByteArrayOutputStream oByteArrayOutputStream = new ByteArrayOutputStream();
                    ObjectOutputStream oObjectOutputStream = new ObjectOutputStream( oByteArrayOutputStream );

                    oObjectOutputStream.writeObject(mszName);
                                
                    // The table and field internal names go out as one value joined by a space,
                    // for example "Sales Amount".
                    oObjectOutputStream.writeObject(mszInternalTableName+" "+mFieldMD.getInternalName());
                                
                    oObjectOutputStream.writeObject( mszDimensionFkName );

                    oObjectOutputStream.writeObject( mszAggregateFunction );

                    // Each boolean flag is written as the string "0" or "1".
                    if ( mbDoGroupBy == false )
                        oObjectOutputStream.writeObject("0");
                    else
                        oObjectOutputStream.writeObject("1");

                                    
                    if ( mbDoOrderBy == false )
                        oObjectOutputStream.writeObject("0");
                    else
                        oObjectOutputStream.writeObject("1");
                                                    
                    if ( mbIncludeColumn == false )
                        oObjectOutputStream.writeObject("0");
                    else
                        oObjectOutputStream.writeObject("1");
                                                    
                    oObjectOutputStream.writeObject( mszQueryDefFk );
                    // The field type goes out as its decimal string, so 3 becomes "3".
                    oObjectOutputStream.writeObject(String.valueOf( miFieldType ));
                                                
                    save( "QueryFieldMD", mszInternalID, oByteArrayOutputStream );
                }
            }
            catch ( Exception ex )
            {
                throw new CoreException( ex.getMessage() );
            }
        }
        
    }
    
    public String getObjectName( )
    {
        return OBJECT_NAME;
    }
    
    /**
     * Returns the shared static array itself, not a copy.
     */
    public String[] getAggregateFunctionTypes( )
        throws CoreException
    {
        return AGGREGATE_FUNC;
    }
    
    /**
     * Looks up the table's internal and physical names and the field's physical name from the
     * Application's entity definitions and stores them, so getTableName and getPhysicalFieldName
     * need no lookup later.
     */
    public void setFieldMD( FieldMD FieldMD, boolean includeColumn )
	    throws CoreException
	{
		
		mFieldMD = FieldMD;

        //store the table_name rather than the internal_name
        //of the EntityDefMD
        mszInternalTableName = mFieldMD.getInternalTableName();
		mszPhysicalTableName = mApplication.getEntityDefMD(mszInternalTableName).getPhysicalName();
		mszPhysicalFieldName = mApplication.getEntityDefMD(mszInternalTableName).getFieldDefMD(mFieldMD.getInternalName()).getPhysicalName();

		mbIncludeColumn = includeColumn;

        setDirty( true );

    }

    /**
     * Defaults the include-column flag to true.
     */
    public void setFieldMD( FieldMD FieldMD )
        throws CoreException
	{
		
        setFieldMD( FieldMD, true );

    }

    public FieldMD getFieldMD( )
        throws CoreException
	{
		
        return mFieldMD;

    }
    
    public String getFieldName( )
	    throws CoreException
	{
		
        // Requires mFieldMD to have been set by setFieldMD or load.
        return mFieldMD.getInternalName();

    }
    
    
    public void setQueryDefFk( String szQueryId )
	    throws CoreException
	{
		
		mszQueryDefFk = szQueryId;
		setDirty( true );
	
    }
    
    public String getQueryDefFk( )
	    throws CoreException
	{
		
		return mszQueryDefFk;
	
    }

    public void setAggregateFunction( String Function )
	    throws CoreException
	{
		
        mszAggregateFunction = Function;
		setDirty( true );
	
    }
    
    public String getAggregateFunction( )
	    throws CoreException
	{
		
        return mszAggregateFunction;
	
    }

    public void setGroupBy( boolean GroupByColumn )
	    throws CoreException
	{
		
        mbDoGroupBy = GroupByColumn;
		setDirty( true );
	
    }
    
    public boolean getGroupBy( )
	    throws CoreException
	{
		
        return mbDoGroupBy;
	
    }

    public void setOrderBy( boolean OrderByColumn )
	    throws CoreException
	{
		
        mbDoOrderBy = OrderByColumn;
		setDirty( true );
	
    }
    
    public boolean getOrderBy( )
	    throws CoreException
	{
		
        return mbDoOrderBy;
	
    }
    
    /**
     * Unlike most setters here, this does not call setDirty, so changing only the type leaves the
     * dirty flag as it was.
     */
    public void setFieldType( int Type )
	    throws CoreException
	{
		
        miFieldType =  Type ;
	
    }
    
    public int getFieldType( )
	    throws CoreException
	{
		
        return miFieldType;
	
    }


    public String getTableName()
        throws CoreException
    {
        
        return mszPhysicalTableName;
    
    }
    
    public String getInternalTableName()
        throws CoreException
    {
        return mszInternalTableName;
    }
    
    /**
     * Delegates to the bound FieldMD; QueryDefMD uses this to tell measures from dimensions when
     * it assigns FK names.
     */
    public boolean getIsMeasure( )
	    throws CoreException
	{
        
        return mFieldMD.isMeasure();
	
    }
    
    public String getPhysicalFieldName()
        throws CoreException
    {
        
        return mszPhysicalFieldName;
    
    }
    
    public String getDimensionFkName()
        throws CoreException
    {
        
        return mszDimensionFkName;
    
    }
    
    /**
     * QueryDefMD sets this once a measure table is known; it may be null when no relation exists
     * for the table pair.
     */
    public void setDimensionFkName(String dimensionFkName) 
        throws CoreException
    {
        
        mszDimensionFkName = dimensionFkName;

        setDirty( true );

    }
    
    public void setIncludeColumn( boolean includeColumn )
	    throws CoreException
	{
		
        mbIncludeColumn = includeColumn;
		// This sets the dirty flag, so changing only the include flag is
		// persisted on the next save.
		setDirty( true );
	
    }

    public boolean includeColumn( )
        throws CoreException
	{
		
        return mbIncludeColumn;
	
    }
    
    /**
     * Only controls whether save() writes anything; it does not mark the object dirty.
     */
    public void setSaveToDatabase(boolean saveToDatabase)
        throws CoreException 
    {
        
        mbSaveToDatabase = saveToDatabase;
    
    }

    /**
     * Set only when QueryDefMD adds a new field; updating an existing field leaves this flag
     * unchanged.
     */
    public void setUserSelectedField(boolean selectedOrNot)
        throws CoreException
    {
        
        mbUserSelectedField = selectedOrNot;
    
    }

    public boolean userSelectedField()
        throws CoreException
    {
        
        return mbUserSelectedField;
    
    }
    
    /**
     * Removes only this field's stored record, under the "QueryFieldMD" type and this object's
     * internal ID.
     */
    public void delete( )
        throws CoreException
    {
        
        delete("QueryFieldMD", mszInternalID );
    }
    
    // Class name
        protected static final String OBJECT_NAME = "QueryFieldMD";

    /**
     * Aggregate functions
     */
        protected static final String[] AGGREGATE_FUNC = { "SUM", "AVG", "MIN", "MAX" };
                
    // local variables
        protected String        mszAggregateFunction  = null;
        protected String            mszOperator                = null;
        protected boolean       mbDoGroupBy                 = false;
        protected boolean       mbDoOrderBy                = false;
        /**
         * Defaults to true, matching the one-argument setFieldMD.
         */
        protected boolean    mbIncludeColumn          = true;
        protected FieldMD        mFieldMD                            = null;
        protected String               mszPhysicalTableName       = null;
        protected String               mszInternalTableName       = null;
        protected String            mszDimensionName            = null;
        protected String            mszPhysicalFieldName              = null;
        protected String            mszDimensionFkName           = null;
        protected String        mszQueryDefFk;
        protected int              miFieldType                = 0;
        protected boolean        mbUserSelectedField                = true;

        /**
         * used while creating querydefmd in repository,
         * if value of this variable is set to false, the
         * queryfieldmd object is not inserted into repository
         */
        protected boolean        mbSaveToDatabase                = true;    

        private static final int DIM_NAME_START_INDEX = 4;
    private static final int DIM_NAME_POSTFIX_INDEX_OFFSET = 4;

                
}
