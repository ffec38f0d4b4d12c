/*
 * Reads reportserver.ini from a given directory into a Properties object and serves typed
 * settings, each falling back to a constant default when its key is absent. The constructor loads
 * the file and records its modification time. reLoad compares that time with the file's current
 * one and replaces the whole Properties object only when they differ. Interval settings are read
 * in minutes and returned in milliseconds. Load failures become RSException with the
 * CANNOT_FIND_REPORT_INI_FILE message, filled in with the directory.
 */
package com.bravoria.reportserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

public class RSConfigProperties {
    
    
    /**
     * Replaced as a whole by reLoad; every getter reads from whichever object is current.
     */
    private Properties configProperties;
    static final String INI_FILE_NAME = "reportserver";
    /**
     * Keys looked up in the ini file; as with any Properties key, lookups are case-sensitive.
     */
    static final String RSESESSION_TIME_INTERVAL = "SessionTimeInterval";
    static final String WORKING_DIRECTORY = "WorkingDirectory";
    static final String PJC_SERVER_NAME = "PJCServerName";
    static final String LOG_LEVEL = "LogLevel";
    static final String PORT_NO = "PortNo";
    static final String PJC_VIRTUAL_ROOT_DIRECTORY = "PJCVirtualRootDir";
    static final String PJC_SERVER_TIME_OUT = "PJCServerConnectionRetryInterval";
    static final String ENABLE_CACHE = "EnableCache";
    static final String CONFIG_FILE_CHANGE_MONITOR_INTERVAL = "ChangeMonitorInterval";
    static final String PJC_SERVER_PROTOCOL = "PJCServerProtocol";

    /**
     * 600000 ms is ten minutes, the session interval used when the key is missing or not a whole
     * number.
     */
    static final int DEFAULT_TIME_INTERVAL = 600000; //ms
    static final String DEFAULT_WORKING_DIR = File.separator + "generated";  
    static final String DEFAULT_LOG_DIR = ""; 
    static final int DEFAULT_LOG_LEVEL = 0; 
    static final String DEFAULT_PJC_VIRTUAL_ROOT_DIRECTORY = "projectconsole"; 
    /**
     * One minute in ms, the fallback for the connection retry interval.
     */
    static final int PJCServerTimeout = 60000;
    static final boolean DEFAULT_CACHE = false;
    /**
     * Two minutes in ms.
     */
    static final long DEFAULT_CONFIG_FILE_CHANGE_MONITOR_INTERVAL = 120000;
    static final String DEFAULT_SERVER_PROTOCOL = "http";
    
    /**
     * Modification time of the file as last loaded; reLoad reads the file again only when this
     * differs.
     */
    private long lastModified = 0L;
    
    /**
     * Port fallback for getPortNo; it stays empty until setPortNo is called.
     */
    private String portNo = "";

    private String configFileDirectory;

    public RSConfigProperties(String configFileDirectory) throws RSException {
        this.configFileDirectory = configFileDirectory;

        try{
            // Sets the name of configuration file here!        
            String configFileFullPath = configFileDirectory + File.separator + this.INI_FILE_NAME + RSFileExtensionConstants.INI;
            File file = new File(configFileFullPath);
            FileInputStream configFile = new FileInputStream( file );
            
            configProperties = new Properties();
            configProperties.load(configFile);
            configFile.close();
	        lastModified = file.lastModified();
        } catch ( IOException  e ) {
			// The directory is passed as the argument filled into the resource message.
			RSException rs = RSException.getRSException(e, com.bravoria.reportserver.RSConstants.CANNOT_FIND_REPORT_INI_FILE, configFileDirectory);
			throw rs;
        }

    }

	/**
	 * Rereads the file from the directory the constructor was given.
	 */
	public void reLoad() throws RSException {
        
		String configFileDirectory = this.configFileDirectory;
        try{
            // Sets the name of configuration file here!
            String configFileFullPath = configFileDirectory + File.separator +this.INI_FILE_NAME + RSFileExtensionConstants.INI;
            File file = new File(configFileFullPath);
            // File.lastModified reports 0 for a missing file, which differs from a loaded time, so
            // the open below then fails with FileNotFoundException and RSException is thrown.
            long currentLastModified = file.lastModified(); 
            if(lastModified != currentLastModified) {
                lastModified = currentLastModified;
	            FileInputStream configFile = new FileInputStream( file );
    			configProperties = new Properties();
    			configProperties.load(configFile);
    			configFile.close();
            }
        } catch ( IOException  e ) {
			RSException rs = RSException.getRSException(e, com.bravoria.reportserver.RSConstants.CANNOT_FIND_REPORT_INI_FILE, configFileDirectory);
			throw rs;
        }
		
    } 
 
