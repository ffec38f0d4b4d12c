package com.bravoria.dashboard.dataaccess;

import com.bravoria.clearquest.cqjni.CQAdminSession;
import com.bravoria.clearquest.cqjni.CQResultSet;
import com.bravoria.clearquest.cqjni.CQSession;
import com.bravoria.clearquest.cqjni.CQWorkSpaceMgr;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;
import com.bravoria.dashboard.utilities.FieldDescriptor;
import com.bravoria.dashboard.utilities.GlobalConstants;
import com.bravoria.dashboard.utilities.RecordDescriptor;
import com.bravoria.dashboard.utilities.Resource;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**

 * The DataAccess class is the class which provides access to the database.

* It contains operations to log onto the data source and to load and save

* data.

*/

public class DataAccess
{

	static final String szSecretUser = "ADMIN_USER_PLACEHOLDER";
	static final String szSecretPW = "ADMIN_PASSWORD_PLACEHOLDER";
	public static final String DASHBOARD_SYSTEM_USER = "dashboardsystem";
	static final String DASHBOARD_SYSTEM_PASSWORD = "dashboardsystem";

	CQSession mSession = null;
	CQSession mSystemSession = null;
	CQAdminSession mAdminSession = null;
	CQWorkSpaceMgr mWorkSpace = null;
	DBAccess mDBAccess = null;

	static String mszMasterDBName = "MASTR";
	static String mdbName = "TstD1";
	static String mszDbsetName = "Dashboard";

	String mszUsername = null;
	String mszPassword = null;

	TimeDimensionUtility mTimeDimUtil = null;

	static
	{

		try
		{
			System.loadLibrary("CQJNIProxy");
		}
		catch(Throwable t)
		{
			System.out.println("Unable to load library: " + t);
		}
	}

	public DataAccess()
	{

		mTimeDimUtil = new TimeDimensionUtility(this);
	}

	public void logout() throws CoreException
	{

		if(mSession != null)
		{

			mSession.detach();
			mSession = null;
		}
		if(mSystemSession != null)
		{

			mSystemSession.detach();
			mSystemSession = null;
		}
		if(mAdminSession != null)
		{
			mAdminSession.detach();
			mAdminSession = null;
		}
		if(mWorkSpace != null)
		{
			mWorkSpace.detach();
			mWorkSpace = null;
		}
		if(mDBAccess != null)
		{

			try
			{
				mDBAccess.closeConnection();
			}
			catch(Throwable ex)
			{
			}
			mDBAccess = null;
		}

		System.gc();
	}

	public void userLogon(String userName, String password, String dbName) throws CoreException
	{

		try
		{


			mszUsername = userName.trim();
			mszPassword = password;
			mSession = new CQSession();
			mSession.SetRestrictedUser();
			mSession.GetAccessibleDatabases(mszMasterDBName, userName, mszDbsetName);
			mSession.WebUserLogon(mszUsername, mszPassword, "", "", mdbName, mszDbsetName);




		}
		catch(Throwable ex)
		{

			Object[] args = {userName, dbName, ex.getMessage()};

			throw new CoreException("CoreMessages", "USER_LOGIN_FAILED", args);
		}
		return;
	}

	public void systemLogon(String tmp) throws CoreException
	{

		if(!tmp.equals("dashsysID"))
		{
			throw new CoreException("CoreMessages", "INVALID_SYSTEM_ID");
		}
		userLogon(DASHBOARD_SYSTEM_USER, DASHBOARD_SYSTEM_PASSWORD, mdbName);
	}

	protected CQAdminSession getAdminSession() throws Exception
	{

		if(mAdminSession == null)
		{
			mAdminSession = new CQAdminSession();
			mAdminSession.Logon(szSecretUser, szSecretPW, mszDbsetName);
			String userID = mAdminSession.ValidateUserCredentials(mszUsername, mszPassword);
			if((userID == null) || (userID.equals("")))
			{
				Object[] args = {mszUsername, mszDbsetName, "The login was invalid."};
				throw new CoreException("CoreMessages", "USER_LOGIN_FAILED", args);
			}
		}

		return mAdminSession;
	}

