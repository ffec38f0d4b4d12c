package com.bravoria.dashboard.coreobjectmodel;

import com.ibm.rational.team.install.improdinfo.IMInventory;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.dataaccess.MetaDataAccess;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;
import com.bravoria.dashboard.utilities.FileSystemService;
import com.bravoria.dashboard.utilities.RecordDescriptor;

import java.util.Hashtable;

/**
 * Holds per-session metadata caches and server location settings. mTimestampLastSaved is static,
 * so every instance shares one map.
 */
public class Application {
	protected DataAccess mDataAccess = null;
	protected MetaDataAccess mMetaDataAccess = null;
	protected QueryDefMDs mQueryDefMDs = null;
	protected EntityDefMDs mEntityDefMDs = null;
    protected String mszServerHostName = null;
    protected int miServerHostPort = -1;
    /**
     * Kept with a leading slash and no trailing slash, so URL builders can append "/" plus a
     * relative path.
     */
    protected String mszServerHostPath = "/ProjectConsole";
    protected String mszURLWebDirectory = "http://localhost" + mszServerHostPath;   // Don't ever append a slash (/)
	
	protected String mszAbsoluteWebDirectory =  ".." +
		FileSystemService.FILE_SEPARATOR + "web" +
		FileSystemService.FILE_SEPARATOR;
    /**
     * Shared by all Application instances. Hashtable serializes access to individual put and get
     * calls.
     */
    private static Hashtable	mTimestampLastSaved = new Hashtable(100);
    protected TargetTableMDs mTargetTableMDs = null;
    
    /**
     * Sets the host name, port and path of the server at which
     * the Application Model Object is located.
     */
    public void setServerHostName(String szServerHostName, int iServerHostPort, String szServerHostPath) {
        // Host and path are trimmed, and neither may be null. An empty or all-blank path makes
        // charAt(0) throw.
        mszServerHostName = szServerHostName.trim();
        // This guarantees exactly one leading slash. For example, "ProjectConsole" and
        // "/ProjectConsole" both become "/ProjectConsole".
        if (szServerHostPath.trim().charAt(0) == '/') {
            mszServerHostPath = szServerHostPath.trim();
        }
        else {
            mszServerHostPath = "/" + szServerHostPath.trim();
        }
        miServerHostPort = iServerHostPort;
        if ( miServerHostPort < 0 ) {
           mszURLWebDirectory = "http://" + mszServerHostName + mszServerHostPath;   // Don't ever append a slash (/)			
        }
        else {
           mszURLWebDirectory = "http://" + mszServerHostName + ":" + miServerHostPort + mszServerHostPath;   // Don't ever append a slash (/)
        }
    }
    
    /**
     * Sets the absolute web directory of the server, to
     * which this application model object applies.
     */
    public void setAbsoluteWebDirectory(String szAbsoluteWebDirectory) {
        mszAbsoluteWebDirectory = szAbsoluteWebDirectory.trim();
    }
    
    /**
     * Returns the absolute web directory.
     */
    public String getAbsoluteWebDirectory()
            throws CoreException {
        return mszAbsoluteWebDirectory;
    }

    /**
     * Returns the URL web directory,
     * e.g. http://localhost/ProjectConsole.
     */
    public String getURLWebDirectory() {
        return mszURLWebDirectory;
    }
    
    /**
     * Later calls with the same id overwrite the earlier timestamp.
     */
    public void setTimestampLastSaved(String szTimestampId, long alTimestamp) {
        Long alLongTimestamp = new Long(alTimestamp);
        mTimestampLastSaved.put(szTimestampId, alLongTimestamp);
    }

    /**
     * The stored Long is unboxed, so an id that was never set throws NullPointerException rather
     * than returning 0.
     */
    public long getTimestampLastSaved(String szTimestampId) {
        return (Long)mTimestampLastSaved.get(szTimestampId);
    }
    
	public DataAccess getDataAccess()
			throws CoreException {
		return mDataAccess;
	}		

	/**
	 * Every schema and metadata operation below goes through here. It fails with
	 * DESIGNER_LOGIN_NEEDED until designerLogon succeeds and after designerLogoff.
	 */
	protected MetaDataAccess getMetaDataAccess()
			throws CoreException {
		if (mMetaDataAccess != null) {
			return mMetaDataAccess;
		}
		else {
			Object[] ObjErrorArgs = new Object[0];
			throw new CoreException("CoreMessages", "DESIGNER_LOGIN_NEEDED", ObjErrorArgs);
		}
	}
	
	/**
	 * The field is assigned only after the logon call returns. If logon throws, any earlier
	 * MetaDataAccess session stays in place.
	 */
	public void designerLogon(String szDBSetName, String szDesignerName,
			String szDesignerPassword)
			throws CoreException {
		MetaDataAccess lMetaDataAccess = new MetaDataAccess();
		lMetaDataAccess.designerLogon(szDBSetName, szDesignerName,
			szDesignerPassword, getDataAccess().getDBSetName());
		mMetaDataAccess = lMetaDataAccess;
	}
	