    public void setPortNo(String portNo){
	this.portNo = portNo;
    } 

    
   public String getPJCServerName() {
       // An absent key falls back to localhost.
       String serverURL = (String)configProperties.get(PJC_SERVER_NAME);
       if ( serverURL == null) {
           return RSConstants.LOCAL_HOST_NAME;
       }
       return serverURL;
   }
    
    
   public String getWorkingDirectory(){
       String workingDir = (String)configProperties.get(WORKING_DIRECTORY);
       if( workingDir  == null ) {
           // Fallback is the parent of user.dir plus /generated, e.g. /rs/bin gives
           // /rs/generated; a root directory has a null parent and gives "null/generated".
           workingDir = System.getProperty(RSConstants.CURRENT_WORKING_DIRECTORY);
	   File workingDirFile = new File(workingDir);
	   String workingDirParent = workingDirFile.getParent();
           return (workingDirParent + DEFAULT_WORKING_DIR); // Return the parent of the current working dir + /generated 
       }
       return workingDir;
   }
   public String getPJCServerProtocol() {
       String protocol = (String)configProperties.get(PJC_SERVER_PROTOCOL);
       if(protocol == null) {
           return DEFAULT_SERVER_PROTOCOL;
       }
       return protocol;
   }
   
   public String getPJCVirtualRootDir() {
       String virtualRootDir = (String)configProperties.get(PJC_VIRTUAL_ROOT_DIRECTORY);
       if(virtualRootDir == null) {
           return DEFAULT_PJC_VIRTUAL_ROOT_DIRECTORY;
       }
       return virtualRootDir;
   }
   
   /**
    * A non-numeric value is not caught here, so NumberFormatException reaches the caller; the
    * default 0 is the level RSLogger.setLevel maps to FATAL.
    */
   public int getLogLevel(){
       String logLevel = (String)configProperties.get(LOG_LEVEL);
       if( logLevel == null ) {
           return DEFAULT_LOG_LEVEL; // Return a default level!
       }
       return Integer.parseInt(logLevel);
   }
   
     // RSE session time interval, return ms 
   public long getRSESessionTimeInterval(){
       String sessionTimeInterval = (String)configProperties.get(RSESESSION_TIME_INTERVAL);
       if(sessionTimeInterval != null ){
           try{
               // The setting is in minutes, e.g. 10 gives 600000 ms; a value that is not an
               // integer falls back to the default.
               return Integer.parseInt(sessionTimeInterval)*60000; //return ms
           }catch(NumberFormatException nfe){
               return DEFAULT_TIME_INTERVAL;
           }
       }
       return DEFAULT_TIME_INTERVAL;
   }
   
   /**
    * A valid PortNo key wins; otherwise the value from setPortNo is parsed, and if that was never
    * set the empty string makes Integer.parseInt throw NumberFormatException.
    */
   public long getPortNo() {
       String portNo = (String)configProperties.get(PORT_NO);
       if( portNo != null ){
           try{
               return Integer.parseInt(portNo);
           }catch(NumberFormatException nfe){
           }
       }
       return Integer.parseInt(this.portNo);
   }
   
     // PJC server connection retry interval, return ms 
   public long getPJCServerTimeOutInterval(){
       String timeout = (String)configProperties.get(PJC_SERVER_TIME_OUT);
       if(timeout !=null) {
           try{
               // Minutes to ms, e.g. 2 gives 120000.
               return Integer.parseInt(timeout) * 60000;
           }catch(NumberFormatException nfe) {
               return PJCServerTimeout;
           }
       }
       return PJCServerTimeout;
   }
   
   public boolean isCacheEnabled(){
       String cacheEnable = (String)configProperties.get(ENABLE_CACHE);
       if(cacheEnable == null ){
	   return DEFAULT_CACHE;
       }
       // Boolean.valueOf is true only for "true" in any letter case; any other text, such as "yes"
       // or "1", gives false.
       return Boolean.valueOf(cacheEnable).booleanValue();
   }
    
   public String toString(){
       String str = new String();
       // Keys come out in Hashtable order, not file order; each pair ends with ", " including the
       // last, and an empty file gives an empty string.
       Enumeration propsEnum = configProperties.keys();
       while( propsEnum.hasMoreElements() ){
           String name = (String)propsEnum.nextElement();
           String value = (String)configProperties.get(name);
           str += name+"="+value+", ";
       }
       return str;
   }
   
   public String getCurrentDirectory(){
        // Reads the same user.dir property that getWorkingDirectory uses for its fallback.
        return System.getProperty("user.dir");
   }
   
   
   // Config file change monitor interval, return ms
	public long getConfigFileChangeMonitor(){
	    String timeout = (String)configProperties.get(CONFIG_FILE_CHANGE_MONITOR_INTERVAL);
	    if(timeout !=null) {
	        try{
	            // Minutes to ms, as in the other interval getters.
	            return Integer.parseInt(timeout) * 60000;
	        }catch(NumberFormatException nfe) {
	            return DEFAULT_CONFIG_FILE_CHANGE_MONITOR_INTERVAL;
	        }
	    }
	    return DEFAULT_CONFIG_FILE_CHANGE_MONITOR_INTERVAL;    
	}
}
