package com.bravoria.dashboard.utilities;

// Stand-in for the native library JNIRegistry (the Windows registry behind the project's
// JNIRegistry class, whose native copy is in src/unbuilt/002_com). The registry is a
// properties file (system property jniregistry.file, default ~/.jniregistry.properties) keyed
// "<hive>\<path>\<key>"; a value not stored there is read from the process environment when the
// path is an environment key ("Environment" or "...\Session Manager\Environment").

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class JNIRegistry {
  // Registry Hives
  public static final int CURRENT_USER		= 0x00000000;
  public static final int LOCAL_MACHINE		= 0x00000001;
			  
  public JNIRegistry() {
  }
			  
  /**
   * Reads a value for key k under path p in the chosen hive (CURRENT_USER or LOCAL_MACHINE).
   */
  public static String GetRegistryKeyValue(int iHive, String p, String k ) {
    return(GetValue(iHive, p, k ));
  }
   
  public static void SetRegistryKeyValue(int iHive, String p, String k, String v ) {
    SetValue(iHive, p, k, v );
  } 

  public static synchronized String GetValue(int iHive, String p, String k) {
    String v = load().getProperty(iHive + "\\" + p + "\\" + k);
    if (v == null && p.endsWith("Environment"))
      v = System.getenv(k);
    return v;
  }

  public static synchronized void SetValue(int iHive, String p, String k, String v) {
    Properties props = load();
    props.setProperty(iHive + "\\" + p + "\\" + k, v);
    try (OutputStream out = new FileOutputStream(file())) {
      props.store(out, "JNIRegistry stand-in");
    } catch (Exception e) {
      System.out.println("Unable to write registry value: " + e);
    }
  }

  private static File file() {
    return new File(System.getProperty("jniregistry.file",
        System.getProperty("user.home") + File.separator + ".jniregistry.properties"));
  }

  private static Properties load() {
    Properties props = new Properties();
    File f = file();
    if (f.exists()) {
      try (InputStream in = new FileInputStream(f)) {
        props.load(in);
      } catch (Exception e) {
        System.out.println("Unable to read registry: " + e);
      }
    }
    return props;
  }
}