	/**
	 * Calling this when no designer is logged on does nothing.
	 */
	public void designerLogoff()
			throws CoreException {
		if (mMetaDataAccess != null) {
			mMetaDataAccess.designerLogoff();
			mMetaDataAccess = null;
		}
	}
		
	public boolean okToCheckoutSchema(String szDesignerPassword)
			throws CoreException {
		return getMetaDataAccess().okToCheckoutSchema(szDesignerPassword);
	}
		
	public boolean isSchemaCheckedOut(String szDesignerPassword)
			throws CoreException {
		return getMetaDataAccess().isSchemaCheckedOut(szDesignerPassword);
	}
		
	public void checkOutSchema(String szDBSetName,
			String szDesignerPassword)
			throws CoreException {
		getMetaDataAccess().checkOutSchema(szDBSetName, szDesignerPassword);
	}
		
	public void unCheckOutSchema()
			throws CoreException {
		getMetaDataAccess().unCheckOutSchema();
	}	

	public void checkInSchema(String szDesignerPassword)
			throws CoreException {
		getMetaDataAccess().checkInSchema(szDesignerPassword);
	} 
	
	public void validateSchema()
			throws CoreException {
		getMetaDataAccess().validateSchema();
	}
			
	public void upgradeDatabase(String szDBSetName)
			throws CoreException {
		getMetaDataAccess().upgradeDatabase(szDBSetName);
	}
	
	public boolean canUpgradeDatabase(String szDBSetName)
			throws CoreException {
		return getMetaDataAccess().canUpgradeDatabase(szDBSetName);
	}
	
	public void createEntityDef(String szName)
			throws CoreException {
		getMetaDataAccess().createEntityDef(szName);
	}

	public void createModifyAndDeleteActions(String szName)
			throws CoreException {
		getMetaDataAccess().createModifyAndDeleteActions(szName);
	}
	
	public void upgradeFieldDef(String szEntityName, String szName,
			int iType, String szFK)
			throws CoreException {
		getMetaDataAccess().upgradeFieldDef(szEntityName, szName, iType, szFK);
	}
		
	public void clearUniqueKey(String szEntityName)
			throws CoreException {
		getMetaDataAccess().clearUniqueKey(szEntityName);
	}
	
	public void setUniqueKey(String szEntityName, String szName,	int iPosition)
			throws CoreException {
		getMetaDataAccess().setUniqueKey(szEntityName, szName, iPosition);
	}	

	public void deleteEntityDef(String szName)
			throws CoreException {
		getMetaDataAccess().deleteEntityDef(szName);
	}
	
	public void deleteFieldDef(String szEntityName, String szName)
			throws CoreException {
		getMetaDataAccess().deleteFieldDef(szEntityName, szName);
	}
	
	public void createHookDef(String szName, String szDescription,
			int iType, String szBody)
			throws CoreException {	    
		getMetaDataAccess().createHookDef(szName, szDescription, iType, szBody);
	}	
		
	public void deleteHookDef(String szName, String szEntityName)
			throws CoreException {
		getMetaDataAccess().deleteHookDef(szName, szEntityName);
	}
	
	/**
	 * These getters and setters are synchronized on this Application, so calls from different
	 * threads that share it are serialized.
	 */
	public synchronized void getHookTemplate(String szName, String szEntityName, int iType, String[] outFullName,		
			String[] outNameTemplate, String[] outDescription)
			throws CoreException {
		getMetaDataAccess().getHookTemplate(szName, szEntityName, iType, outFullName, outNameTemplate, outDescription);
	}
	
	public synchronized void getHookProperties(String szName, String szEntityName, int iType, String[] outReturnType, String[] outParameters, String[] outPropertyDescription) 
			throws CoreException {
		getMetaDataAccess().getHookProperties(szName, szEntityName, iType, outReturnType, outParameters, outPropertyDescription);
	}
	
	public synchronized void setPlatformScriptLanguage (int iPlatform,	int iLanguage)
			throws CoreException {
		getMetaDataAccess().setPlatformScriptLanguage(iPlatform, iLanguage);
	}
	
	public synchronized int getPlatformScriptLanguage (int iPlatform)
			throws CoreException {
		return getMetaDataAccess().getPlatformScriptLanguage(iPlatform);
	}			

    public int executeSQLDirect(String szSQL)
            throws CoreException {
        return getDataAccess().executeSQLDirect(szSQL);
    }

    public void closeDirectDBConnection()
            throws CoreException {
        getDataAccess().closeConnection();
    }
    
    public int fetchIntDirect(String szSQL)
            throws CoreException {
        return getDataAccess().fetchInt(szSQL);
    }

    public int allocateDBID(int iRequestedDBIDs)
            throws CoreException {
        return getDataAccess().allocateDBID(iRequestedDBIDs);
    }
    
	public void insertRecord(RecordDescriptor lRD)
			throws CoreException {
		getDataAccess().insertRecord(lRD);
	}	
		
	public int getDbid(RecordDescriptor lRD)
			throws CoreException {
		return getDataAccess().getDbid(lRD);
	}
    
