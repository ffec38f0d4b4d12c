/*
 * Acts as the shared base of the COM proxy classes in this package, loading the bridge's native
 * library in a static block that runs once, on first use of this class or any subclass, before
 * their constructors reach native code.
 */
package dorroren;

public class CQComBridgeObjectProxy extends com.bravoria.rjcb.MultithreadedComObjectProxy
{
	public static final String BRIDGEID = "9E3E76CF-3835-42C7-85E5-2833A6A11D74";
	static
	{
		String		dllPath = null;

		// System.load needs an absolute file path, which loadRJCBridge supplies here.
		dllPath = loadRJCBridge("CQComBridge", "9E3E76CF-3835-42C7-85E5-2833A6A11D74", " 6/11/2004 11:31:11 PM");
		try
		{
			System.load(dllPath);
			initializeProxyInfo();
		}
		catch (Throwable t)
		{
			// Report any problem loading or initializing the DLL and go on, as JNIRegistry does
			RuntimeException	e;

			e = new RuntimeException("Unable to load the CQComBridge dll: " + t.getMessage());
			com.bravoria.rjcb.RJCBTrace.printException(e);
		}
	}

	private static native void initializeProxyInfo() throws java.io.IOException;

	protected CQComBridgeObjectProxy(String cls, String iid) throws java.io.IOException
	{
		super(cls, iid);
	}

	public CQComBridgeObjectProxy(long nativeObject)
	{
		super(nativeObject);
	}

	protected CQComBridgeObjectProxy(Object obj, String iid) throws java.io.IOException
	{
		super(obj, iid);
	}
}
