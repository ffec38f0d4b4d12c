/*
 * Static wrappers that read and write registry values through native methods in the JNIRegistry
 * library, with the hive given as one of the two constants.
 */
package com.bravoria.dashboard.utilities;

public class JNIRegistry {
  // Registry Hives
  public static final int CURRENT_USER		= 0x00000000;
  public static final int LOCAL_MACHINE		= 0x00000001;
			  
  public JNIRegistry() {
  }
			  
  public static String GetRegistryKeyValue(int iHive, String p, String k ) {
    return(GetValue(iHive, p, k ));
  }
   
  public static void SetRegistryKeyValue(int iHive, String p, String k, String v ) {
    SetValue(iHive, p, k, v );
  } 

  public static native String	GetValue(int iHive, String p, String k);
  public static native void	SetValue(int iHive, String p, String k, String v);

  static {
    try {
      // A load failure is only printed, so later native calls throw UnsatisfiedLinkError.
      System.loadLibrary( "JNIRegistry" );
    }
    catch (Throwable t) {
      System.out.println("Unable to load library: " + t);
      t.printStackTrace();
    }
  }
}