    /** Resets all collection tables.  The collection tables are identified
     *  by finding records in the target_tables having a type of 'collection'
     *  and finding their physical_names using their logical_names.  The
     *  records of each collection table are then deleted; delete from
     *  table_name SQL commands are used since not all RDBMS-es support
     *  the truncate command.
     *  @return the number of records deleted
     */
	public int undoAllCollections() 
			throws CoreException {
        int numRecordsDeleted = 0;
        // This uses the cached TargetTableMDs list, so tables added after the first load are not
        // seen here.
        TargetTableMDs targetTableMDs = getTargetTableMDs();
        for (int i=0; i<targetTableMDs.getSize(); i++) {
            TargetTableMD targetTableMD = targetTableMDs.getItem(i);
            String collectionName = null;
            if (targetTableMD.getTableType().equals("0")) {
                collectionName = targetTableMD.getInternalName();
                EntityDefMD collectionDefMD = null;
                try {
                    collectionDefMD = getEntityDefMD(collectionName);
                }
                catch (Exception e) {
                    collectionDefMD = null;
                }
                if (collectionDefMD != null) {
                    String physicalTableName = collectionDefMD.getPhysicalName();
                    RecordDescriptor rd = new RecordDescriptor(physicalTableName);
                    numRecordsDeleted += getDataAccess().deleteRecordsDirect(rd);
                }
            }
        }
        return numRecordsDeleted;
	}
    			
	public Application(DataAccess lDataAccess)
			throws CoreException {
		mDataAccess = lDataAccess;
	}

	/**
	 * The list is loaded once and then cached. It is assigned only after load() succeeds, so a
	 * failed load is retried on the next call.
	 */
	public EntityDefMDs getEntityDefMDs()
			throws CoreException {
		if (mEntityDefMDs == null) {
			// Creates the new entity objects
			EntityDefMDs lEntityDefMDs =
				new EntityDefMDs(this, this);
			// Loads the entity data
			lEntityDefMDs.load();
			mEntityDefMDs = lEntityDefMDs;
		}
		return mEntityDefMDs;
	}
	
	/**
	 * Each call builds and loads a fresh object. Nothing is cached.
	 */
	public EntityDefMD getEntityDefMD(String szName)
			throws CoreException {
		// Creates the entity object
		EntityDefMD lEntityDefMD =
			new EntityDefMD(this, this);
		// Loads the entity by name
		lEntityDefMD.load(szName);
		return lEntityDefMD;
	}
	
	public FieldDefMD getFieldDefMD(String szDBID)
			throws CoreException {
		// Creates the field object
		FieldDefMD lFieldDefMD =
			new FieldDefMD(this, this);
		// Loads the field by database ID
		lFieldDefMD.load(szDBID);
		return lFieldDefMD;
	}	

	/**
	 * The internal name is first mapped to a table name, then to the entity's physical name.
	 */
	public String getMetadataTableDBName(
		String szInternalName)
			throws CoreException {
		String szTableInternalName = getDataAccess().getTableName(szInternalName);
		EntityDefMD lEntityDefMD = getEntityDefMD(szTableInternalName);
		return lEntityDefMD.getPhysicalName();
	}

	public String getMetadataFieldDBName(
		String szInternalName, String szInternalFieldName)
			throws CoreException {
		String szTableInternalName = getDataAccess().getTableName(szInternalName);
		EntityDefMD lEntityDefMD = getEntityDefMD(szTableInternalName);
		FieldDefMD lFiledDefMD = lEntityDefMD.getFieldDefMD(szInternalFieldName);
		return lFiledDefMD.getPhysicalName();
	}

	/**
	 * This is cached the same way as getEntityDefMDs, loading only on the first call.
	 */
	public TargetTableMDs getTargetTableMDs()
			throws CoreException {
		if (mTargetTableMDs == null) {
			// Creates the new TargetTableMDs object
			TargetTableMDs lTargetTableMDs =
				new TargetTableMDs(this, this);
			lTargetTableMDs.load();
			mTargetTableMDs = lTargetTableMDs;
		}
		return mTargetTableMDs;
	}

	public TargetTableMD getTargetTableMD(String szName)
			throws CoreException {
		TargetTableMDs targetTableMDs = getTargetTableMDs();
		return targetTableMDs.getItem(szName);
	}
	
	public TargetTableMD createTargetTableMD(String szName)
			throws CoreException {
		TargetTableMDs targetTableMDs = getTargetTableMDs();
		return targetTableMDs.createTargetTableMD(szName);
	}
	
	public MappingTypeMDs getMappingTypeMDs()
			throws CoreException
	{
		// Creates the new MappingTypeMDs object
		MappingTypeMDs lMappingTypeMDs = new MappingTypeMDs(this, this);
		lMappingTypeMDs.load();
		return lMappingTypeMDs;
	}
	
	public MappingTypeMD getMappingTypeMD(String szInternalName)
			throws CoreException
	{
		// Creates the new MappingTypeMD object
		MappingTypeMD lMappingTypeMD = new MappingTypeMD(this, this);
		lMappingTypeMD.load(szInternalName);
		return lMappingTypeMD;
	}	
	
