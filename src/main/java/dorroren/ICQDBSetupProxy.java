/*
 * Implements ICQDBSetup as a thin forwarder: every method passes the native_object handle held by
 * the base proxy, followed by its own arguments in declared order, to the static native method of
 * the same name in ICQDBSetupJNI, and only GetDefaultConnectOptions returns a value. The
 * constructors decide the interface id: the (Object) and three-argument forms pass a fixed literal
 * id string, while the protected ones take it from the caller.
 */
package dorroren;

public class ICQDBSetupProxy extends CQComBridgeObjectProxy implements ICQDBSetup
{
	/**
	 * Called by the no-argument constructor of CQDBSetup with its CLSID to create a new object.
	 */
	protected ICQDBSetupProxy(String cls, String iid) throws java.io.IOException
	{
		super(cls, iid);
	}

	public ICQDBSetupProxy(String cls, String iid, Object obj) throws java.io.IOException
	{
		super(cls, "725CFE51-8F38-11D4-9524-00105A179237");
	}

	/**
	 * Wraps a native handle that already exists; unlike the other constructors it declares no
	 * IOException.
	 */
	public ICQDBSetupProxy(long nativeObject)
	{
		super(nativeObject);
	}

	public ICQDBSetupProxy(Object obj) throws java.io.IOException
	{
		super(obj, "725CFE51-8F38-11D4-9524-00105A179237");
	}

	protected ICQDBSetupProxy(Object obj, String iid) throws java.io.IOException
	{
		super(obj, iid);
	}

	/**
	* This method sets the active database set.
	* @exception java.io.IOException
	*/
	public void	SetActiveDBSet(String	ActiveSetName) throws java.io.IOException
	{
		dorroren.ICQDBSetupJNI.SetActiveDBSet(
				native_object,
				ActiveSetName);
	}

	public void	ConnectToMaster(
			String	pLogin,
			String	pPassword,
			String	pSqlServer,
			String	pMasterTDatabase,
			String	pDataDevice,
			String	pLogDevice,
			String	pWorkDevice,
			String	pWorkDir) throws java.io.IOException
	{
		// Forwards eight strings in declared order; because native code receives them by position,
		// swapping two same-typed parameters here would still compile and silently pass the wrong
		// values.
		dorroren.ICQDBSetupJNI.ConnectToMaster(
				native_object,
				pLogin,
				pPassword,
				pSqlServer,
				pMasterTDatabase,
				pDataDevice,
				pLogDevice,
				pWorkDevice,
				pWorkDir);
	}

	public void	MoveMasterDb(
			String	CurrentToNewDowhyPath,
			String	SourceMasterDir,
			String	DestMasterDir,
			String	CurrentToNewMDFPath,
			String	SourceMasterDB,
			String	DestMasterDB,
			String	CurrentToNewLDFPath,
			String	SourceLogDir,
			String	DestLogDir,
			String	SourceLogDB,
			String	DestLogDB,
			String	LocalToNetDowhyPath,
			String	SourceDowhyDir,
			String	DestDowhyDir) throws java.io.IOException
	{
		// Forwards fourteen strings in declared order, where each path-named parameter is followed
		// by one or two source and destination pairs.
		dorroren.ICQDBSetupJNI.MoveMasterDb(
				native_object,
				CurrentToNewDowhyPath,
				SourceMasterDir,
				DestMasterDir,
				CurrentToNewMDFPath,
				SourceMasterDB,
				DestMasterDB,
				CurrentToNewLDFPath,
				SourceLogDir,
				DestLogDir,
				SourceLogDB,
				DestLogDB,
				LocalToNetDowhyPath,
				SourceDowhyDir,
				DestDowhyDir);
	}

	public void	RelocateMasterDB(
			String	NetworkToLocalPath,
			String	SourceDowhyPath,
			String	DestinationDowhyPath,
			String	CurrentToNewMDFPath,
			String	SourceDB,
			String	DestDB,
			String	CurrentToNewLDFPath,
			String	SourceDBP,
			String	DestDBP,
			String	CurrentToNewLaCPath,
			String	SourceDBL,
			String	DestDBL) throws java.io.IOException
	{
		// Takes twelve strings as four groups, each a path name followed by a source and a
		// destination name, all forwarded in this order.
		dorroren.ICQDBSetupJNI.RelocateMasterDB(
				native_object,
				NetworkToLocalPath,
				SourceDowhyPath,
				DestinationDowhyPath,
				CurrentToNewMDFPath,
				SourceDB,
				DestDB,
				CurrentToNewLDFPath,
				SourceDBP,
				DestDBP,
				CurrentToNewLaCPath,
				SourceDBL,
				DestDBL);
	}

