/*
 * Writes the collector service configuration when the wizard's Next command reaches this panel:
 * onNextCommand clears the message area and returns whatever saveIniFile returns. saveIniFile
 * reads every value from the last AgentsPanel in the wizard's panel array. It writes the INI file
 * named by that panel, updates reportserver.ini through RSConfigProperties in the working
 * directory, rewrites server.ini only if it already exists, and finally sets the artifact
 * repository. Each step reports progress through writeMessage, which sends the text both to the
 * read-only text area and to the inherited logFile when one is set.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileWriter;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Final wizard panel that writes the collector service configuration files.
**/

public class FinishCollectorConfigPanel extends WizardPanel
{
    /**
     * Progress text for the current attempt; it is cleared on initialize and again at the start of
     * each Next command.
     */
    JTextArea messages = new JTextArea();
    JScrollPane scroller = new JScrollPane();
    Calendar calendar = Calendar.getInstance();
//------------------------------------------------------------------------------------------------------------------
    public FinishCollectorConfigPanel(String name)
    {
        super(name);
        setLayout(new BorderLayout());
        // Placing the text area in the viewport makes long output scrollable instead of clipped.
        scroller.getViewport().add(messages);
        add(scroller, "Center");
        // The area is read-only and wraps at word boundaries, so long file paths in messages stay
        // readable.
        messages.setEditable(false);
        messages.setLineWrap(true);
        messages.setWrapStyleWord(true);
    }
//------------------------------------------------------------------------------------------------------------------
    public String getDescription() { return getResource("IDS_FINISH_COLLECTOR_CONFIG_MESSAGE"); }
//------------------------------------------------------------------------------------------------------------------
    public void onInitialize() { messages.setText(new String()); }
//------------------------------------------------------------------------------------------------------------------
    public boolean onNextCommand(WizardPanel panels[])
    {
        // Clearing first means a retried Next shows only the output of this attempt.
        messages.setText(new String());
        writeMessage("Configuring the ProjectConsole services\n");

        // write the .ini file
        if (saveIniFile(panels) == true)
            return true;
        else return false;
    }
//------------------------------------------------------------------------------------------------------------------
    public boolean onBackCommand() { return true; }
//------------------------------------------------------------------------------------------------------------------
    public boolean onCancelCommand() { return true; }
//------------------------------------------------------------------------------------------------------------------
    public void writeMessage(String msg)
    {
        // The screen is updated before the log, and log write errors are swallowed, so a broken
        // log file never stops progress from being shown.
        messages.append(msg);
        try
        {
            if (logFile != null)
            {
                logFile.write(msg);
                logFile.flush();
            }
        }
        catch (Exception e) {}

        messages.updateUI();
    }
//------------------------------------------------------------------------------------------------------------------
    public boolean saveIniFile(WizardPanel panels[])
    {
        try
        {
           // The scan has no break, so the last AgentsPanel wins; if none exists, ap stays null,
           // the first getter throws, and the catch below returns false.
           AgentsPanel ap = null;
            for (int i = 0; i < panels.length; i++)
                {if (panels[i] instanceof AgentsPanel) ap = (AgentsPanel) panels[i];}

            // inspect all of the fields and create the .ini file
            String iniFileName = ap.getIniFile();
            writeMessage("Creating the " + iniFileName + " file...\n");

            // Creates or truncates the file named by the agents panel; a relative name resolves
            // against the process working directory.
            FileWriter iniFile = new FileWriter(iniFileName);
            // Uses the platform separator, so lines end in "\r\n" on Windows and "\n" elsewhere.
            String newLine = System.getProperty("line.separator");
            iniFile.write("[Dashboard Server]" + newLine);
            String value = ap.getHostname();
            if (value != null && value.length() > 0)
            {
                // add support of ipv6
                InetAddress addr = InetAddress.getByName(value);
                // An IPv6 literal such as "fe80::1" becomes "[fe80::1]", and an already bracketed
                // "[fe80::1]" is stripped and re-bracketed, so it never gets double brackets. A
                // host name that resolves to IPv6 contains no ':' and is left unbracketed; a name
                // that fails to resolve throws and aborts the whole save.
                if(addr instanceof Inet6Address && value.indexOf(':') >= 0)
                {
                    value = value.replaceAll("\\[","");
                    value = value.replaceAll("\\]","");
                    value = "["+value+"]";
                }
                iniFile.write("remotehost=" + value + newLine);
            }
            // Keeps the possibly bracketed host, or the null or empty value, for the
            // reportserver.ini server name built later.
            String hostname = value;

            // Each optional key is written only when its value is non-empty, so a blank field
            // drops the key rather than writing "key=".
            value = ap.getDatabase();
            if (value != null && value.length() > 0)
                iniFile.write ("dbname=" + value + newLine);

            value = ap.getWebServerPort();
            if (value != null && value.length() > 0)
                iniFile.write("webserverport=" + value + newLine);

            value = ap.getWebServerPath();
            if (value != null && value.length() > 0)
                iniFile.write("webserverpath=" + value + newLine);

            value = ap.getConnectionRetryInterval();
            if (value != null && value.length() > 0)
                iniFile.write("ConnectionRetryInterval=" + value + newLine);

            iniFile.write(newLine);
            iniFile.write("[Tracing]" + newLine);

            // String.valueOf never returns null, so only the length check can skip this key.
            value = String.valueOf(ap.getTraceLevel());
            if (value != null && value.length() > 0)
                iniFile.write("tracelevel=" + value + newLine);

            value = ap.getTraceLog();
            if (value != null && value.length() > 0)
                iniFile.write("logfile=" + value + newLine);

            value = ap.getAgentLogDir();
            if (value != null && value.length() > 0)
                iniFile.write("logdir=" + value + newLine);

            iniFile.write(newLine);
            iniFile.write("[Startup]" + newLine);

            value = ap.getStartupCommand();
            if (value != null && value.length() > 0)
                iniFile.write("start_command=" + value + newLine);

            iniFile.write(newLine);
            iniFile.write("[Agents]" + newLine);

            Vector files = ap.getAgents();
            for (int i = 0; i < files.size(); i++)
            {
                // Each agent row is a Vector whose first two elements become "name=value"; any
                // extra columns are ignored, and a row with fewer than two elements throws.
                Vector row = (Vector) files.elementAt(i);
                String col1 = (String) row.elementAt(0);
                String col2 = (String) row.elementAt(1);
                iniFile.write(col1 + "=" + col2 + newLine);
            }

           iniFile.write(newLine);
            iniFile.write("[Directories]" + newLine);
            value = ap.getAgentTemplateDir();
            if (value != null && value.length() > 0)
                iniFile.write("templatedir=" + value + newLine);

            value = ap.getWebPageTemplateDir();
            if (value != null && value.length() > 0)
                iniFile.write("webpagetemplatedir=" + value + newLine);

            value = ap.getSodaDomainDir();
            if (value != null && value.length() > 0)
                iniFile.write("sodadomains=" + value + newLine);

            value = ap.getSodaTempDir();
            if (value != null && value.length() > 0)
                iniFile.write("sodatempdir=" + value + newLine);

            // The section ends with two blank lines, and the writer is flushed and closed before
            // other files are touched.
            iniFile.write(newLine);
            iniFile.write(newLine);
            iniFile.flush();
            iniFile.close();

            writeMessage("Creating the reportserver.ini file...\n");
            RSConfigProperties rsProperties = new RSConfigProperties() ;

            // Values are set and saved only when load succeeds; otherwise reportserver.ini is left
            // unchanged, even though the message above has already been shown.
            if ( rsProperties.load(System.getProperty("user.dir")) ) {
                // Combines the host kept above with the web server port, for example
                // "[fe80::1]:8080".
                rsProperties.setPJCServerName(hostname+":"+ap.getWebServerPort());
                rsProperties.setLogLevel(String.valueOf(ap.getTraceLevel()));
                String retryval = ap.getConnectionRetryInterval();
                rsProperties.setPJCServerProtocol(ap.getProtocol());
                // The connection retry interval is reused as the server time-out interval.
                rsProperties.setPJCServerTimeOutInterval(retryval);
                rsProperties.save(System.getProperty("user.dir"));
            }

            String filename2 = "server.ini";
            File file = new File(filename2);
            // server.ini is rewritten only if it already exists in the working directory, and the
            // new content replaces the whole file with just these keys.
            if (file.exists())
            {
                writeMessage("Creating the " + filename2 + " file...\n");
                FileWriter iniFile2 = new FileWriter(filename2);
                iniFile2.write("[Configuration]" + newLine);

                String retryInterval = ap.getConnectionRetryInterval();
                if (retryInterval != null && retryInterval.length() > 0)
                    iniFile2.write("ConnectionRetryInterval=" + retryInterval + newLine);

                String serverName = ap.getRmiServerName();
                if (serverName != null && serverName.length() > 0)
                {
                    iniFile2.write("rmiservername=" + serverName + newLine);
                }

                String serverPort = ap.getRmiServerPort();
                if (serverPort != null && serverPort.length() > 0)
                {
                    iniFile2.write("rmiserverport=" + serverPort + newLine);
                }

                // Unlike the first file, no blank line comes before this section header.
                iniFile2.write("[Tracing]" + newLine);

                String traceLevel = String.valueOf(ap.getTraceLevel());
                if (traceLevel != null && traceLevel.length() > 0)
                    iniFile2.write("tracelevel=" + traceLevel + newLine);

                String logLocation = ap.getAgentLogDir();
                if (logLocation != null && logLocation.length() > 0)
                    iniFile2.write("logdir=" + logLocation + newLine);

                iniFile2.write(newLine);
                iniFile2.flush();
                iniFile2.close();
           }
            writeMessage("Updating the artifact repository location...\n");
            PjsSetupUtilities util = new PjsSetupUtilities();
            util.setArtifactRepository(ap.getArtifactRepository());

            writeMessage("Operation complete.\n");
            return true;
        }
        catch (Throwable t)
        {
            // Catching Throwable means any failure, even an Error, ends with a message and false;
            // files already written before the failure remain as written.
            writeMessage("Exception caught updating services: " + t);
            return false;
        }
    }
}