	CQSession getSystemSession() throws CoreException
	{

		try
		{

			if(mSystemSession == null)
			{

				CQSession systemSession = new CQSession();
				systemSession.SetRestrictedUser();
				systemSession.GetAccessibleDatabases(mszMasterDBName, DASHBOARD_SYSTEM_USER, mszDbsetName);
				systemSession.WebUserLogon(DASHBOARD_SYSTEM_USER, DASHBOARD_SYSTEM_PASSWORD, "", "", mdbName, mszDbsetName);
				mSystemSession = systemSession;
			}
			return mSystemSession;
		}
		catch(Exception ex)
		{

			Object[] args = {mdbName, ex.getMessage()};

			throw new CoreException("CoreMessages", "SYSTEM_LOGIN_FAILED", args);
		}
	}

	public String validateUser(String username, String password)
	{

		com.bravoria.clearquest.cqjni.CQAdminSession logonSession = null;
		try
		{

			logonSession = new CQAdminSession();
			logonSession.Logon(szSecretUser, szSecretPW, mszDbsetName);
			String userID = logonSession.ValidateUserCredentials(username, password);
			logonSession.detach();
			logonSession = null;
			if((userID == null) || (userID.equals("")))
			{

				return Resource.GetMessage("CoreMessages", "USER_LOGIN_FAILED", new Object[]{username, mdbName, "The login was invalid."});

			}
			else
			{

				return "";
			}
		}
		catch(Exception ex)
		{

			return Resource.GetMessage("CoreMessages", "USER_LOGIN_FAILED", new Object[]{username, mdbName, ex.getMessage()});

		}

	}

	CQSession getSession()
	{
		return mSession;
	}

	public CQWorkSpaceMgr getWorkspace() throws CoreException
	{

		if(mWorkSpace == null)
		{
			try
			{
				mWorkSpace = getSystemSession().GetWorkSpace();
			}
			catch(Exception ex)
			{

				throw new CoreException(ex.getMessage());
			}
		}
		return mWorkSpace;
	}

	public String getPublicFolderName()
	{

		try
		{
			return getWorkspace().GetPublicFolderName();
		}
		catch(Exception ex)
		{
		}
		return "";
	}

	public String getPersonalFolderName()
	{

		try
		{
			return getWorkspace().GetPersonalFolderName();
		}
		catch(Exception ex)
		{
		}
		return "";
	}

	protected com.bravoria.clearquest.cqjni.CQQueryDef getCQQueryDef(String
		   queryName) throws CoreException
	{

		com.bravoria.clearquest.cqjni.CQWorkSpaceMgr workspace = getWorkspace();
		try
		{
			return workspace.GetQueryDef(queryName);
		}
		catch(Exception ex)
		{
			throw new CoreException(ex.getMessage());
		}
	}

	public CQQueryDef getQueryDef(String queryName) throws CoreException
	{

		try
		{
			com.bravoria.clearquest.cqjni.CQQueryDef cqQueryDef = getCQQueryDef(queryName);
			return new CQQueryDef(cqQueryDef, this);
		}
		catch(Exception ex)
		{

			throw new CoreException(ex.getMessage());
		}
	}

	public CQQueryDef createQueryDef(String queryName) throws CoreException
	{

		try
		{

			CQSession systemSession = getSystemSession();


			com.bravoria.clearquest.cqjni.CQQueryDef cqQueryDef = systemSession.BuildQuery(queryName);
				return new CQQueryDef(cqQueryDef, this);

			}
			catch(Exception ex)
			{

				throw new CoreException(ex.getMessage());
			}
		}

		public void deleteQueryDef(String queryName) throws CoreException
		{

			try
			{

			com.bravoria.clearquest.cqjni.CQWorkSpaceMgr workSpace = getWorkspace();
			String[] queryNames = workSpace.GetQueryList(2);
			String[] dbidList = workSpace.GetQueryDbIdList(2);
			String dbid = null;

			for(int i = 0; i < queryNames.length; i++)
			{

				if(queryNames[i].equalsIgnoreCase(queryName))
				{
					dbid = dbidList[i];
					break;
				}
			}

			if(dbid != null)
			{
					workSpace.DeleteWorkspaceItemByDbId(Integer.parseInt(dbid));
					DashboardLog.println(3, "Successfully deleted query " + queryName + ", DBID=" + dbid);

				}
				else
				{

					DashboardLog.println(3, "Unable to locate DBID for query " + queryName);

				}
			}
			catch(Exception ex)
			{

				throw new CoreException(ex.getMessage());
			}
		}

	/**

	 * Returns an existing or establishes a new connection with data source.

	 * @return A DBAccess object.

	 */

	public synchronized DBAccess getDBAccess() throws CoreException
	{

		try
		{

			if(mDBAccess == null)
			{

				mDBAccess = new DBAccess(mdbName, mszDbsetName);
			}

			return mDBAccess;
		}
		catch(Exception ex)
		{

			throw new CoreException(ex.getMessage());
		}
	}