	public void	RelocateUserDB(
			String	OptionWord,
			String	ServerAccessPath,
			String	NewDocAccessPath,
			String	NewDBAccessPath,
			String	CurrentToNewMDFPath,
			String	SourceDBLname,
			String	DestinationDBLname,
			String	CurrentToNewLDFPath,
			String	SourceDBPname,
			String	DestinationDBPname,
			String	SourceDBLLaCFile,
			String	DestinationDBLLaCFile,
			String	DatabaseName) throws java.io.IOException
	{
		// Takes the same thirteen strings in the same order as MoveUserDB and differs from it only
		// in the native method it calls.
		dorroren.ICQDBSetupJNI.RelocateUserDB(
				native_object,
				OptionWord,
				ServerAccessPath,
				NewDocAccessPath,
				NewDBAccessPath,
				CurrentToNewMDFPath,
				SourceDBLname,
				DestinationDBLname,
				CurrentToNewLDFPath,
				SourceDBPname,
				DestinationDBPname,
				SourceDBLLaCFile,
				DestinationDBLLaCFile,
				DatabaseName);
	}

	public void	MoveUserDB(
			String	OptionWord,
			String	ServerAccessPath,
			String	NewDocAccessPath,
			String	NewDBAccessPath,
			String	CurrentToNewMDFPath,
			String	SourceDBLname,
			String	DestinationDBLname,
			String	CurrentToNewLDFPath,
			String	SourceDBPname,
			String	DestinationDBPname,
			String	SourceDBLLaCFile,
			String	DestinationDBLLaCFile,
			String	DatabaseName) throws java.io.IOException
	{
		// Mirrors RelocateUserDB parameter for parameter, so keep the two lists in step when
		// changing either one.
		dorroren.ICQDBSetupJNI.MoveUserDB(
				native_object,
				OptionWord,
				ServerAccessPath,
				NewDocAccessPath,
				NewDBAccessPath,
				CurrentToNewMDFPath,
				SourceDBLname,
				DestinationDBLname,
				CurrentToNewLDFPath,
				SourceDBPname,
				DestinationDBPname,
				SourceDBLLaCFile,
				DestinationDBLLaCFile,
				DatabaseName);
	}

	public void	UnlockMasterDB(
			String	MasterDBname,
			String	LogDBname,
			String	MasterDBLaCFile,
			String	LogDBLaCFile,
			String	TempTableInfo,
			String	LogLaCTableInfo) throws java.io.IOException
	{
		// Forwards the six names as given, with nothing checked or defaulted on the Java side; a
		// null reaches native code as a null reference.
		dorroren.ICQDBSetupJNI.UnlockMasterDB(
				native_object,
				MasterDBname,
				LogDBname,
				MasterDBLaCFile,
				LogDBLaCFile,
				TempTableInfo,
				LogLaCTableInfo);
	}

	public void	UnlockUserDB(
			String	OptionWord,
			String	ServerAccessPath,
			String	NewDocAccessPath,
			String	NewDBAccessPath,
			String	DestMasterDir,
			String	DestLogDir) throws java.io.IOException
	{
		// Its first four parameters match the first four of RelocateUserDB and MoveUserDB in name
		// and order.
		dorroren.ICQDBSetupJNI.UnlockUserDB(
				native_object,
				OptionWord,
				ServerAccessPath,
				NewDocAccessPath,
				NewDBAccessPath,
				DestMasterDir,
				DestLogDir);
	}

	public void	RegisterPackage(
			String	CabFileLanguage,
			String	CabFileName,
			String	CabFilePath) throws java.io.IOException
	{
		dorroren.ICQDBSetupJNI.RegisterPackage(
				native_object,
				CabFileLanguage,
				CabFileName,
				CabFilePath);
	}

	public void	InstallPackage(
			String	PackageName,
			String	DatabaseId,
			String	PkgLanguage,
			String	IsLink,
			String	PkgPlatform,
			int		InstFlags) throws java.io.IOException
	{
		// IsLink is a string rather than a boolean, and InstFlags is the only int; both go through
		// untouched, so the caller must supply whatever form the native side expects.
		dorroren.ICQDBSetupJNI.InstallPackage(
				native_object,
				PackageName,
				DatabaseId,
				PkgLanguage,
				IsLink,
				PkgPlatform,
				InstFlags);
	}

	public void	ApplyPackage(
			String	PackageName,
			String	DatabaseId,
			String	PkgKey,
			String	PkgLanguage,
			String	PkgPlatform,
			String	ApplyMethod,
			int		ApplyFlags) throws java.io.IOException
	{
		// Like InstallPackage it ends with a single int flags value, here preceded by six strings
		// that include a key and an apply method.
		dorroren.ICQDBSetupJNI.ApplyPackage(
				native_object,
				PackageName,
				DatabaseId,
				PkgKey,
				PkgLanguage,
				PkgPlatform,
				ApplyMethod,
				ApplyFlags);
	}

	public Object	GetDefaultConnectOptions(String	strDatabase) throws java.io.IOException
	{
		// The native result is returned typed only as Object, so the caller must check or cast it
		// before use.
		return dorroren.ICQDBSetupJNI.GetDefaultConnectOptions(
				native_object,
				strDatabase);
	}
}
