/*
 * Java stand-in for the native dorroren.ICQDBSetupJNI (database setup object behind the COM bridge library
 * CQComBridge; missing from the project, derived from ICQDBSetupProxy). The database is the embedded Derby
 * database of CQDerbyStore: ConnectToMaster opens it (an embedded database has no server login), packages
 * installed or applied are recorded in cq_package_revs, and moving, relocating or unlocking the files of
 * another database vendor has nothing to act on, so those calls only write a log line.
 */
package dorroren;

import com.bravoria.clearquest.cqjni.CQDerbyStore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ICQDBSetupJNI
{
	private static final class Setup
	{
		Connection conn;
		String dbSet;
	}

	private static final Map<Long, Setup> setups = new ConcurrentHashMap<Long, Setup>();

	static
	{
		com.bravoria.rjcb.RJCBUtilities.onRelease(h -> setups.remove(h));
	}

	private static Setup setup(long nativeObject)
	{
		return setups.computeIfAbsent(nativeObject, h -> new Setup());
	}

	private static void log(long nativeObject, String message)
	{
		System.out.println("ICQDBSetup[" + nativeObject + "]: " + message);
	}

	private static void connect(long nativeObject, String login, String password, String masterDb) throws java.io.IOException
	{
		try
		{
			setup(nativeObject).conn = CQDerbyStore.connect();
			log(nativeObject, "connected to " + CQDerbyStore.location() + " as the master database " + masterDb);
		}
		catch(SQLException e)
		{
			throw new java.io.IOException(e.getMessage(), e);
		}
	}

	/** Records the package revision as applied to every user database. */
	private static void packageRev(long nativeObject, String packageName, String rev) throws java.io.IOException
	{
		Connection c = setup(nativeObject).conn;
		if(c == null)
			throw new java.io.IOException("ConnectToMaster has not been called");
		try
		{
			for(String[] db : CQDerbyStore.query(c, "SELECT name FROM cq_databases"))
			{
				CQDerbyStore.update(c, "DELETE FROM cq_package_revs WHERE db_name = ? AND package_name = ?", db[0], packageName);
				CQDerbyStore.update(c, "INSERT INTO cq_package_revs (db_name, package_name, rev) VALUES (?, ?, ?)", db[0], packageName, rev);
			}
			log(nativeObject, "applied " + packageName + " " + rev);
		}
		catch(SQLException e)
		{
			throw new java.io.IOException(e.getMessage(), e);
		}
	}

	public static void SetActiveDBSet(long nativeObject, String ActiveSetName) throws java.io.IOException
	{
		setup(nativeObject).dbSet = ActiveSetName;
	}

	public static void ConnectToMaster(long nativeObject, String pLogin, String pPassword, String pSqlServer, String pMasterTDatabase, String pDataDevice, String pLogDevice, String pWorkDevice, String pWorkDir) throws java.io.IOException
	{
		connect(nativeObject, pLogin, pPassword, pMasterTDatabase);
	}

	public static void MoveMasterDb(long nativeObject, String CurrentToNewDowhyPath, String SourceMasterDir, String DestMasterDir, String CurrentToNewMDFPath, String SourceMasterDB, String DestMasterDB, String CurrentToNewLDFPath, String SourceLogDir, String DestLogDir, String SourceLogDB, String DestLogDB, String LocalToNetDowhyPath, String SourceDowhyDir, String DestDowhyDir) throws java.io.IOException
	{
		log(nativeObject, "MoveMasterDb: the Derby database has no files of other database vendors to move, relocate or unlock");
	}

	public static void RelocateMasterDB(long nativeObject, String NetworkToLocalPath, String SourceDowhyPath, String DestinationDowhyPath, String CurrentToNewMDFPath, String SourceDB, String DestDB, String CurrentToNewLDFPath, String SourceDBP, String DestDBP, String CurrentToNewLaCPath, String SourceDBL, String DestDBL) throws java.io.IOException
	{
		log(nativeObject, "RelocateMasterDB: the Derby database has no files of other database vendors to move, relocate or unlock");
	}

	public static void RelocateUserDB(long nativeObject, String OptionWord, String ServerAccessPath, String NewDocAccessPath, String NewDBAccessPath, String CurrentToNewMDFPath, String SourceDBLname, String DestinationDBLname, String CurrentToNewLDFPath, String SourceDBPname, String DestinationDBPname, String SourceDBLLaCFile, String DestinationDBLLaCFile, String DatabaseName) throws java.io.IOException
	{
		log(nativeObject, "RelocateUserDB: the Derby database has no files of other database vendors to move, relocate or unlock");
	}

	public static void MoveUserDB(long nativeObject, String OptionWord, String ServerAccessPath, String NewDocAccessPath, String NewDBAccessPath, String CurrentToNewMDFPath, String SourceDBLname, String DestinationDBLname, String CurrentToNewLDFPath, String SourceDBPname, String DestinationDBPname, String SourceDBLLaCFile, String DestinationDBLLaCFile, String DatabaseName) throws java.io.IOException
	{
		log(nativeObject, "MoveUserDB: the Derby database has no files of other database vendors to move, relocate or unlock");
	}

	public static void UnlockMasterDB(long nativeObject, String MasterDBname, String LogDBname, String MasterDBLaCFile, String LogDBLaCFile, String TempTableInfo, String LogLaCTableInfo) throws java.io.IOException
	{
		log(nativeObject, "UnlockMasterDB: the Derby database has no files of other database vendors to move, relocate or unlock");
	}

	public static void UnlockUserDB(long nativeObject, String OptionWord, String ServerAccessPath, String NewDocAccessPath, String NewDBAccessPath, String DestMasterDir, String DestLogDir) throws java.io.IOException
	{
		log(nativeObject, "UnlockUserDB: the Derby database has no files of other database vendors to move, relocate or unlock");
	}

	public static void RegisterPackage(long nativeObject, String CabFileLanguage, String CabFileName, String CabFilePath) throws java.io.IOException
	{
		log(nativeObject, "RegisterPackage " + CabFileName + " from " + CabFilePath);
	}

	public static void InstallPackage(long nativeObject, String PackageName, String DatabaseId, String PkgLanguage, String IsLink, String PkgPlatform, int InstFlags) throws java.io.IOException
	{
		log(nativeObject, "InstallPackage " + PkgPlatform + " " + IsLink);
	}

	public static void ApplyPackage(long nativeObject, String PackageName, String DatabaseId, String PkgKey, String PkgLanguage, String PkgPlatform, String ApplyMethod, int ApplyFlags) throws java.io.IOException
	{
		// called as (database set, login, password, product, schema, revision, flags)
		packageRev(nativeObject, PkgPlatform, ApplyMethod);
	}

	public static Object GetDefaultConnectOptions(long nativeObject, String strDatabase) throws java.io.IOException
	{
		// the embedded database takes no connect options
		setup(nativeObject);
		return "";
	}

}