    public MappingMD getMappingMD(String szInternalName)
            throws CoreException
    {
        // Creates the new MappingMD object
        MappingMD lMappingMD = new MappingMD(this, this);
        lMappingMD.load(szInternalName);
        return lMappingMD;
    } 
	    
	public SourceTypeMDs getSourceTypeMDs()
			throws CoreException {
		// Creates the new SourceTypeMDs object
		SourceTypeMDs lSourceTypeMDs = new SourceTypeMDs(this, this);
		lSourceTypeMDs.load();
		return lSourceTypeMDs;
	}
	
	public SodaAgentMDs getSodaAgentMDs()
			throws CoreException {
		// Creates the new SodaAgentMDs object
		SodaAgentMDs lSodaAgentMDs = new SodaAgentMDs(this, this);
		lSodaAgentMDs.load("SoDAAgent");	    
		return lSodaAgentMDs;
	}

	public SodaAgentMDs getRDSIAgentMDs()
			throws CoreException {
		// Creates the new SodaAgentMDs object
		SodaAgentMDs lSodaAgentMDs = new SodaAgentMDs(this, this);
		lSodaAgentMDs.load("RdsiAgent");
		return lSodaAgentMDs;
	}
	
	public TextAgentMDs getTextAgentMDs()
			throws CoreException {
		// Creates the new TextAgentMDs object
		TextAgentMDs lTextAgentMDs = new TextAgentMDs(this, this);
		lTextAgentMDs.load();
		return lTextAgentMDs;
	}
	
	/**
	 * When the source type names an agent kind, the object is reloaded as that agent subtype. The
	 * type is compared without regard to case. Any other type returns the base object.
	 */
	public SourceTypeMD getSourceTypeMD(String szInternalName)
			throws CoreException {
		// Creates the new SourceTypeMD object
		SourceTypeMD lSourceTypeMD = new SourceTypeMD(this, this);
		lSourceTypeMD.load(szInternalName);
		String szType = lSourceTypeMD.getType();
		if (szType.equalsIgnoreCase("TextAgent"))
			return getTextAgentMD(szInternalName);
		if (szType.equalsIgnoreCase("SoDAAgent"))
			return getSodaAgentMD(szInternalName);
		if (szType.equalsIgnoreCase("RdsiAgent"))
			return getRdsiAgentMD(szInternalName);
		return lSourceTypeMD;
	}
	
	public SodaAgentMD getSodaAgentMD(String szInternalName)
			throws CoreException {
		// Creates the new SodaAgentMD object
		SodaAgentMD lSodaAgentMD = new SodaAgentMD(this, this);
		lSodaAgentMD.load(szInternalName,"SoDAAgent");
		return lSodaAgentMD;
	}
	
	public SodaAgentMD getRdsiAgentMD(String szInternalName)
			throws CoreException {
		// Creates the new SodaAgentMD object
		SodaAgentMD lSodaAgentMD =
			new SodaAgentMD(this, this);
		lSodaAgentMD.load(szInternalName,"RdsiAgent");
		return lSodaAgentMD;
	}
	
	public TextAgentMD getTextAgentMD(String szInternalName)
			throws CoreException {
		// Creates the new TextAgentMD object
		TextAgentMD lTextAgentMD =
			new TextAgentMD(this, this);
		lTextAgentMD.load(szInternalName);
		return lTextAgentMD;
	}
	
	/**
	 * The create methods use the same rule: if load throws, the name is taken as unused and a new
	 * unsaved object is returned. If load succeeds, ITEM_ALREADY_EXISTS_OB is thrown. Any load
	 * failure, not only "not found", counts as absent.
	 */
	public MappingTypeMD createMappingTypeMD(String szMappingName, String szDescription)
			throws CoreException {
        MappingTypeMD lMappingTypeMD = new MappingTypeMD(this, this);
        try {
            lMappingTypeMD.load(szMappingName);
        }
        catch (Exception e) {
            // The specified mapping type does not exist, so we can safely create a new one
            lMappingTypeMD.setName(szMappingName);
            lMappingTypeMD.setDescription(szDescription);
            return lMappingTypeMD;
        }
        
        // The specified mapping type already exists, throw an error
        Object[] args = new Object[1];
        args[0] = szMappingName;
        CoreException ce = new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", args);
        throw ce;
	}
		
	public TextAgentMD createTextAgentMD(String szTextAgent)
			throws CoreException {
        TextAgentMD lTextAgentMD = new TextAgentMD(this, this);
        try {
            lTextAgentMD.load(szTextAgent);
        }
        catch (Exception e) {
            // The specified text agent does not exist, so we can safely create a new one
            lTextAgentMD.setName(szTextAgent);
            return lTextAgentMD;
        }
        
        // The specified text agent already exists, throw an error
        Object[] args = new Object[1];
        args[0] = szTextAgent;
        CoreException ce = new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", args);
        throw ce;
	}
		
