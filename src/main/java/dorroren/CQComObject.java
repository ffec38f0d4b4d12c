/*
 * Makes ICQComObjectProxy creatable: the no-argument constructor asks for a new object by CLSID,
 * and the others wrap a native handle or an existing object.
 */
package dorroren;

public class CQComObject extends dorroren.ICQComObjectProxy
{
	public static final String	CLSID = "9523D718-417C-11D4-94FF-00105A179237";

	public CQComObject(long nativeObject)
	{
		super(nativeObject);
	}

	public CQComObject(Object obj) throws java.io.IOException
	{
		super(obj, ICQComObjectProxy.IID);
	}

	public CQComObject() throws java.io.IOException
	{
		super(CQComObject.CLSID, ICQComObjectProxy.IID);
	}
}
