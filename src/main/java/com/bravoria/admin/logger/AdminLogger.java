/*
 * Wraps one static Logger that every instance shares, and tags each message with a class name
 * fixed at construction and a method name. The one-argument level methods use the method name
 * stored by setmName until unsetmName restores "mName". The two-argument overloads take the method
 * name on each call and leave the field alone. Each method forwards msg.toString(), so a null msg
 * throws NullPointerException. getClassMethodNames finds the caller by parsing a printed stack
 * trace, and customLog formats a line for the console.
 */
package com.bravoria.admin.logger;

import com.bravoria.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.apache.log4j.Level;

public class AdminLogger {
	
	public static final String DEFAULT_LOG_FILE = "admin.log";
	public static final Level DEFAULT_LOG_LEVEL = Level.INFO;
	/**
	 * Static, so every AdminLogger writes to the same "HDS.Domain.Membership" logger, which
	 * getLogger also hands to other classes such as AuditInfo.
	 */
	private static Logger logger = Logger.getLogger("HDS.Domain.Membership");
	private static final boolean DEV_LOG_TO_CONSOLE_CONCISE = false;
	private static final String LOG_COMPONENT_NAME = "AdminUI";

	/**
	 * The only constructor overwrites this default, so "CName" is never reported.
	 */
	private String className = "CName";
	/**
	 * The one-argument methods and throwing report this value until setmName is called.
	 */
	private String methodName = "mName";

	public AdminLogger(String className) {
		this.className = className;
	}

	public void setmName(String methodName) {
		this.methodName = methodName;
	}
	/**
	 * Resetting stops a later one-argument call from reporting the previous method's name.
	 */
	public void unsetmName() {
		this.methodName = "mName";
	}

	public static Logger getLogger() {
		return logger;
	}
	
    /**
     * The parser reads the fourth trace line, after the Exception line, getClassMethodNames and
     * testCMName, so this prints the class and method that called testCMName.
     */
    public static void testCMName() {
        String[] cmNames = getClassMethodNames();
        System.out.println(
        	new StringBuffer().append("Info: class = ").append(cmNames[0])
        		.append(", method = ").append(cmNames[1]).toString());
    }
    
    /**
     * Depends on the exact trace layout: it skips three lines and reads the fourth, so adding or
     * removing a call frame between the caller and here changes what is reported.
     */
    private static String[] getClassMethodNames() {
		// Finds the caller's class and method name by parsing the
		// text of a fresh stack trace.

        String[] classMehtodNames = new String[2];
		String s = null;
		String className = null;
		String methodName = null;
		
		try
        {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            (new Exception()).printStackTrace(pw);
            String buf = sw.getBuffer().toString();
            StringReader sr = new StringReader(buf);
            BufferedReader br = new BufferedReader(sr);
            for(int i = 0; i < 3; i++)
                br.readLine();

            // For a line "\tat com.x.Foo.bar(Foo.java:10)", the first space follows "at" and split
            // is the last dot before the parenthesis, which gives class "com.x.Foo" and method
            // "bar". A shorter trace makes s null, and the NullPointerException is not caught
            // below.
            s = br.readLine();
            int space = s.indexOf(' ');
            int paren = s.indexOf('(');
            int split = s.lastIndexOf('.', paren);
            className = s.substring(space + 1, split);
            methodName = s.substring(split + 1, paren);
            
        } catch(IOException e)
        {
            className = "Unkown";
            methodName = "Unkown";
        }
		classMehtodNames[0] = className;
		classMehtodNames[1] = methodName;
		return classMehtodNames;
	}
    
    private void customLog(String type, String cName, String mName, Object msg) {
    	// Produces lines such as "[AdminUI](INFO) Foo,bar: text", printing the type string exactly
    	// as given.
    	System.out.println(new StringBuffer().append("[").append(LOG_COMPONENT_NAME).append("](").append(type).append(") ").append(cName).append(",").append(mName).append(": ").append(msg).toString());
    }


	public void debug(Object msg) {
		logger.debug(className, methodName, msg.toString() );
	}

	public void info(Object msg) {
		logger.info(className, methodName, msg.toString());

	}

	public void audit(Object msg) {
		logger.audit(className, methodName, msg.toString());

	}

	public void config(Object msg) {
		logger.config(className, methodName, msg.toString());

	}

	public void profile(Object msg) {
		logger.profile(className, methodName, msg.toString());

	}

	public void severe(Object msg) {
		logger.severe(className, methodName, msg.toString());
	}

	public void warning(Object msg) {
		logger.warning(className, methodName, msg.toString());
	}

	
	public void debug(String mName, Object msg) {
		logger.debug(className, mName, msg.toString() );
	}

	public void info(String mName, Object msg) {
		logger.info(className, mName, msg.toString());

	}

	public void audit(String mName, Object msg) {
		logger.audit(className, mName, msg.toString());

	}

	public void config(String mName, Object msg) {
		logger.config(className, mName, msg.toString());

	}

	public void profile(String mName, Object msg) {
		logger.profile(className, mName, msg.toString());

	}

	public void severe(String mName, Object msg) {
		logger.severe(className, mName, msg.toString());
	}

	public void warning(String mName, Object msg) {
		logger.warning(className, mName, msg.toString());
	}

	/**
	 * Has no overload that takes a method name, so it always reports the stored method name.
	 */
	public void throwing(Throwable thrown) {
		logger.throwing(className, methodName,thrown);
	}

}
