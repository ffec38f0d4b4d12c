package com.bravoria.ssm;

import com.bravoria.logging.Logger;

/**
 * This interface defines the SessionEngine types.
 *
 * Currently there exist three forms of enumerating the Session Engines:
 * SP/SJ        = Single Process/Single Jvm
 * MP/SJ        = Multiple Process/Staged As Single Jvm
 * MP/MJ        = Multiple Process/Multiple Jvm
 *
 * The property ssm_type is set in the ssm.properties 
 * so that initialization of appropriate Session Engine can be determined.
 */
public interface SSMFinals
{
   /**
    * Session Engine types
    */
   public static final String SSM_TYPE = "ssm_type";

   /**
    * Accepted values for ssm_type. SessionManager defaults to mpsj when the property is absent and
    * treats any unknown value as mpmj.
    */
   public static final String SP_SJ = "spsj";
   public static final String MP_SJ = "mpsj";
   public static final String MP_MJ = "mpmj";
   public static final String SYNCHRONIZE = "synchronize";

   /**
      * Topic for JMS Applications - in CSM messaging
    */

   public static final String TOPIC = "SSM";	


   /** 
    * Base name of properties
    */
   public static final String SESSION_TIMEOUT = "session_timeout";
   /**
    * Property keys read from PROPERTY_FILE. The path starts with a slash, so getResourceAsStream
    * resolves it from the classpath root rather than the package directory.
    */
   public static final String CLEANUP_FREQUENCY = "cleanup_frequency";
   public static final String INCLUDE_SECURITY_CONTEXT = "include_security_context";
   public static final String PROPERTY_FILE = "/ssm.properties";

   /**
    * Initialize the Logger for this class here so that logging method signature is much cleaner
    */
   public static final Logger SSMLogger = Logger.getLogger("HDS.infrastructure.SSM");
   public static final String SESSION_CONTEXT_ID = "SSM-SessionContext-ID";
   public static final String REMOVE_SESSION_FROM_MEMORY = "REMOVE_SESSION_FROM_MEMORY";
}