	/**

	 * Closes the connection.

	 */

	public synchronized void closeConnection() throws CoreException
	{

		if(mDBAccess != null)
		{

			try
			{
				mDBAccess.closeConnection();
			}
			catch(Throwable ex)
			{

			}
			mDBAccess = null;
		}
	}

	public synchronized int executeSQLDirect(String query) throws CoreException
	{
		int ret_value = 0;
		DashboardLog.println(3, "Executing " + query);

		ret_value = getDBAccess().ExecuteSQL(query);

		return ret_value;
	}

	public int fetchInt(String query) throws CoreException
	{

		return getDBAccess().fetchInt(query);
	}

	/**

		* Allocates new DBIDs through the database connection.

		* @param nos, the number of DBIDs to allocate.

		* @return the allocated DBID.

		* @exception CoreException

		*/

	public int allocateDBID(int nos) throws CoreException
	{

		 return getDBAccess().allocateDBID(nos);
	}

	/**

		* Deletes the records that match the field values of the descriptor.

		*

		* @param recordDesc, describes the records to be deleted.

		* @return the result of the delete statement.

		* @exception CoreException

		*/

	public int deleteRecordsDirect(RecordDescriptor recordDesc) throws CoreException
	{

		String deleteQuery = buildDeleteQuery(recordDesc);

		return executeSQLDirect(deleteQuery);
	}

	public int getRecordCount(RecordDescriptor recordDesc) throws CoreException
	{

		String countQuery = buildCountQuery(recordDesc);

		return fetchInt(countQuery);
	}

	public String validateString(String mszSource)
	{
		String mszDest = mszSource;
		if((mszSource != null) && (!mszSource.equals("")))
		{
			if(mszSource.indexOf("'") != -1)
			{
				mszDest = new String("");
				for(int i = 0; i < mszSource.length(); i++)
				{
					char ch = mszSource.charAt(i);
					if(ch == '\'')
					{
						mszDest = mszDest + String.valueOf(ch);
					}
					mszDest = mszDest + String.valueOf(ch);
				}
			}
			else
			{
				return mszSource;
			}
		}
		return mszDest;
	}

	/**

			* Builds the "SELECT COUNT" query from the fields of the record.

					* @param recordDesc, used for building a query.

					* @return a string containing sql statement.

					* @exception CoreException

					*/

	public String buildCountQuery(RecordDescriptor recordDesc) throws CoreException
	{

		String select = "SELECT COUNT (*)";
		String value = null;
		String from = "FROM " + recordDesc.getName();
		String where = "WHERE dbid > 0 ";

		FieldDescriptor fieldDesc = null;
		String fieldName = null;
		String fieldType = null;

		for(int i = 0; i < recordDesc.getFieldCount(); i++)
		{

			fieldDesc = recordDesc.getField(i);
			fieldName = fieldDesc.getName();
			fieldType = fieldDesc.getFieldType();

			// get value
			value = fieldDesc.getValue();
			value = validateString(value);

			// surround column value with single quotes for field types 1 and 2
			if((fieldType.equalsIgnoreCase("1")) || (fieldType.equalsIgnoreCase("2")))
			{
				value = "'" + value + "'";
			}

			where += " AND " + fieldName + "=" + value;

		}

		return select + " " + from + " " + where;
	}

	/**

	 * Builds the "DELETE FROM" query from the fields of the record.

	 * @param recordDesc, used for building a query.

	 * @return a string containing sql statement.

	 * @exception CoreException

	 */

	public String buildDeleteQuery(RecordDescriptor recordDesc) throws CoreException
	{

		String delete = "DELETE";
		String value = null;
		String from = "FROM " + recordDesc.getName();
		String where = "WHERE dbid > 0 ";


		FieldDescriptor fieldDesc = null;
		String fieldName = null;
		String fieldType = null;

		for(int i = 0; i < recordDesc.getFieldCount(); i++)
		{

			fieldDesc = recordDesc.getField(i);
			fieldName = fieldDesc.getName();
			fieldType = fieldDesc.getFieldType();

			// get value
			value = fieldDesc.getValue();
			value = validateString(value);

			// surround column value with single quotes for field types 1 and 2
			if((fieldType.equalsIgnoreCase("1")) || (fieldType.equalsIgnoreCase("2")))
			{
				value = "'" + value + "'";
			}

			where += " AND " + fieldName + "=" + value;

		}

		return delete + " " + from + " " + where;
	}

