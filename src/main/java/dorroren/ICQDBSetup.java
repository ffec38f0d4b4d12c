package dorroren;

/**
 * Database setup operations of the COM bridge, as ICQDBSetupProxy forwards them.
 */
public interface ICQDBSetup
{
	public void	SetActiveDBSet(String	ActiveSetName) throws java.io.IOException;

	public void	ConnectToMaster(
			String	pLogin,
			String	pPassword,
			String	pSqlServer,
			String	pMasterTDatabase,
			String	pDataDevice,
			String	pLogDevice,
			String	pWorkDevice,
			String	pWorkDir) throws java.io.IOException;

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
			String	DestDowhyDir) throws java.io.IOException;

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
			String	DestDBL) throws java.io.IOException;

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
			String	DatabaseName) throws java.io.IOException;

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
			String	DatabaseName) throws java.io.IOException;

	public void	UnlockMasterDB(
			String	MasterDBname,
			String	LogDBname,
			String	MasterDBLaCFile,
			String	LogDBLaCFile,
			String	TempTableInfo,
			String	LogLaCTableInfo) throws java.io.IOException;

	public void	UnlockUserDB(
			String	OptionWord,
			String	ServerAccessPath,
			String	NewDocAccessPath,
			String	NewDBAccessPath,
			String	DestMasterDir,
			String	DestLogDir) throws java.io.IOException;

	public void	RegisterPackage(
			String	CabFileLanguage,
			String	CabFileName,
			String	CabFilePath) throws java.io.IOException;

	public void	InstallPackage(
			String	PackageName,
			String	DatabaseId,
			String	PkgLanguage,
			String	IsLink,
			String	PkgPlatform,
			int		InstFlags) throws java.io.IOException;

	public void	ApplyPackage(
			String	PackageName,
			String	DatabaseId,
			String	PkgKey,
			String	PkgLanguage,
			String	PkgPlatform,
			String	ApplyMethod,
			int		ApplyFlags) throws java.io.IOException;

	public Object	GetDefaultConnectOptions(String	strDatabase) throws java.io.IOException;
}
