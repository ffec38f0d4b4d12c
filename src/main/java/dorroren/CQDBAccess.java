/*
 * Makes ICQDBAccessProxy creatable: the no-argument constructor creates a new object by CLSID, and
 * the others wrap a native handle or an existing object.
 */
package dorroren;

public class CQDBAccess extends dorroren.ICQDBAccessProxy
{
	public static final String	CLSID = "5872B192-640C-11D4-950A-00105A179237";

	public CQDBAccess(long nativeObject)
	{
		super(nativeObject);
	}

	public CQDBAccess(Object obj) throws java.io.IOException
	{
		super(obj, ICQDBAccessProxy.IID);
	}

	public CQDBAccess() throws java.io.IOException
	{
		super(CQDBAccess.CLSID, ICQDBAccessProxy.IID);
	}
}