	/**

	 * Builds the "SELECT dbid" query from the fields of the record that

	 * have a value.

	 * @param recordDesc, used for building a query.

	 * @return a string containing sql statement.

	 * @exception CoreException

	 */

	public String buildDbidQuery(RecordDescriptor recordDesc) throws CoreException
	{

		String where = "WHERE ";
		String value = null;
		String select = "SELECT dbid";
		String from = "FROM " + recordDesc.getName();
		boolean isWhereAdded = false;

		FieldDescriptor fieldDesc = null;
		String fieldName = null;
		String fieldType = null;

		for(int i = 0; i < recordDesc.getFieldCount(); i++)
		{

			fieldDesc = recordDesc.getField(i);
			fieldName = fieldDesc.getName();
			fieldType = fieldDesc.getFieldType();

			// get value
			value = fieldDesc.getValue();
			value = validateString(value);

			// if we have no value for this field, we can skip it in the
			// where condition.
			if((value == null) || (value.equals("")))
				continue;

			// if were adding the second (or more) condition then start with "AND"
			if(isWhereAdded)
				where += " AND ";

			// surround column value with single quotes for field types 1 and 2
			if((fieldType.equalsIgnoreCase("1")) || (fieldType.equalsIgnoreCase("2")))
			{
				value = "'" + value + "'";
			}

			where += fieldName + "=" + value;

			isWhereAdded = true;
		}

		return select + " " + from + " " + where;
	}

	/**

			* Builds the "INSERT INTO" query from the fields of the record and

				* the internal fields, and assigns a new dbid to the record.

					* @param recordDesc, used for building a query.

					* @return a string containing sql statement.

					* @exception CoreException

					*/

	public String buildInsertQuery(RecordDescriptor recordDesc) throws CoreException
	{

		String insert = "INSERT INTO " + recordDesc.getName();
		String fields = "";
		String values = "";
		String tmp = null;
		String value = null;

		FieldDescriptor fieldDesc = null;
		String fieldName = null;
		String fieldType = null;

		boolean isPrefixNeeded = false;
		//Id to be used for this insertion.
		int dbid = allocateDBID(1);
		recordDesc.setDbid(dbid);

		for(int i = 0; i < recordDesc.getFieldCount(); i++)
		{

			fieldDesc = recordDesc.getField(i);
			fieldName = fieldDesc.getName();
			fieldType = fieldDesc.getFieldType();

			// get value
			value = fieldDesc.getValue();
			value = validateString(value);

			// if we have no value for this field, we can skip it.
			if((value == null) || (value.equals("")))
				continue;

			// if were adding the second (or more) column/value then add a comma 
			if(isPrefixNeeded)
			{
				fields += ", ";
				values += ", ";
			}

			fields += " " + fieldName;

			if((fieldType.equalsIgnoreCase("1")) || (fieldType.equalsIgnoreCase("2")))
			{
				values += " '" + value + "' ";
			}
			else
			{
				values += " " + value.trim();
			}

			isPrefixNeeded = true;
		}

		for(int i = 1; i < GlobalConstants.CQ_INTERNAL_FIELD_NAMES_FOR_INSERT.length; i++)
		{

			tmp = GlobalConstants.CQ_INTERNAL_FIELD_NAMES_FOR_INSERT[i];

			fields += ", ";

			values += ", ";

			fields += " " + GlobalConstants.CQ_INTERNAL_FIELD_NAMES_FOR_INSERT[i];

			if((tmp.equalsIgnoreCase("1")) || (tmp.equalsIgnoreCase("2")))
			{
				values += " '" + GlobalConstants.CQ_INTERNAL_FIELD_VALUES_FOR_INSERT[i] + "' ";
			}
			else
			{
				values += " " + GlobalConstants.CQ_INTERNAL_FIELD_VALUES_FOR_INSERT[i];
			}

		}

		fields += ", ";
		values += ", ";

		fields += " " + GlobalConstants.CQ_INTERNAL_FIELD_NAMES_FOR_INSERT[0];
		values += dbid;

		return insert + " (" + fields + ") " + "VALUES" + "(" + values + ")";
	}

	/**

		* Returns the dbid of the record matching the descriptor. If no such

		* record exists, the record is inserted.

		* @param recordDesc the record to look up or insert.

		* @return int returns the dbid of the found or newly inserted record.

		* @exception CoreException

		*/

