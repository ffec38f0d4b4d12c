/*
 * Declares five database-access calls over strings and ints, three of them returning an int; IID
 * and CLSID identify interface and class, and BRIDGECLASS points at CQComBridgeObjectProxy.
 */
package dorroren;

public interface ICQDBAccess
{
	public static final String	IID = "071EC961-640D-11D4-950A-00105A179237";
	public static final Class	BRIDGECLASS = dorroren.CQComBridgeObjectProxy.class;
	public static final String	CLSID = "064F22AD-057B-426D-B3D3-F3273841E331";

	public void	Initialize(
			String	SqlServerName,
			String	LoginId) throws java.io.IOException;

	public int	Execute(String	SqlStmtToExe) throws java.io.IOException;

	public void	CloseConnection() throws java.io.IOException;

	public int	FetchLong(String	SqlStmtToExe) throws java.io.IOException;

	public int	AllocateDbid(int	dwSize) throws java.io.IOException;
}
