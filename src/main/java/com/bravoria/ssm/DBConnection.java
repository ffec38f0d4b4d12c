/*
 * Loads database settings from the classpath properties resource once, when the class initializes,
 * looks up a JNDI DataSource with them, and hands out connections from it using the configured
 * user and password. It also turns serializable objects, such as session contexts, into
 * Java-serialized bytes and reads them back from Blob columns. At debug level the serialized size
 * is logged, and a session context is read back once as a check. Callers release a connection with
 * its statement and result set through returnConnection.
 */
package com.bravoria.ssm;

import com.bravoria.ssm.mpmj.MPMJ_SessionContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DBConnection
   implements 
      SSMFinals
{

   private static String dbUser; 
   private static String dbPassword; 
   private static String dbURL;
   private static String dbContextFactory;
   private static String dbDataSource;
   /**
    * Stays null if the static block fails before the lookup, which makes getConnection return
    * null.
    */
   private static DataSource ds;

   static
   { 
      try
      {
	  // The resource is found through the SessionManager class, and the leading slash in
	  // PROPERTY_FILE makes the path absolute on the classpath. If the file is missing, in is null
	  // and load throws, which is caught below and leaves every setting null.
	  InputStream in =
		       classForName(
		       "com.bravoria.ssm.SessionManager")
		       .getResourceAsStream(PROPERTY_FILE);

	  Properties ssmProps = new Properties();

	  ssmProps.load(in);

	  dbURL = ssmProps.getProperty("db_url");
	  dbUser = ssmProps.getProperty("db_user");
	  dbPassword = ssmProps.getProperty("db_password");
	  dbContextFactory = ssmProps.getProperty(
	     "db_context_factory");
	  dbDataSource = ssmProps.getProperty(
	     "db_datasource");

	  // db_url is used as the JNDI provider URL, not as a JDBC URL; both it and the context
	  // factory name must be set for the lookup of db_datasource to succeed.
	  Hashtable parms = new Hashtable();
	  parms.put(Context.INITIAL_CONTEXT_FACTORY, dbContextFactory);
    	  parms.put(Context.PROVIDER_URL, dbURL);
    	  Context ctx = new InitialContext(parms);
    	  ds  = (javax.sql.DataSource)ctx.lookup(dbDataSource);
      }
	catch (Exception e)
	{
	   // Failures are only printed, so class initialization still completes and later calls see
	   // null fields.
	   e.printStackTrace();
	}
   }

   /**
    * Convert Blob object to object
    */
   public static Object convertBlobToObject(Blob aBlob) 
      throws SQLException, ClassNotFoundException, IOException
   {
      Object retVal = null;
       
         try
         {
            // A null stream gives a null result. Any failure, including a SQLException from the
            // Blob or a missing class during readObject, is logged and rethrown as an IOException
            // carrying the original exception's text.
            InputStream iStream = aBlob.getBinaryStream();
            if (iStream != null)
            {
               ObjectInputStream ois = new ObjectInputStream(iStream);
               retVal = ois.readObject();
            }
         } 
         catch (Exception e)  
         {
            e.printStackTrace();
            SSMLogger.severe("DBConnection", "convertBlobToObject",
                                "Failed to convert blob to object.");
            throw new IOException(e.toString());
         }
     
         return (retVal);
      }
   
      /**
       * Convert object to byte stream
       */
      public static byte[] convertObjectToByteStream(Serializable anObject)
         throws IOException
      {
         try
         {
            ByteArrayOutputStream byteStream =
               new ByteArrayOutputStream();
            ObjectOutputStream objOutStream =
               new ObjectOutputStream(byteStream);
            // Save the context...
            objOutStream.writeObject(anObject);
            // Flushing pushes the object stream's buffered bytes into byteStream before its size
            // is measured or copied; without it the array could lack its tail.
            objOutStream.flush();
            
            if (SSMLogger.isDebugEnabled())
              logObjectSize(byteStream, anObject);
            
            byte[] objectInBytes = byteStream.toByteArray();
            
            // This debug-only round trip deserializes the bytes as a session context to confirm
            // they can be read back. A failure here is logged but does not stop the bytes from
            // being returned.
            if (SSMLogger.isDebugEnabled())
            {
               if (anObject instanceof MPMJ_SessionContext)
               {
                  // Try to read byte array... just a check.
                  try
                  {
                     ByteArrayInputStream bins =
                        new ByteArrayInputStream(objectInBytes);
                     ObjectInputStream ois =
                        new ObjectInputStream(bins);
                     
                     MPMJ_SessionContext aContext =
                        (MPMJ_SessionContext)ois.readObject();
                        
                     SSMLogger.debug("DBConnection", "convertObjectToByteStream",
                                     "Successfully reconstructed session context " + 
                                        aContext.getId() + "-" +
                                        aContext.getName());  
                  } 
                  catch (Exception checke)
                  {
                     checke.printStackTrace();
                     MPMJ_SessionContext aContext = (MPMJ_SessionContext)anObject;
                     SSMLogger.severe("DBConnection", "convertObjectToByteStream",
                                         "Failed to reconstruct session context" +
                                            aContext.getId() + "-" +
                                            aContext.getName());
                  }  
               }
            }
            
            return (objectInBytes);
         }
         catch (Exception e)
         {
            e.printStackTrace();
            SSMLogger.severe("DBConnection", "convertObjectToByteStream",
               "Failed to convert object to byte stream: " + anObject.getClass().getName());
            // Any serialization failure, such as a field that cannot be serialized, reaches the
            // caller as an IOException with the cause's text.
            throw new IOException(e.toString());
         }
      }
   
      
      /**
       * Obtain an SQL connection to the database.
       * @return a connection to the database.
       */
      public static Connection getConnection() {
         try  {
     	     // Any failure, including a DataSource left null by a failed initialization, returns
     	     // null instead of throwing, so callers must check the result.
     	     return ds.getConnection(dbUser, dbPassword);
         }
         catch (Exception e)
         {
    	     return null;
         }
      }
      
   
      /**
       * Logs the total size of the stored object.
       * @param byteStream The ByteArrayOutputStream associated with the object
       * to be stored.
       * @param anObject The object to be stored
       */
      public static void logObjectSize(ByteArrayOutputStream byteStream,
                                       Object anObject)
      {
         // Integer division truncates: 2,999 bytes logs as 2 KB, and anything under 1,000 bytes
         // logs as 0 KB.
         int size = byteStream.size() / 1000;
         
         StringBuffer message = new StringBuffer("Size of object is ");
         message.append(size);
         message.append(" KB. ");
         
         if (anObject instanceof MPMJ_SessionContext)
         {
            MPMJ_SessionContext aContext = (MPMJ_SessionContext)anObject;
            message.append(" Session id: ").append(aContext.getId());
            message.append(" Context Name: ").append(aContext.getName());
         }
         
         SSMLogger.debug("DBConnection", "converObjectToByteStream",
                            message.toString());
      }
   
      /**
       * An indication to return the connection represented by the parameters.
       */
       public static void returnConnection(Connection con,
                                           PreparedStatement ps,
                                           ResultSet rs)
	{
	   // Closes the statement, then the result set, then the connection, skipping any that are
	   // null. If an earlier close throws, the exception is swallowed and the later closes are
	   // skipped.
	   try {
	      if (ps != null)
		 ps.close();

	      if (rs != null)
		 rs.close();

	      if (con != null)
		 con.close();

	   } catch (Exception e) {
	   }
        }

   /**
    * NoClassDefFoundError is an Error, so the catch of Exception in the static block does not
    * catch it, and a missing SessionManager class makes this class fail to initialize.
    */
   static Class classForName(String className) {
       try {
	   return Class.forName(className);
       }
       catch (ClassNotFoundException e) {
	   throw new NoClassDefFoundError(e.getMessage());
       }
   } 

}