	public int getDbid(RecordDescriptor recordDesc) throws CoreException
	{

		int dbid = 0;

		String query = buildDbidQuery(recordDesc);

		DBAccess db = getDBAccess();

		DashboardLog.println(3, "Executing " + query);

		int ret = db.fetchInt(query);

		if(ret != 0)
		{
				// Data was found, return the dbid found.
				dbid = ret;
			}
			else
			{

			try
			{
				insertRecord(recordDesc);
				dbid = recordDesc.getDbid();
			}
			catch(CoreException core)
			{
				ret = db.fetchInt(query);
				if(ret != 0)
				{
					DashboardLog.println(3, "coreException in getDbid" + ret);
					dbid = ret;
				}
				else
				{
					throw new CoreException(core.getMessage());
				}
			}
		}
		return dbid;
	}

	/**

		* Inserts the record. Records of type "2" are inserted through the

		* time dimension utility.

		* @param recordDesc the record to be inserted.

		* @exception CoreException

		*/

	public void insertRecord(RecordDescriptor recordDesc) throws CoreException
	{

		if(recordDesc.getType().equals("2"))
		{

			int id = mTimeDimUtil.getTimeDimensionTableId(recordDesc.getName());
			Hashtable fieldsMap = mTimeDimUtil.getFieldMap(id);
			mTimeDimUtil.insertTimeDimRecord(recordDesc, fieldsMap);
		}
		else
		{

			String insertQuery = buildInsertQuery(recordDesc);
			executeSQLDirect(insertQuery);
		}
	}

	/**

		* Loads metadata from the data access layer for a given type.

		* @param objectName, the name of the type for which to load data.

		* @param clientStream, an Output stream for transporting the data to

		* the client.

		* @param middletierStream, an Input stream to read data from the

		*   middletier.

		* @exception CoreException

		*/

	public void load(String objectName, ObjectOutputStream clientStream, ObjectInputStream 
		   middletierStream) throws CoreException
	{

		try
		{

			ObjectType objectType = Queryloader.getObjectType(objectName);
			LoadQueryInfo loadQueryInfo = objectType.getLoadQueryInfo();
			if(loadQueryInfo instanceof com.bravoria.dashboard.dataaccess.LoadAdminInfo)
			{

				((com.bravoria.dashboard.dataaccess.LoadAdminInfo)loadQueryInfo).loadDataStream(objectName, clientStream, getAdminSession());
			}
			else
			{
				CQResultSet cqResultSet = loadQueryInfo.getResultSet(mSession, middletierStream);
				loadResultSet(cqResultSet, loadQueryInfo, clientStream);
				cqResultSet.detach();
				cqResultSet = null;
			}
		}
		catch(Exception ex)
		{

			Object[] args = {objectName, ex.getMessage()};
			throw new CoreException("CoreMessages", "DATA_ACCESS_LOAD_ERROR", args);
		}
	}

	/**

		* Loads metadata from the data access layer for a given type.

		* @param objectName, the name of the type for which to load data.

		* @param clientStream, an Output stream for transporting the data to the

		*  client.

		* @exception CoreException

		*/

	public void load(String objectName, ObjectOutputStream clientStream) throws CoreException
	{

		try
		{

			ObjectType objectType = Queryloader.getObjectType(objectName);
			LoadQueryInfo loadQueryInfo = objectType.getLoadQueryInfo();
			if(loadQueryInfo instanceof com.bravoria.dashboard.dataaccess.LoadAdminInfo)
			{

				((com.bravoria.dashboard.dataaccess.LoadAdminInfo)loadQueryInfo).loadDataStream(objectName, clientStream, getAdminSession());
			}
			else
			{
				CQResultSet cqResultSet = loadQueryInfo.getResultSet(mSession);
				loadResultSet(cqResultSet, loadQueryInfo, clientStream);
				cqResultSet.detach();
				cqResultSet = null;
			}
		}
		catch(Exception ex)
		{

			Object[] args = {objectName, ex.getMessage()};
			throw new CoreException("CoreMessages", "DATA_ACCESS_LOAD_ERROR", args);
		}
	}

	/**

		* Loads metadata from the data access layer for a given type.

		* @param objectName, the name of the type for which to load data.

		* @param clientStream, an Output stream for transporting the data to the

		*  client.

		* @param projectName, passed on to the load query.

		* @exception CoreException

		*/

