/*
 * Adds level-named logging methods that wrap a source class, method, message and optional
 * parameters in a ParamsMessage and pass it to log4j's log at a fixed level. Loading the class
 * reads logging.xml from the classpath and records the explicit level of each logger that has one,
 * plus the root level. It also switches any root file appender whose path holds %h to the first
 * unused numbered file. resetLogLevels restores the recorded levels, and setAllLogsToDebug walks
 * the same loggers. getLogger routes creation through a shared LoggerFactory so new loggers are
 * built as this subclass.
 */
package com.bravoria.logging;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.spi.RootCategory;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Extends org.apache.log4j.Logger with convenience methods that take the
 * source class and method along with the message.
 */
public class Logger extends org.apache.log4j.Logger implements LoggerMBean
{
	/**
	 * Passed to log4j on every getLogger call so that loggers created there are instances of this
	 * class.
	 */
	private static LoggerFactory myFactory = new LoggerFactory();
	/**
	 * Stays -1 unless the static block finds a root file appender path containing %h and picks a
	 * numbered file for it.
	 */
	private static int m_fileIndex = -1;
	/**
	 * Maps logger name to level name and is filled once at class load; its keys are the only named
	 * loggers the static reset and debug methods touch.
	 */
	static private Hashtable m_defaultLevels = new Hashtable();
	/**
	 * Overwritten at class load with the root logger's configured level; ERROR is only the value
	 * before that.
	 */
	static private String m_defaultRootLevel = Level.ERROR.toString();
	
	/*
	 * Static code block loads the logging configuration, records the default
	 * log levels and picks a unique log file name.
	 */
	static
	{
		//Read in logging config
		ParamsMessage message = new ParamsMessage(null, null, null, null);
		// The throwaway ParamsMessage only supplies a Class for the resource lookup; the leading
		// slash resolves the path from the classpath root.
		URL url = message.getClass().getResource("/logging.xml");
		if (url == null)
		{
			System.out.println("Could not locate logging.xml");
			// Throwing from a static block fails class initialisation, so later uses of this class
			// in the same class loader fail as well.
			throw new IllegalArgumentException("logging.xml could not be found.");
		}
		// Configuration must run before the level snapshot below, or the loggers and levels
		// defined in logging.xml would not exist yet.
		DOMConfigurator.configure(url);
		
		//Grab default log levels
		Enumeration loggers = LogManager.getCurrentLoggers();
		while (loggers.hasMoreElements())
		{
			// Loggers made without LoggerFactory are plain log4j loggers; only name and level are read.
			org.apache.log4j.Logger logger = (org.apache.log4j.Logger) loggers.nextElement();
			String strLoggerName = logger.getName();
			Level loggerLevel = logger.getLevel();
			// Hashtable rejects null values, so a logger without an explicit level is not recorded.
			if (loggerLevel != null) m_defaultLevels.put(strLoggerName, loggerLevel.toString());
		}
		RootCategory rootLogger = (RootCategory) LogManager.getRootLogger();
		// Level.toString gives the level name, such as WARN, which Level.toLevel parses back in
		// resetLogLevels.
		m_defaultRootLevel = rootLogger.getLevel().toString();
			
		//Figure out the log index
		Enumeration appenders = rootLogger.getAllAppenders();
		// Only appenders attached directly to the root logger are examined.
		while (appenders.hasMoreElements()) {
			Appender appender = (Appender) appenders.nextElement();
			if (appender instanceof FileAppender)
			{
				FileAppender fappender = (FileAppender)appender;
				String filename = fappender.getFile();
				int index = filename.indexOf("%h");
				// The test is index > 0, so a %h counts only when it comes after the first
				// character of the path.
				if (index > 0) 
				{
					// The search has no upper bound and ends only at a free name; for
					// logs/app%h.log with app0.log and app1.log present, i runs 0, 1, 2 and the
					// appender moves to logs/app2.log with index 2.
					for (int i=0; true; i++)
					{
						StringBuffer newFileName = new StringBuffer(filename);
						// replace swaps the two characters of %h for the decimal value of i.
						newFileName = newFileName.replace(index, index+2, "" + i);
						File logFile = new File(newFileName.toString());
						if (!logFile.exists())
						{
							fappender.setFile(newFileName.toString());
							m_fileIndex = i;
							// activateOptions makes the appender open the new path; setFile alone
							// only stores the name.
							fappender.activateOptions();

							//Delete bogus log
							File tempFile = new File(filename);
							if (tempFile.exists()) {
								tempFile.delete();
							}
							// break leaves only the search loop; the outer loop goes on to further
							// root appenders, so m_fileIndex ends up holding the last number
							// chosen.
							break;
						}
					}
				}
			}
		}
	}
	
