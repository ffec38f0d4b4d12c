/*
 * Implements ICQDBAccess by passing each call, together with the native_object handle held by the
 * base proxy, to the static native method of the same name in ICQDBAccessJNI, returning any int
 * result unchanged.
 */
package dorroren;

public class ICQDBAccessProxy extends CQComBridgeObjectProxy implements ICQDBAccess
{
	protected ICQDBAccessProxy(String cls, String iid) throws java.io.IOException
	{
		super(cls, iid);
	}

	public ICQDBAccessProxy(String cls, String iid, Object obj) throws java.io.IOException
	{
		super(cls, ICQDBAccessProxy.IID);
	}

	/**
	 * Wraps an existing native handle, and is the only constructor here that declares no
	 * IOException.
	 */
	public ICQDBAccessProxy(long nativeObject)
	{
		super(nativeObject);
	}

	public ICQDBAccessProxy(Object obj) throws java.io.IOException
	{
		super(obj, ICQDBAccessProxy.IID);
	}

	protected ICQDBAccessProxy(Object obj, String iid) throws java.io.IOException
	{
		super(obj, iid);
	}

	public void	Initialize(
			String	SqlServerName,
			String	LoginId) throws java.io.IOException
	{
		// Arguments keep their declared order, since the native method receives them by position.
		dorroren.ICQDBAccessJNI.Initialize(
				native_object,
				SqlServerName,
				LoginId);
	}

	public int	Execute(String	SqlStmtToExe) throws java.io.IOException
	{
		return ICQDBAccessJNI.Execute(
				native_object,
				SqlStmtToExe);
	}

	public void	CloseConnection() throws java.io.IOException
	{
		dorroren.ICQDBAccessJNI.CloseConnection(native_object);
	}

	public int	FetchLong(String	SqlStmtToExe) throws java.io.IOException
	{
		return dorroren.ICQDBAccessJNI.FetchLong(
				native_object,
				SqlStmtToExe);
	}

	public int	AllocateDbid(int	dwSize) throws java.io.IOException
	{
		return dorroren.ICQDBAccessJNI.AllocateDbid(
				native_object,
				dwSize);
	}
}