	public void load(String objectName, ObjectOutputStream clientStream, String projectName) throws CoreException
	{

		try
		{

			ObjectType objectType = Queryloader.getObjectType(objectName);
			LoadQueryInfo loadQueryInfo = objectType.getLoadQueryInfo();
			if(loadQueryInfo instanceof com.bravoria.dashboard.dataaccess.LoadAdminInfo)
			{

				((com.bravoria.dashboard.dataaccess.LoadAdminInfo)loadQueryInfo).loadDataStream(objectName, clientStream, getAdminSession());
			}
			else
			{
				CQResultSet cqResultSet = loadQueryInfo.getResultSet(mSession, projectName);
				loadResultSet(cqResultSet, loadQueryInfo, clientStream);
				cqResultSet.detach();
				cqResultSet = null;
			}
		}
		catch(Exception ex)
		{

			Object[] args = {objectName, ex.getMessage()};
			throw new CoreException("CoreMessages", "DATA_ACCESS_LOAD_ERROR", args);
		}
	}

	/**

		* Loads metadata from the data access layer for a given type.

		* @param objectName, the name of the type for which to load data.

		* @param clientStream, an Output stream for transporting the data to the

		*  client.

		* @param projectNames, passed on to the load query.

		* @exception CoreException

		*/

	public void load(String objectName, ObjectOutputStream clientStream, String[] projectNames) throws CoreException
	{

		try
		{

			ObjectType objectType = Queryloader.getObjectType(objectName);
			LoadQueryInfo loadQueryInfo = objectType.getLoadQueryInfo();
			if(loadQueryInfo instanceof com.bravoria.dashboard.dataaccess.LoadAdminInfo)
			{

				((com.bravoria.dashboard.dataaccess.LoadAdminInfo)loadQueryInfo).loadDataStream(objectName, clientStream, getAdminSession());
			}
			else
			{
				CQResultSet cqResultSet = loadQueryInfo.getResultSet(mSession, projectNames);
				loadResultSet(cqResultSet, loadQueryInfo, clientStream);
				cqResultSet.detach();
				cqResultSet = null;
			}
		}
		catch(Exception ex)
		{

			Object[] args = {objectName, ex.getMessage()};
			throw new CoreException("CoreMessages", "DATA_ACCESS_LOAD_ERROR", args);
		}
	}

	/**

		* Loads metadata from the data access layer for a given type.

		* @param objectName, the name of the type for which to load data.

		* @param clientStream, an Output stream for transporting the data to the

		*  client.

		* @param packageName, passed on to the load query.

		* @param projectName, passed on to the load query.

		* @exception CoreException

		*/

	public void load(String objectName, ObjectOutputStream clientStream, String packageName, String projectName) throws CoreException
	{

		try
		{

			ObjectType objectType = Queryloader.getObjectType(objectName);
			LoadQueryInfo loadQueryInfo = objectType.getLoadQueryInfo();
			if(loadQueryInfo instanceof com.bravoria.dashboard.dataaccess.LoadAdminInfo)
			{

				((com.bravoria.dashboard.dataaccess.LoadAdminInfo)loadQueryInfo).loadDataStream(objectName, clientStream, getAdminSession());
			}
			else
			{
				CQResultSet cqResultSet = loadQueryInfo.getResultSet(mSession, packageName, projectName);
				loadResultSet(cqResultSet, loadQueryInfo, clientStream);
				cqResultSet.detach();
				cqResultSet = null;
			}
		}
		catch(Exception ex)
		{

			Object[] args = {objectName, ex.getMessage()};
			throw new CoreException("CoreMessages", "DATA_ACCESS_LOAD_ERROR", args);
		}
	}

	/**

		* Loads metadata from a resultSet and writes the data to a output

		* stream.

		* @param cqResultSet, the resultset containing the metadata

		* @param loadQueryInfo, a reference to the LoadQueryInfo for the

		*  query.

		* @param clientStream, an Output stream for transporting the data to

		*  the client.

		* @exception CoreException

		*/

	protected void loadResultSet(CQResultSet cqResultSet, LoadQueryInfo loadQueryInfo, ObjectOutputStream clientStream) throws CoreException
	{

		try
		{

			long rc = cqResultSet.MoveNext();
			String strVal = null;

			while(rc != 2)
			{

				for(int i = 1; i <= loadQueryInfo.getColumnCount(); i++)
				{

					strVal = cqResultSet.GetColumnValue(i);

					if(loadQueryInfo.getColumnType(i - 1) == 2)
					{

						if(strVal == null)
						{

							clientStream.writeObject(new String());
						}
						else
						{

							clientStream.writeObject(strVal);
						}
					}
					else if(loadQueryInfo.getColumnType(i - 1) == 0)
					{

						if((strVal == null) || (strVal.trim().length() == 0))
						{

							clientStream.writeInt(0);
						}
						else
						{

							clientStream.writeInt(Integer.parseInt(strVal.trim()));
						}
					}
				}

				rc = cqResultSet.MoveNext();
			}

			clientStream.flush();
		}
		catch(Throwable ex)
		{

			throw new CoreException(ex.getMessage());
		}

	}

