/*
 * Reads, queries, edits and writes back the report server settings kept in reportserver.ini inside
 * a directory the caller gives. load must run first, because every other method except setPortNo
 * works on the Properties object that load creates. save writes that same object back to the same
 * file name. Getters look up a key constant and fall back to a default when the key is absent, and
 * the numeric getters parse the stored string. Setters change only the in-memory copy until save
 * runs.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

class RSConfigProperties
{
	/**
	 * Stays null until load gets the file open, so calling other methods before that throws
	 * NullPointerException.
	 */
	private Properties configProperties;

	// module constants 
	final static String INI_FILE_NAME						=	java.io.File.separator + "reportserver.ini";
	/**
	 * The String constants from here to PJC_SERVER_PROTOCOL are ini keys. PJCServerTimeout is the
	 * exception: it is the fallback value for PJC_SERVER_TIME_OUT.
	 */
	final static String RSESESSION_TIME_INTERVAL 			=	"SessionTimeInterval";
	final static String WORKING_DIRECTORY					=	"WorkingDirectory";
	final static String PJC_SERVER_NAME						=	"PJCServerName";
	final static String LOG_LEVEL							=	"LogLevel";
	final static String	PORT_NO								=	"PortNo";
	final static String PJC_VIRTUAL_ROOT_DIRECTORY			=	"PJCVirtualRootDir";
	final static String PJC_SERVER_TIME_OUT					=	"PJCServerConnectionRetryInterval";
	final static int	PJCServerTimeout					=	5;
	final static String PJC_SERVER_PROTOCOL					=	"PJCServerProtocol";
	final static String DEFAULT_HOST_NAME					=	"localhost";
	/**
	 * 600000 milliseconds, the unit that getRSESessionTimeInterval returns.
	 */
	final static int	DEFAULT_TIME_INTERVAL				=	1000*60*10; //10 minutes
	final static String DEFAULT_WORKING_DIR				=	"\\generated";
	final static String	DEFAULT_LOG_DIR					=	"";
	final static int	DEFAULT_LOG_LEVEL					=	0;
	final static String DEFAULT_PJC_VIRTUAL_ROOT_DIRECTORY	=	"projectconsole";	
	final static String	DEFAULT_SERVER_PROTOCOL				=	"http";	
	/**
	 * Fallback for getPortNo when the file has no usable PortNo entry; it stays empty until
	 * setPortNo is called.
	 */
	private String portNo="";
	
	
	//constructor
	public RSConfigProperties()
	{
	}
	
	//load ini file
	public boolean load(String iniDir)
	{
		// Any IOException, including a missing file, makes load return false. If reading fails
		// after the Properties object is created, that object is left empty or only partly filled.
		try
		{
			String fileName = iniDir+INI_FILE_NAME;
			FileInputStream fileStream = new FileInputStream( fileName );
			configProperties = new Properties() ;
			configProperties.load(fileStream);
			fileStream.close();
			return true;
		}
		catch(IOException ex)
		{
			return false;
		}
	}
	public  void setPortNo(String port)
	{
		portNo =port;
	}
	public String getPJCServerName()
	{
			
		String	prop = (String)configProperties.get(PJC_SERVER_NAME);
		if (prop == null)
			return DEFAULT_HOST_NAME;
		return prop;		
	}

	public void setPJCServerName(String name)
	{
		configProperties.put(PJC_SERVER_NAME, name);
	}
	public String getPJCServerProtocol()
	{
		
		String	prop = (String)configProperties.get(PJC_SERVER_PROTOCOL);
		if (prop == null)
			return DEFAULT_SERVER_PROTOCOL;
		return prop;		
	}

	public void setPJCServerProtocol(String protocol)
	{
		configProperties.put(PJC_SERVER_PROTOCOL, protocol);
	}

	public String getPJCVirtualRootDir()
	{
		String	prop = (String)configProperties.get(PJC_VIRTUAL_ROOT_DIRECTORY);
		if (prop == null)
			return DEFAULT_PJC_VIRTUAL_ROOT_DIRECTORY;
		return prop;		
	}

	// get log level
	public int getLogLevel()
	{
		
		String	prop = (String)configProperties.get(LOG_LEVEL);
		if (prop == null)
			return DEFAULT_LOG_LEVEL;
		// Unlike the interval getters, this does not catch a non-numeric value, so
		// NumberFormatException reaches the caller.
		return Integer.parseInt(prop);		
	}
	
	public long getRSESessionTimeInterval()
	{
		String	prop = (String)configProperties.get(RSESESSION_TIME_INTERVAL);
		if (prop == null)
			return DEFAULT_TIME_INTERVAL;
		try
		{
			// The stored value is in minutes and is converted to milliseconds: 15 gives 15*1000*60
			// = 900000.
			return Integer.parseInt(prop)*1000*60;	// in min * 1000*60
		}
		catch (NumberFormatException ex)
		{
				return DEFAULT_TIME_INTERVAL;
		}
	}
	
	public void setLogLevel(String level)
	{
		configProperties.put(LOG_LEVEL, level);
	}
	
	public long getPortNo()
	{
		String	prop = (String)configProperties.get(PORT_NO);
		// A PortNo entry that is not a number is ignored. The fallback then needs setPortNo to
		// have supplied a numeric string, because parsing the initial empty string throws
		// NumberFormatException.
		if (prop != null)
		{
			try
			{
				return Integer.parseInt(prop);
			}
			catch (NumberFormatException ex)
			{
			}
		}
		// fall back to the port given through setPortNo
		return Integer.parseInt(portNo);		
	}
	
	public long getPJCServerTimeOutInterval()
	{
		
		String	prop = (String)configProperties.get(PJC_SERVER_TIME_OUT);
		if (prop == null)
			return PJCServerTimeout;
		try
		{
			// Unlike the session interval, this value is returned as stored, with no unit
			// conversion.
			return Integer.parseInt(prop);
		}
		catch (NumberFormatException ex)
		{
				return PJCServerTimeout;
		}
		
	}
	
	public void setPJCServerTimeOutInterval(String servertimeout)
	{
		configProperties.put(PJC_SERVER_TIME_OUT, servertimeout);
	}

	public String toString()
	{
		String prp = new String();
		// Pairs come in the Properties enumeration order, not file order. Each is followed by ",
		// ", so a non-empty result ends with a comma and space, and an empty set gives an empty
		// string.
		Enumeration enumeration = configProperties.keys();
		while(enumeration.hasMoreElements())
		{
			String key	= (String)enumeration.nextElement();
			String value= (String)configProperties.get(key); 
			prp = prp + key + "=" + value + ", ";
		}
		return prp;
	}
	
	public void save(String iniDir)
	{
		// Overwrites the ini file with the current in-memory pairs and an empty header comment. An
		// IOException is dropped, so the caller gets no sign of failure.
		try
		{
			String fileName = iniDir+INI_FILE_NAME;
			FileOutputStream fileStream = new FileOutputStream( fileName );
			configProperties.save(fileStream, "");
			fileStream.close();
		}
		catch(IOException ex)
		{
		}
	}

}
