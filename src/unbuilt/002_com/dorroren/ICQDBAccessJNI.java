/*
 * Declares the static native methods that ICQDBAccessProxy calls, each receiving the proxy's
 * handle as a long before the interface arguments.
 */
package dorroren;

public class ICQDBAccessJNI
{
	public static native void	Initialize(
			long	nativeObject,
			String	SqlServerName,
			String	LoginId) throws java.io.IOException;

	/**
	 * Execute, FetchLong and AllocateDbid return their int results directly to the proxy.
	 */
	public static native int	Execute(
			long	nativeObject,
			String	SqlStmtToExe) throws java.io.IOException;

	public static native void	CloseConnection(long	nativeObject) throws java.io.IOException;

	public static native int	FetchLong(
			long	nativeObject,
			String	SqlStmtToExe) throws java.io.IOException;

	public static native int	AllocateDbid(
			long	nativeObject,
			int		dwSize) throws java.io.IOException;
}