	/**

		* Determines whether the records of a type can be deleted, that is

		* whether the load query for the project returns no records.

		* @param objectName, the type name for which the deletion check

		*  should be made.

		* @param projectName, the project name for which the deletion check

		*  should be made.

		* @return boolean, returns true if all the records of the type can be

		*  deleted. False otherwise.

		* @exception CoreException

		*/

	public boolean canDelete(String objectName, String projectName) throws CoreException
	{

		try
		{

			ObjectType objectType = Queryloader.getObjectType(objectName);
			LoadQueryInfo loadQueryInfo = objectType.getLoadQueryInfo();
			CQResultSet cqResultSet = loadQueryInfo.getResultSet(mSession, projectName);
			int recordCount = (int)cqResultSet.GetRecordCount();
			cqResultSet.detach();
			cqResultSet = null;
			if(recordCount > 0)
				return false;
			return true;
		}
		catch(Exception ex)
		{

			Object[] args = {objectName, ex.getMessage()};
			throw new CoreException("CoreMessages", "DATA_ACCESS_LOAD_ERROR", args);
		}
	}

	/**

		* Executes the given raw SQL statement.

		* @param sql, the sql statement to be executed.

		* @param stream, an Output stream for transporting the data to the

		* client.

		* @return Vector., returns a vector of label names.

		* @exception CoreException

		*/

	public Vector executeRawSQL(String sql, ObjectOutputStream stream) throws CoreException
	{

		try
		{

			CQResultSet resultSet = mSession.BuildSQLQuery(sql);
			resultSet.EnableRecordCount();
			resultSet.Execute();

			Vector colLabels = loadResultSet(resultSet, stream);

			resultSet.detach();
			resultSet = null;

			return colLabels;
		}
		catch(Exception ex)
		{

			Object[] args = {sql, ex.getMessage()};
			throw new CoreException("CoreMessages", "SQL_EXEC_ERROR", args);
		}
	}

	/**

		* Loads data from resultSet and writes the data to Output stream.

		* @param resultSet, the resultset containing the metadata.

		* @param stream, an Output stream for transporting the data to the

		* client.

		* @return Vector., returns a vector of label names.

		* @exception CoreException

		*/

	protected Vector loadResultSet(CQResultSet resultSet, ObjectOutputStream stream) throws CoreException
	{

		String strVal = null;
		int colType = -1;
		Vector columnLabels = new Vector();

		try
		{

			int columnCount = (int)resultSet.GetNumberOfColumns();
			stream.writeInt(columnCount);

			int recordCount = (int)resultSet.GetRecordCount();
			stream.writeInt(recordCount);

			for(int i = 1; i <= columnCount; i++)
			{
				String colLabel = resultSet.GetColumnLabel(i);
				columnLabels.add(colLabel.toLowerCase());
				stream.writeInt((int)resultSet.GetColumnType(i));
			}

			long rc = resultSet.MoveNext();

			while(rc != 2)
			{
				for(int i = 1; i <= columnCount; i++)
				{
					strVal = resultSet.GetColumnValue(i);
					colType = (int)resultSet.GetColumnType(i);

					if(resultSet.GetColumnType(i) == 1)
					{
						if(strVal == null)
						{
							stream.writeObject(new String("NULL"));
						}
						else
						{
							stream.writeObject(strVal);
						}
					}
					else
					{
						if((strVal == null) || (strVal.trim().length() == 0))
						{
							stream.writeInt(0);
						}
						else
						{
							stream.writeInt(Integer.parseInt(strVal.trim()));
						}
					}
				}
				rc = resultSet.MoveNext();
			}

			stream.flush();
		}
		catch(Throwable ex)
		{
			throw new CoreException(ex.getMessage());
		}

		return columnLabels;
	}

	/**

		* Writes the updates for a given type down to the dataaccess.

		* @param objectName, the type name for which records would be

		*  saved.

		* @param parentName, the parent name passed on to the save query.

		* @param stream, Input stream through which data would be read and

		*  appropriate actions take place.

		* @exception CoreException

		*/