	public SodaAgentMD createSodaAgentMD(String szSodaAgent)
			throws CoreException {
        SodaAgentMD lSodaAgentMD = new SodaAgentMD(this, this);
        try {
            lSodaAgentMD.load(szSodaAgent,"SoDAAgent");
        }
        catch (Exception e) {
            // The specified SoDA agent does not exist, so we can safely create a new one
            lSodaAgentMD.setName(szSodaAgent);
            lSodaAgentMD.setType("SoDAAgent");
            return lSodaAgentMD;
        }
        
        // The specified SoDA agent already exists, throw an error
        Object[] args = new Object[1];
        args[0] = szSodaAgent;
        CoreException ce = new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", args);
        throw ce;
    }
	
    public SodaAgentMD createRdsiAgentMD(String szSodaAgent)
            throws CoreException {
        SodaAgentMD lSodaAgentMD = new SodaAgentMD(this, this);
        try {
            lSodaAgentMD.load(szSodaAgent,"RdsiAgent");
        }
        catch (Exception e) {
            // The specified RDSI agent does not exist, so we can safely create a new one
            lSodaAgentMD.setName(szSodaAgent);
            lSodaAgentMD.setType("RdsiAgent");
            return lSodaAgentMD;
        }
        
        // The specified RDSI agent already exists, throw an error
        Object[] args = new Object[1];
        args[0] = szSodaAgent;
        CoreException ce = new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", args);
        throw ce;
    }
    	
	public CollectionTypeMDs getCollectionTypeMDs()
			throws CoreException {
		// Creates the new CollectionTypeMDs object
		CollectionTypeMDs lCollectionTypeMDs = new CollectionTypeMDs(this, this);
		lCollectionTypeMDs.load();
		return lCollectionTypeMDs;
	}

	public CollectionTypeMD getCollectionTypeMD(String szName)
			throws CoreException {
		// Creates the new CollectionTypeMD object
		CollectionTypeMD lCollectionTypeMD = new CollectionTypeMD(this, this);
		lCollectionTypeMD.load(szName);
		return lCollectionTypeMD;
	}	
	
	public CollectionTypeMD createCollectionTypeMD(String szCollectionTypeName)
			throws CoreException {
        CollectionTypeMD lCollectionTypeMD = new CollectionTypeMD(this, this);
        try {
            lCollectionTypeMD.load(szCollectionTypeName);
        }
        catch (Exception e) {
            // The specified collection type does not exist, so we can safely create a new one
            lCollectionTypeMD.setName(szCollectionTypeName);
            return lCollectionTypeMD;
        }
        
        // The specified collection type already exists, throw an error
        Object[] args = new Object[1];
        args[0] = szCollectionTypeName;
        CoreException ce = new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", args);
        throw ce;
	}
	
 	public CollectionLogMDs getCollectionLogMDs()
            throws CoreException {
        // Creates the new CollectionLogMDs object
    	CollectionLogMDs lCollectionLogMDs = new CollectionLogMDs(this, this);
        lCollectionLogMDs.load();
        return lCollectionLogMDs;
    }
    
    public CollectionLogMD getCollectionLogMD(String szName)
            throws CoreException {
        // Creates the new CollectionLogMD object
    	CollectionLogMD lCollectionLogMD = new CollectionLogMD(this, this);
        lCollectionLogMD.load(szName);
        return lCollectionLogMD;
    }
       
    /**
     * No existence check is made here, unlike the other create methods.
     */
    public CollectionLogMD createCollectionLogMD(String szName, String szCollectionTypeMDName,
    		IDictionary iDictionaryOnClientSide) throws CoreException {
        CollectionLogMD lCollectionLogMD = new CollectionLogMD(this, this);
        lCollectionLogMD.initialize(szName, szCollectionTypeMDName, iDictionaryOnClientSide);
        return lCollectionLogMD;
    }
	
	/**
	 * The first call creates the list and loads it. Later calls reload the cached list, so callers
	 * always see fresh data in the same instance.
	 */
	public QueryDefMDs getQueryDefMDs()
			throws CoreException {
		if (mQueryDefMDs == null) {
			// Creates the new query objects
			QueryDefMDs lQueryDefMDs =
				new QueryDefMDs(this, this);
			// Loads the query data
			lQueryDefMDs.load();
			mQueryDefMDs = lQueryDefMDs;
		}
        else {
            mQueryDefMDs.load();
        }
		return mQueryDefMDs;
	}

	/**
	 * This returns null when the list has not been created yet, or when it exists but is not
	 * loaded and the name is absent. It throws ITEM_NOT_FOUND_OB only when the list is loaded.
	 */
	public QueryDefMD getQueryDefMD(String szName)
			throws CoreException {
		QueryDefMD lQueryDefMD = null;
		if (mQueryDefMDs != null) {
			lQueryDefMD = mQueryDefMDs.getItem(szName);
			if (lQueryDefMD != null) {
				return lQueryDefMD;
			}
			else if (mQueryDefMDs.isLoaded()) {
                Object[] ObjArgs = new Object[2];
                ObjArgs[0] = szName;
                ObjArgs[1] = mQueryDefMDs.getObjectName();
                throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", ObjArgs);
			}
		}
		return lQueryDefMD;
	}