    /**
     * Called by LoggerFactory in this package; other code obtains instances through getLogger.
     */
    protected Logger(String name)
    {
        super(name);
    }

    /**
     * Entry and exit markers are DEBUG records with a fixed message and no parameters.
     */
    public void entering(String sourceClass, String sourceMethod)
    {
    	log(Level.DEBUG, new ParamsMessage(sourceClass, sourceMethod, "ENTERING", null), null);
    }
    
    public void exiting(String sourceClass, String sourceMethod)
    {
    	log(Level.DEBUG, new ParamsMessage(sourceClass, sourceMethod, "EXITING", null), null);
    }
    
	public void debug(String sourceClass, String sourceMethod, String msg)
	{
    	log(Level.DEBUG, new ParamsMessage(sourceClass, sourceMethod, msg, null), null);
	}

	public void debug(String sourceClass, String sourceMethod, String msg, Object[] params)
	{
    	log(Level.DEBUG, new ParamsMessage(sourceClass, sourceMethod, msg, params), null);
	}

	/**
	 * finest, finer, profile and throwing all share DEBUG, so a single DEBUG threshold turns them
	 * on or off together.
	 */
	public void finest(String sourceClass, String sourceMethod, String msg)
	{
    	log(Level.DEBUG, new ParamsMessage(sourceClass, sourceMethod, msg, null), null);
	}

	public void finer(String sourceClass, String sourceMethod, String msg)
	{
    	log(Level.DEBUG, new ParamsMessage(sourceClass, sourceMethod, msg, null), null);
	}

	public void profile(String sourceClass, String sourceMethod, String msg)
	{
		log(Level.DEBUG, new ParamsMessage(sourceClass, sourceMethod, msg, null), null);
	}
	
	public void profile(String sourceClass, String sourceMethod, String msg, Object[] params)
	{
		log(Level.DEBUG, new ParamsMessage(sourceClass, sourceMethod, msg, params), null);
	}

	/**
	 * With a null message the record text is only sourceClass.sourceMethod, and the throwable goes
	 * to log4j separately.
	 */
	public void throwing(String sourceClass, String sourceMethod, Throwable thrown)
	{
    	log(Level.DEBUG, new ParamsMessage(sourceClass, sourceMethod, null, null), thrown);
	}

	public void throwing(String sourceClass, String sourceMethod, String msg, Throwable thrown)
	{
    	log(Level.DEBUG, new ParamsMessage(sourceClass, sourceMethod, msg, null), thrown);
	}

	/**
	 * fine logs at INFO, not DEBUG, alongside audit, config and info.
	 */
	public void fine(String sourceClass, String sourceMethod, String msg)
	{
    	log(Level.INFO, new ParamsMessage(sourceClass, sourceMethod, msg, null), null);
	}

	public void audit(String sourceClass, String sourceMethod, String msg)
	{
    	log(Level.INFO, new ParamsMessage(sourceClass, sourceMethod, msg, null), null);
	}

	public void audit(String sourceClass, String sourceMethod, String msg, Object[] params)
	{
    	log(Level.INFO, new ParamsMessage(sourceClass, sourceMethod, msg, params), null);
	}

	public void config(String sourceClass, String sourceMethod, String msg)
	{
    	log(Level.INFO, new ParamsMessage(sourceClass, sourceMethod, msg, null), null);
	}

	public void config(String sourceClass, String sourceMethod, String msg, Object[] params)
	{
    	log(Level.INFO, new ParamsMessage(sourceClass, sourceMethod, msg, params), null);
	}

	public void info(String sourceClass, String sourceMethod, String msg)
	{
    	log(Level.INFO, new ParamsMessage(sourceClass, sourceMethod, msg, null), null);
	}

	public void info(String sourceClass, String sourceMethod, String msg, Object[] params)
	{
    	log(Level.INFO, new ParamsMessage(sourceClass, sourceMethod, msg, params), null);
	}

	public void severe(String sourceClass, String sourceMethod, String msg)
	{
    	log(Level.ERROR, new ParamsMessage(sourceClass, sourceMethod, msg, null), null);
	}