	public String save(String objectName, String parentName, ObjectInputStream stream) throws CoreException
	{

		try
		{

			ObjectType objectType = Queryloader.getObjectType(objectName);
			SaveQueryInfo saveQueryInfo = objectType.getSaveQueryInfo();
			if(saveQueryInfo instanceof com.bravoria.dashboard.dataaccess.SaveAdminInfo)
			{

				return ((com.bravoria.dashboard.dataaccess.SaveAdminInfo)saveQueryInfo).save(objectName, stream, mdbName, getAdminSession());
			}
			else
			{
				return saveQueryInfo.save(parentName, stream, mSession);
			}
		}
		catch(Exception ex)
		{

			Object[] args = {objectName, ex.getMessage()};
			throw new CoreException("CoreMessages", "DATA_ACCESS_SAVE_ERROR", args);
		}
	}

	/**

		* Creates a unique empty row and returns the dbid of the row.

		* @param parentName, the table name of the row.

		* @param recordName, the field name of the row.

		* @param fromDbid, the owner of this empty record.

		* @return String, a dbid of the empty row.

		* @exception CoreException

		*/

	public String createRow(String parentName, String recordName, String fromDbid) throws CoreException
	{

		try
		{

			ObjectType objectType;
			SaveQueryInfo saveQueryInfo;

			String keyName = parentName + recordName;

			if(!Queryloader.contains(keyName))
			{

				ColumnInfo[] columnInfo = 
				{
					new ColumnInfo("dbid", 2),
						new ColumnInfo(recordName, 2)
					};

						Queryloader.addSaveQueryInfo(keyName, parentName, columnInfo);
			}

			objectType = Queryloader.getObjectType(keyName);
			saveQueryInfo = objectType.getSaveQueryInfo();

			return saveQueryInfo.createRow(fromDbid, mSession);
		}
		catch(Exception ex)
		{

			Object[] args = {parentName, recordName, fromDbid, ex.getMessage()};
			throw new CoreException("CoreMessages", "DATA_ACCESS_CREATE_ROW_ERROR", args);
		}

	}

	public boolean containsQueryLoader(String tableName) throws CoreException
	{

		return Queryloader.contains(tableName);
	}

	public void buildSaveQueryLoader(String tableName, String owner, int fieldCnt, ObjectInputStream inputStream) throws CoreException
	{

		try
		{

			String fieldName = null;
			ColumnInfo[] columnInfo = new ColumnInfo[fieldCnt + 1];
			columnInfo[0] = new ColumnInfo("dbid", 2);
			for(int i = 1; i <= fieldCnt; i++)
			{

				fieldName = (String)inputStream.readObject();
				columnInfo[i] = new ColumnInfo(fieldName, 2);
			}

			Queryloader.addSaveQueryInfo(tableName, owner, columnInfo);
		}
		catch(Exception ex)
		{

			Object[] args = {tableName, ex.getMessage()};
			throw new CoreException("CoreMessages", "INVALID_QUERY_LOADER", args);
		}
	}

	public void delete(String objectName, String key) throws CoreException
	{

		try
		{

			ObjectType objectType = Queryloader.getObjectType(objectName);
			SaveQueryInfo saveQueryInfo = objectType.getSaveQueryInfo();
			saveQueryInfo.delete(mSession, key);
		}
		catch(Exception ex)
		{

			Object[] args = {objectName, key, ex.getMessage()};
			throw new CoreException("CoreMessages", "DATA_ACCESS_DELETE_ERROR", args);
		}
	}

	public void executeHook(String objectName, String action, String ownerId, String fieldName) throws CoreException
	{

		try
		{

			ObjectType objectType = Queryloader.getObjectType(objectName);
			SaveQueryInfo saveQueryInfo = objectType.getSaveQueryInfo();
			saveQueryInfo.executeHook(mSession, action, ownerId, fieldName);
		}
		catch(Exception ex)
		{

			Object[] args = {objectName, fieldName, ex.getMessage()};
			throw new CoreException("CoreMessages", "DATA_ACCESS_EXEC_HOOK_ERROR", args);
		}
	}

	public String getTableName(String objectName) throws CoreException
	{

		ObjectType objectType = Queryloader.getObjectType(objectName);
		try
		{
			return objectType.getSaveQueryInfo().getTableName();
		}
		catch(Exception ex)
		{
			return objectType.getLoadQueryInfo().getTableName();
		}
	}

	public String getDBSetName()
	{
		return mszDbsetName;
	}
}