	/**
	 * The list is created without calling load(), so getQueryDefMD afterwards does not throw for
	 * names it lacks.
	 */
	public QueryDefMD createQueryDefMD()
			throws CoreException {
		if (mQueryDefMDs == null) {
			mQueryDefMDs = new QueryDefMDs(this, this);
		}
		return mQueryDefMDs.createItem();
	}

	public FieldMD getFieldMD(String pszTargetTable, String pszField)
			throws CoreException {
		TargetTableMD lTargetTableMD = getTargetTableMD(pszTargetTable);
		return lTargetTableMD.getFieldMD(pszField);
	}
	
	public FilterFieldMDs getFilterFieldMDs()
			throws CoreException {
		// Creates the new FilterFieldMDs object
		FilterFieldMDs lFilterFieldMDs =
			new FilterFieldMDs(this, this);
		lFilterFieldMDs.load();
		return lFilterFieldMDs;
	}
	
	public FilterFieldMD getFilterFieldMD(
				String szInternalTableName)
			throws CoreException {
		// Creates the new FilterFieldMD object
		FilterFieldMD lFilterFieldMD =
			new FilterFieldMD(this, this);
		lFilterFieldMD.load(szInternalTableName);
		return lFilterFieldMD;
	}
		
	public QueryFieldMDs getQueryFieldMDs()
			throws CoreException {
		// Creates the new QueryFieldMDs object
		QueryFieldMDs lQueryFieldMDs =
			new QueryFieldMDs(this, this);
		lQueryFieldMDs.load();
		return lQueryFieldMDs;
	}	
		
	public QueryFieldMD getQueryFieldMD(
				String szInternalTableName) 
			throws CoreException {
		// Creates the new QueryFieldMD object
		QueryFieldMD lQueryFieldMD =
			new QueryFieldMD(this, this);
		lQueryFieldMD.load(szInternalTableName); 
		return lQueryFieldMD;
	}
	    
    public ScheduleMDs getScheduleMDs(String pszTableName) throws CoreException
    {
        // Creates the new ScheduleMDs object
    	ScheduleMDs lScheduleMDs = new ScheduleMDs(this, this);
        
        String filterFieldName = "1";       // The FilterField in all the target tables

        // Loads the ScheduleMD's in the associated targettable.
        lScheduleMDs.load(filterFieldName, pszTableName);
        return lScheduleMDs;
    }

	public ViewMD getViewMd( String szId )
	  throws CoreException {

		ViewMD lViewMD = new ViewMD( this, this );

        lViewMD.setInternalID(szId);

        // The internal id is set before load(szId).
        lViewMD.load(szId); 
  
		return lViewMD;
	}
	
	public ViewMD getViewMD( String szInternalId ) throws CoreException {

		ViewMD lViewMD = new ViewMD( this, this );

        // The first slot is null and the internal id goes in the second.
        lViewMD.load( new String[] { null, szInternalId } );
    
		return lViewMD;    
	}	

	public ViewMD cloneViewMDObject( String szInternalId ) throws CoreException {

        ViewMD rvViewToClone = getViewMD(szInternalId);
        ViewMD viewMD = new ViewMD(this, this);
        
        viewMD.cloneObject(rvViewToClone);
        return viewMD;
	}
    public FolderMDs getFolderMDs() throws CoreException
    {
    	FolderMDs lFolderMDs = new FolderMDs(this, this);
        String isRoot = null;
        String isShared = null;

        // Loads the FolderMD's in the database.
        lFolderMDs.load(null, new String[] {"1", isRoot, isShared});
        
        return lFolderMDs;    
    }

    /**
     * Returns a list containing the private root folder of the specified
     * user followed by the public root folders, creating the roots when
     * none exist yet.
     */
    public FolderMDs getFolderMDs(String szUser) throws CoreException
    {           
        // The private root is created and saved only when the user has no folders under this
        // filter.
        FolderMDs folderMDs = new FolderMDs(this, this);
        folderMDs.load(null, new String[] {"1", "0", szUser});
        if (folderMDs.getSize() == 0) {
            FolderMD defaultPrivateRoot = folderMDs.createItem("Private Root");
            defaultPrivateRoot.setIsRoot(true);
            defaultPrivateRoot.setOwner(szUser);
            defaultPrivateRoot.save();
        }
        FolderMDs folderMDs2 = new FolderMDs(this, this);
        folderMDs2.load(null, new String[] {"1", "1"});
        if (folderMDs2.getSize() == 0) {
            // A newly created public root is added to the user's list, because createItem is
            // called on folderMDs. Existing public roots are copied in by name, so a name clash
            // with a private folder replaces the private folder in the result.
            FolderMD defaultPublicRoot = folderMDs.createItem("Public Root");
            defaultPublicRoot.setIsRoot(true);
            defaultPublicRoot.setIsShared(true);
            defaultPublicRoot.setOwner("admin");
            defaultPublicRoot.save();
        } else {
            for (int i=0; i<folderMDs2.size(); i++) {
                FolderMD folderMD = folderMDs2.getItem(i);
                folderMDs.put(folderMD.getName(), folderMD);
            }
        }
        
        return folderMDs;    
    }

