package com.bravoria.management;

import com.bravoria.common.process.IProcessInfo;
import com.bravoria.logging.Logger;
import com.sun.jdmk.comm.HtmlAdaptorServer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

/**
 * Implementation of the IManagementAgent using the Sun JMX reference
 * implementation.
 * 
 * Properties used to contruct the agent are retrieved from the following
 * files, in this order:
 * 
 * - /mgmtsvc.properties - this file holds the default property values
 * 
 * When specifying a port for the HTML adaptor, the process ID of the app
 * is added to the port.
 * 
 * @see IManagementAgent
 */
public class ManagementAgent implements IManagementAgent
{
    private static final String CLASS_NAME = "com.bravoria.management.ManagementAgent";

    private static Logger logger = Logger.getLogger("MangementAgent");

    /**
     * The MBean server.
     */
    private MBeanServer server;

    /**
     * Domain and other values for the MBean server.
     */
    private String mBeanServerDomain;
    private String htmlAdaptorDomain;
    private String htmlAdaptorName;
    private int htmlAdaptorPort;

    /**
     * Constructs the HTML protocol adaptor using the values specified in
     * the properties file.
     */
    public ManagementAgent()
    {
        parsePropertiesFile("/mgmtsvc.properties");

        // The properties must be parsed first, because the domain, port and name all come from
        // them.
        server = MBeanServerFactory.createMBeanServer(mBeanServerDomain);
        HtmlAdaptorServer html = new HtmlAdaptorServer(htmlAdaptorPort);
        try
        {
            StringBuffer name = new StringBuffer(64);
            name.append(htmlAdaptorDomain).append(':');
            name.append("name=").append(htmlAdaptorName);
            name.append(",port=").append(htmlAdaptorPort);
            // With the defaults, the name is "Adaptor:name=HTML,port=8020", plus any process ID
            // offset on the port.
            server.registerMBean(html, new ObjectName(name.toString()));
        }
        catch (Exception e)
        {
            logger.severe(CLASS_NAME, "init", "Failed to register HTML adaptor");
            logger.throwing(CLASS_NAME, "init", e);
        }

        // The adaptor is started even when its registration above failed.
        html.start();
    }

    /**
     * Returns the MBean server used by this management agent.
     * 
     * @return The MBean server.
     */
    public MBeanServer getMBeanServer()
    {
        return server;
    }
    
    /**
     * @see com.bravoria.management.IManagementAgent#registerMBean
     */
    public void registerMBean(Object object, String mBeanName)
    {
        try
        {
            // An invalid name or an already registered name is only logged, so the caller cannot
            // tell that registration failed.
            server.registerMBean(object, new ObjectName(mBeanName));
        }
        catch (Exception e)
        {
            logger.warning(CLASS_NAME, "registerMBean", "Failed to register MBean \"" + mBeanName + '"');
            logger.throwing(CLASS_NAME, "registerMBean", e);
        }
    }

    /**
     * @see com.bravoria.management.IManagementAgent#unregisterMBean
     */
    public void unregisterMBean(String mBeanName)
    {
        try
        {
            // An unknown or invalid name is only logged, never thrown.
            server.unregisterMBean(new ObjectName(mBeanName));
        }
        catch (Exception e)
        {
            logger.warning(CLASS_NAME, "unregisterMBean", "Failed to unregister MBean \"" + mBeanName + '"');
            logger.throwing(CLASS_NAME, "unregisterMBean", e);
        }
    }

    /**
     * Parses the specified properties file and sets values of this
     * agent if they are found.
     * 
     * @param propertiesFileName The name of the properties file.
     */
    private void parsePropertiesFile(String propertiesFileName)
    {
        Properties props = new Properties();
        // Looks up this class once and caches it in managementAgentClass. The leading slash
        // resolves the file from the classpath root. When the file is absent, the stream is null
        // and every value below takes its default.
        InputStream stream = (managementAgentClass == null
           ? (managementAgentClass = classForName("com.bravoria.management.ManagementAgent"))
           : managementAgentClass)
           .getResourceAsStream(propertiesFileName);
        if (stream != null)
        {
            try
            {
                props.load(stream);
            }
            catch (IOException e)
            {
                stream = null;
            }
            finally
            {
                if (stream != null)
                {
                    try
                    {
                        stream.close();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }

        mBeanServerDomain = props.getProperty("mgmtsvc.agent.mbeanserver.domain", "Rational");
        htmlAdaptorDomain = props.getProperty("mgmtsvc.agent.html.adaptor.domain", "Adaptor");
        htmlAdaptorName = props.getProperty("mgmtsvc.agent.html.adaptor.name", "HTML");
        // Falls back to 8020 when the value is missing, empty or not a number.
        htmlAdaptorPort = getProperty(props.getProperty("mgmtsvc.agent.html.adaptor.port"), 8020);

        // Any failure here, such as an unknown class or one that cannot be instantiated, is
        // ignored and the configured port is kept. A class that does not implement IProcessInfo is
        // also ignored.
        try
        {
            // attempt to get the optional process info class
            String processInfoCass = props.getProperty("mgmtsvc.processinfo");
            if (processInfoCass != null && processInfoCass.length() > 0)
            {
                Object process = Class.forName(processInfoCass).newInstance();
                if (process instanceof IProcessInfo)
                {
                    IProcessInfo processInfo = (IProcessInfo) process;
                    // add the process Id to the http port
                    int id = processInfo.getProcessId();
                    logger.info(CLASS_NAME, "parsePropertiesFile", "Process ID=" + id);
                    if (id != 0)
                    {
                        // The process ID is added to the configured port so several processes on
                        // one host each get their own adaptor port, e.g. port 8020 and ID 1234
                        // give 9254. An ID of 0 leaves the port unchanged.
                        htmlAdaptorPort += id;
                    }
                }
            }
        }
        catch (Exception e)
        {
        }

        logger.info(CLASS_NAME, "parsePropertiesFile", "mgmtsvc.agent.mbeanserver.domain=" + mBeanServerDomain);
        logger.info(CLASS_NAME, "parsePropertiesFile", "mgmtsvc.agent.html.adaptor.domain=" + htmlAdaptorDomain);
        logger.info(CLASS_NAME, "parsePropertiesFile", "mgmtsvc.agent.html.adaptor.name=" + htmlAdaptorName);
        logger.info(CLASS_NAME, "parsePropertiesFile", "mgmtsvc.agent.html.adaptor.port=" + htmlAdaptorPort);
    }

    /**
     * Returns the integer value of the specified property, using
     * defaultValue if property is null, empty or not a number.
     * 
     * @param property Property string.
     * @param defaultValue The defult value if property is null.
     * @return The integer value of the property.
     */
    private int getProperty(String property, int defaultValue)
    {
        if (property == null || property.length() == 0)
        {
            return defaultValue;
        }
        else
        {
            try
            {
                return Integer.parseInt(property);
            }
            catch (NumberFormatException e)
            {
                return defaultValue;
            }
        }
    }
    static Class managementAgentClass;
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked exception into an unchecked error so that it can be used inside an
            // expression.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    
}