	public void severe(String sourceClass, String sourceMethod, String msg, Object[] params)
	{
    	log(Level.ERROR, new ParamsMessage(sourceClass, sourceMethod, msg, params), null);
	}

	public void warning(String sourceClass, String sourceMethod, String msg)
	{
    	log(Level.WARN, new ParamsMessage(sourceClass, sourceMethod, msg, null), null);
	}

	public void warning(String sourceClass, String sourceMethod, String msg, Object[] params)
	{
    	log(Level.WARN, new ParamsMessage(sourceClass, sourceMethod, msg, params), null);
	}
	
	/**
	 * The cast holds only when the named logger was first created through myFactory, because log4j
	 * returns an existing logger as it is.
	 */
	public static Logger getLogger(String name) {
		return (Logger) org.apache.log4j.Logger.getLogger(name, myFactory);
	}
	
	/**
	 * Each check matches the level its logging method uses: config at INFO, profile at DEBUG,
	 * severe at ERROR and warning at WARN.
	 */
	public boolean isConfigEnabled() { return isInfoEnabled(); }
	public boolean isProfileEnabled() { return isDebugEnabled(); }
	public boolean isSevereEnabled() { return isEnabledFor(Level.ERROR); }
	public boolean isWarningEnabled() { return isEnabledFor(Level.WARN); }
	
	/**
	 * @return  Returns the file index for the unique log file used
	 * by the given process.
	 */
	public static int getLogFileIndex()
	{
		return m_fileIndex;
	}
	
	/**
	 * Resets all log levels to the default levels.
	 */
	public static void resetLogLevels()
	{
		// Only loggers that had an explicit level at class load are reset; loggers created or
		// given levels later keep their current level.
		Enumeration names = m_defaultLevels.keys();
		while (names.hasMoreElements())
		{
			String loggerName = (String) names.nextElement();
			String loggerLevel = (String) m_defaultLevels.get(loggerName);
			Logger logger = getLogger(loggerName);
			if (logger != null)
			{
				// Stored values are never null, so each logger gets its recorded level back, for
				// example the name WARN parsed to Level.WARN.
				logger.setLevel(loggerLevel==null ? null : Level.toLevel(loggerLevel));
			}
		}
		
		RootCategory rootLogger = (RootCategory) LogManager.getRootLogger();
		// The root is reset only when a non-empty default was recorded.
		if (rootLogger != null && m_defaultRootLevel != null && m_defaultRootLevel.length() != 0)
		{
			rootLogger.setLevel(Level.toLevel(m_defaultRootLevel));
		}
	}
	
	/**
	 * Sets the log levels for all modules to DEBUG.
	 */
	public static void setAllLogsToDebug()
	{
		// Covers the recorded loggers plus the root, the same set that resetLogLevels restores
		// from the snapshot.
		Enumeration names = m_defaultLevels.keys();
		while (names.hasMoreElements())
		{
			String loggerName = (String) names.nextElement();
			Logger logger = getLogger(loggerName);
			if (logger != null)
			{
				logger.setLevel(Level.DEBUG);
			}
		}
		
		RootCategory rootLogger = (RootCategory)LogManager.getRootLogger();
		if (rootLogger != null) {
			rootLogger.setLevel(Level.DEBUG);
		}
	}
	
	/**
	 * Dumps the log levels for all loggers.
	 */
	public static void dumpLoggers()
	{
		System.out.println("LOGGERS");
		// Prints name: level for each current logger, showing null for those without their own
		// level, then the root last.
		for (Enumeration loggers = LogManager.getCurrentLoggers(); loggers != null && loggers.hasMoreElements(); )
		{
			Logger logger = (Logger) loggers.nextElement();
			if (logger != null) {
				String strLoggerName = (logger.getName() != null ? logger.getName() : "UNKNOWN");
				String strLoggerLevel = (logger.getLevel() != null ? logger.getLevel().toString() : "null");
				System.out.println(strLoggerName + ": " + strLoggerLevel);
			}
		}
		
		RootCategory rootLogger = (RootCategory) LogManager.getRootLogger();
		if (rootLogger != null) {
			String strRootLoggerName = (rootLogger.getName() != null ? rootLogger.getName() : "ROOT");
			String strRooLoggerLevel = (rootLogger.getLevel() != null ? rootLogger.getLevel().toString() : "null");
			System.out.println(strRootLoggerName + ": " + strRooLoggerLevel);
		}
	}
}