    public FileFolderMDs getFileFolderMDs(String szName)
    	throws CoreException
    {
    	FileFolderMDs lFileFolderMDs = new FileFolderMDs(this, this);
    	FileFolderMD lFileFolderMD;

        String szPublishedViewBase = FileFolderMD.PUBLISHED_VIEWS_DIR;
        lFileFolderMDs.setParentRelativePath(szPublishedViewBase);

        String szPrivate = FileFolderMD.PRIVATE_DIR;
        String szPublic = FileFolderMD.PUBLIC_DIR;
        String szUser = szName.trim();
    
        // Directories are created before the folder entries are built, so the returned URLs point
        // to paths that exist.
        FileSystemService.ensurePath(mszAbsoluteWebDirectory);

        // Make sure the directory of this user exists
        String szUserDir = szPublishedViewBase+FileSystemService.FILE_SEPARATOR+
            szPrivate+FileSystemService.FILE_SEPARATOR+szUser;
        String szWebUserDir = mszAbsoluteWebDirectory+FileSystemService.FILE_SEPARATOR+
            szUserDir+FileSystemService.FILE_SEPARATOR;
        // Appending "." makes the path end in a file name, so the whole directory chain up to the
        // user folder is ensured.
        FileSystemService.ensurePath(szWebUserDir+".");

        // Creates the user's private folder entry
        lFileFolderMD = lFileFolderMDs.createItem(szUser);
        lFileFolderMD.setParentRelativePath(szPublishedViewBase+
            FileSystemService.FILE_SEPARATOR+szPrivate);
        // URLs always use "/" whatever the platform separator, because mszURLWebDirectory has no
        // trailing slash.
        lFileFolderMD.setURL(mszURLWebDirectory+"/"+
            szPublishedViewBase+"/"+szPrivate+"/"+szUser);
        
        //Make sure the public folder exists
        szUserDir = szPublishedViewBase+FileSystemService.FILE_SEPARATOR+
            szPublic;
        szWebUserDir = mszAbsoluteWebDirectory+FileSystemService.FILE_SEPARATOR+
            szUserDir+FileSystemService.FILE_SEPARATOR;
        FileSystemService.ensurePath(szWebUserDir+".");
        
        // The public entry gets no parent relative path, unlike the private one.
        lFileFolderMD = lFileFolderMDs.createItem(szPublic);
        lFileFolderMD.setURL(mszURLWebDirectory+"/"+
            szPublishedViewBase+"/"+szPublic);   

        return lFileFolderMDs;    
    }
    
	public MetricDisplayMDs getMetricDisplayMDs(String szViewName) throws CoreException {
		MetricDisplayMDs lMetricDisplayMDs = new MetricDisplayMDs(this, this);
		lMetricDisplayMDs.setViewFk(szViewName);
		lMetricDisplayMDs.load(szViewName);
		return lMetricDisplayMDs;
	}


	public MetricDisplayMD getMetricDisplayMD(String szId) throws CoreException {

		MetricDisplayMD lMetricDisplayMD = new MetricDisplayMD(this, this);
		lMetricDisplayMD.load(szId); 
		return lMetricDisplayMD;
	}	


	public ChartPropsMDs getChartPropsMDs(String szId) throws CoreException {
		ChartPropsMDs lChartPropsMDs = new ChartPropsMDs(this, this);
		lChartPropsMDs.load(szId);

		return lChartPropsMDs;
	}


	public GaugePropsMDs getGaugePropsMDs(String szId) throws CoreException {

		GaugePropsMDs lGaugePropsMDs = new GaugePropsMDs(this, this);
		lGaugePropsMDs.load(szId); 

		return lGaugePropsMDs;
	}

	public ChartPropsMD getChartPropsMD(String szId) throws CoreException {

		ChartPropsMD lChartPropsMD = new ChartPropsMD(this, this);
		lChartPropsMD.load(szId); 
  
		return lChartPropsMD;
	}	

	public DashboardLog getDashboardLog() throws CoreException {
		return new DashboardLog();
	}

	public DashboardLog getDashboardLog(String szDashboardLogName) throws CoreException {
		return new DashboardLog(szDashboardLogName);
	}
	
    public TransformationMDs getTransformationMDs(String szSourceTableName) throws CoreException   {
        TransformationMDs transformationMDs = new TransformationMDs(this, this);
        transformationMDs.load(szSourceTableName);
        return transformationMDs;
    }
    
    /* Use this method when we want to load ALL TransformationMD's */    
    public TransformationMDs getTransformationMDs() throws CoreException
    {
    	TransformationMDs transformationMDs = new TransformationMDs(this, this);

        // Loads the TransformationMDs in the database.
        transformationMDs.load();
        return transformationMDs;    
    }
	
	public UserMDs getUserMDs()
			throws CoreException {
		// Creates the new UserMDs object
		UserMDs lUserMDs = new UserMDs(this, this);
		lUserMDs.load();
		return lUserMDs;
	}
	
