/*
 * Makes ICQDBSetupProxy creatable by CLSID or by wrapping a handle or object, passing the same
 * literal interface id string that ICQDBSetupProxy itself uses.
 */
package dorroren;

public class CQDBSetup extends dorroren.ICQDBSetupProxy
{
	public static final String	CLSID = "F2EFF8B5-8E8E-11D4-9520-00105A179237";

	public CQDBSetup(long nativeObject)
	{
		super(nativeObject);
	}

	public CQDBSetup(Object obj) throws java.io.IOException
	{
		super(obj, "725CFE51-8F38-11D4-9524-00105A179237");
	}

	public CQDBSetup() throws java.io.IOException
	{
		super(CQDBSetup.CLSID, "725CFE51-8F38-11D4-9524-00105A179237");
	}
}