	public UserMD createUserMD(String pszUserName)
			throws CoreException {
        UserMD lUserMD = new UserMD(this, this);
        try {
            lUserMD.load(pszUserName);
        }
        catch (Exception e) {
            // The specified user does not exist, so we can safely create a new one
            lUserMD.setUserName(pszUserName);
            return lUserMD;
        }
        
        // The specified user already exists, throw an error
        Object[] args = new Object[1];
        args[0] = pszUserName;
        CoreException ce = new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", args);
        throw ce;
	}
	
	public AgentTypeMDs getAgentTypeMDs()
			throws CoreException {
		// Creates the new AgentTypeMDs object
		AgentTypeMDs agentTypeMDs = new AgentTypeMDs(this, this);
		agentTypeMDs.load();
		return agentTypeMDs;
	}
	
	public AgentTypeMD createAgentTypeMD(String szName)
			throws CoreException {
        AgentTypeMD lAgentTypeMD = new AgentTypeMD(this, this);
        try {
            lAgentTypeMD.load(szName);
        }
        catch (Exception e) {
            // The specified agent type does not exist, so we can safely create a new one
            lAgentTypeMD.setName(szName);
            return lAgentTypeMD;
        }
        
        // The specified agent type already exists, throw an error
        Object[] args = new Object[1];
        args[0] = szName;
        CoreException ce = new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", args);
        throw ce;
	}
	
	public CollectorHostMDs getCollectorHostMDs()
			throws CoreException {
		// Creates the new CollectorHostMDs object
		CollectorHostMDs lCollectorHostMDs = new CollectorHostMDs(this, this);
		lCollectorHostMDs.load();
		return lCollectorHostMDs;
	}
	
	/**
	 * Unlike the other create methods, an existing collector host is returned loaded instead of
	 * causing an error.
	 */
	public CollectorHostMD createCollectorHostMD(String pszName)
			throws CoreException {
		CollectorHostMD lCollectorHostMD = new CollectorHostMD(this, this);
        try {
        	lCollectorHostMD.load(pszName);
        }
        catch (Exception e) {
            // The specified collector host does not exist, so we can safely create a new one
        	lCollectorHostMD.setName(pszName);
        }
        
        return lCollectorHostMD;
	}
	
	public TransformationMD createTransformationMD(String szTransformationName)
			throws CoreException {
        TransformationMD lTransformationMD = new TransformationMD(this, this);
        try {
            lTransformationMD.load(szTransformationName);
        }
        catch (Exception e) {
            // The specified transformation does not exist, so we can safely create a new one
            lTransformationMD.setName(szTransformationName);
            return lTransformationMD;
        }
        
        // The specified transformation already exists, throw an error
        Object[] args = new Object[1];
        args[0] = szTransformationName;
        CoreException ce = new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", args);
        throw ce;
	}
	
    public TransformationMD getTransformationMD(String szType)
            throws CoreException {
    	TransformationMD transformationMD = new TransformationMD(this, this);
        transformationMD.load(szType);
        return transformationMD;
    }
    public TransformationTemplateMD createTransformationTemplateMD(String szTransformationName)
        throws CoreException {
        
        return new TransformationTemplateMD(this, szTransformationName);

    }
    
    public DimensionWDs getDimensionWDs() throws CoreException {
        // Creates the new DimensionWDs object
        DimensionWDs lDimensionWDs = new DimensionWDs(this, this);
        // Loads the DimensionWD's in the database.
        lDimensionWDs.load();
        return lDimensionWDs;
    }
        
    /**
     * Returns 1 for Windows NT, 2 for UNIX, or -1 for an unknown platform.
     */
    public int getPlatform() throws CoreException {
        // Any os.name starting with "Windows" returns 1. A platform using "/" as its file
        // separator (Linux, Solaris and other UNIX systems) returns 2. Anything else returns -1.
        String szOSName = System.getProperty( "os.name" );
        if (szOSName.startsWith("Windows")) {
            return 1;
        }
        if (szOSName.equals("UNIX") || java.io.File.separatorChar == '/') {
            return 2;
        }
        return -1;
    }
        


	/** Returns version information*/
	public String getVersion(String szInfoDesired) throws CoreException {
		// Any failure to read product information yields "<Unknown>" followed by the argument. The
		// argument is used only in this fallback.
		try {
            return IMInventory.getProductInformation("com.ibm.rational.pjc").getVersion();
		}catch (Exception x) {
			return "<Unknown>" + szInfoDesired;
		}
	}
    
	/** Closes connections and cleans up */
	public void logout() throws CoreException {
		// Only the data connection is closed. A designer session must be ended separately with
		// designerLogoff.
		if (mDataAccess != null)
			mDataAccess.logout();
	}
    
    /**
     * Creates a new Analyzer query
     * @return AnalyzerQueryMD The object representing the new query.
     */
     public AnalyzerQueryMD createAnalyzerQueryMD(String szQueryName)
             throws CoreException
     {
         // Creates the new AnalyzerQueryMD object
         AnalyzerQueryMD lAnalyzerQueryMD = new AnalyzerQueryMD(this, this);

         lAnalyzerQueryMD.createQuery(szQueryName);
         return lAnalyzerQueryMD;
     }
    
}
