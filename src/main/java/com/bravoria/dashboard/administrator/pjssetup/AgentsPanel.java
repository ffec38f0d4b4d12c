/*
 * A Swing wizard page that collects agent settings: web server host, port and protocol, RMI server
 * host and port, retry interval, trace level, log folder, template folder and artifact repository
 * folder. The constructor builds two 10-row grids, labels on the left and controls on the right,
 * and fills in defaults. onInitialize then calls parseIniFile, which reads key=value lines from
 * collector.ini and server.ini and the RS config properties, and passes each value found to a
 * setter. Other wizard code reads the values back through the getters. The browse buttons go
 * through SymAction to doBrowseButton, and the protocol radio buttons swap the port field between
 * a remembered port for each protocol.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.jaf.ButtonGroupEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

public class AgentsPanel extends WizardPanel
{
    /**
     * getProtocol returns one of these two values. setProtocol selects HTTPS for any value that is
     * not exactly "http", because compareTo is case-sensitive.
     */
    static final String HTTP_PROTOCOL = "http";
    static final String HTTPS_PROTOCOL = "https";
    
    /**
     * Holds the label column at WEST and the field column at CENTER. The constructor puts it at
     * the NORTH of the bordered wrapper, so the grid keeps its preferred height and does not
     * stretch.
     */
    JPanel outerPanel = new JPanel(new BorderLayout(10, 10));

    // Controls for web server information
    JRadioButton httpButton = new JRadioButton(getResource("IDS_HTTP_PROTOCOL_LABEL"));
    JRadioButton httpsButton = new JRadioButton(getResource("IDS_HTTPS_PROTOCOL_LABEL"));
    JLabel webServerNameLabel = new JLabel(getResource("IDS_WEB_SERVER_NAME_LABEL"));
    JLabel rmiServerHostLabel = new JLabel(getResource("IDS_RMI_SERVER_HOST_LABEL"));
    JLabel rmiServerPortLabel = new JLabel(getResource("IDS_RMI_SERVER_PORT_LABEL"));
    JLabel webServerPortLabel = new JLabel(getResource("IDS_WEB_SERVER_PORT_LABEL"));
    JLabel webServerProtocolLabel= new JLabel(getResource("IDS_WEB_SERVER_PROTOCOL_LABEL"));
    JLabel webServerConnectionRetryIntervalLabel = new JLabel(getResource("IDS_WEB_SERVER_CONNECTION_RETRY_OUT_LABEL"));
    JLabel webServerConnectionRetryIntervalMinutesLabel = new JLabel(getResource("IDS_WEB_SERVER_CONNECTION_RETRY_MIN_LABEL"));
    JLabel traceLevelLabel = new JLabel(getResource("IDS_TRACE_LEVEL_LABEL"));
    JLabel traceLogLabel = new JLabel(getResource("IDS_TRACE_LOG_PATH_LABEL"));
    JLabel textTemplateLabel = new JLabel(getResource("IDS_AGENT_TEMPLATE_DIRECTORY_LABEL"));
    JTextField hostnameField = new JTextField(25);
    JTextField rmiServerField = new JTextField(25);
    JTextField rmiServerPortField = new JTextField(5);
    JTextField webServerPortField = new JTextField(5);
    JTextField webServerPathField = new JTextField(25);
    JTextField webServerConnectionRetryIntervalField = new JTextField(5);

    // Ini file information
    String mszCollectorIniFile = "collector.ini";
    String mszServerIniFile = "server.ini";

    /**
     * This field is static, so every AgentsPanel shares one chooser, and the chooser keeps its
     * last directory between browse clicks. doBrowseButton creates it on first use.
     */
    static JFileChooser files = null;
    String sep = System.getProperty("file.separator");
    
    JComboBox traceLevel = new JComboBox();
    JTextField traceLog = new JTextField(20);
    DefaultComboBoxModel traceLevelcomboBoxModel = new DefaultComboBoxModel();
    
    JTextField agentLogField = new JTextField(20);
    JButton browseLogButton = new JButton();
    /**
     * Default agent log folder, relative to the working directory. setAgentLogDir replaces it and
     * also copies it into agentLogField.
     */
    String mszAgentLogDir = "." + sep + "AgentLogs";
    JButton browseAgentLogButton = new JButton();
    
    JTextField startupCommandField = new JTextField(10);
    
    JTextField sodaDomainField = new JTextField(10);
    JTextField sodaTempField = new JTextField(10);
    String mszSodaDomainDir = "";
    String mszSodaTempDir = "";

    // Default Artifactrepository directory
    JButton browseArtifactRepositoryButton = new JButton();
    JTextField artifactRepositoryField = new JTextField(20);
    JLabel artifactRepositoryLabel = new JLabel(getResource("IDS_ARTIFACT_REPOSITORY_LABEL"));
    
     // Agent table for display
    DefaultTableModel mTableModel = new DefaultTableModel();
    /**
     * The last list passed to setAgents. getAgents reads the table model rather than this field.
     */
    java.util.Vector vAgents = null;
    /**
     * Built on the first setAgents call and reused after that, so the heading resources are looked
     * up only once.
     */
    Vector headings = null;

    // Define right-click popup menu
    JPopupMenu mPopMenu = new JPopupMenu();
    JMenuItem mBrowseMenuItem = new JMenuItem(getResource("IDS_BROWSE_MENU_LABEL"));
    JMenuItem mAddMenuItem = new JMenuItem(getResource("IDS_ADD_MENU_LABEL"));
    JMenuItem mDeleteMenuItem = new JMenuItem(getResource("IDS_DELETE_MENU_LABEL"));

    JTable  agentTable = new JTable();
    JTextField agentTemplateField = new JTextField(10);
    JTextField webPageTemplateField = new JTextField(10);
    JButton browseTemplateButton = new JButton();
    JButton browseWebPageTemplateButton = new JButton();
    String mszAgentTemplateDir = "." + sep + "AgentTemplates";
    String mszWebPageTemplateDir = "." + sep + "Templates";

    // Last port entered for each protocol, restored when switching protocols
    String httpPort = null;
    String httpsPort = null;
        
    public AgentsPanel(String title)
    {
        super(title);

        // One icon is shared by all three browse buttons. The resource value names the image to
        // load from the jar.
        ImageIcon icon = new ImageIcon(ResourceLoaderHelper.getImageFromJar(getResource("IDS_FILE_OPEN_ICON")));       

        setLayout(new BorderLayout());
        JPanel wrapperPanel = new JPanel(new BorderLayout());
        wrapperPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        wrapperPanel.add(outerPanel, BorderLayout.NORTH);

        outerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        // Row i of labelColumn lines up with row i of fieldColumn only because the add calls below
        // are made in matching order. Adding or removing a row needs the same change in both
        // columns and in the row count of 10.
        JPanel labelColumn = new JPanel(new GridLayout(10, 0, 5, 5));
        JPanel fieldColumn = new JPanel(new GridLayout(10, 0, 5, 5));

        outerPanel.add(labelColumn, BorderLayout.WEST); 
        outerPanel.add(fieldColumn, BorderLayout.CENTER);  

        labelColumn.add(webServerNameLabel);
        labelColumn.add(webServerPortLabel);
        labelColumn.add(webServerProtocolLabel);
        labelColumn.add(rmiServerHostLabel);
        labelColumn.add(rmiServerPortLabel);
        labelColumn.add(webServerConnectionRetryIntervalLabel);
        labelColumn.add(traceLevelLabel);
        labelColumn.add(traceLogLabel);
        labelColumn.add(textTemplateLabel);
        labelColumn.add(artifactRepositoryLabel);
        
        JPanel protocolPanel = new JPanel(new BorderLayout(5, 5));
        // HTTP is the default selection, which matches the default web server port of 80 set
        // further down.
        ButtonGroupEx buttonGroup = new ButtonGroupEx();
        buttonGroup.add(httpButton);
        buttonGroup.add(httpsButton);
        httpButton.setSelected(true);
        
        JPanel webServerPortPanel = new JPanel(new BorderLayout(5, 5));
        webServerPortPanel.add(webServerPortField, BorderLayout.WEST);
        // The empty label in CENTER takes up the extra width, so the port field on the WEST side
        // keeps its narrow 5-column size.
        webServerPortPanel.add(new JLabel(), BorderLayout.CENTER);

        JPanel rmiServerPortPanel = new JPanel(new BorderLayout(5, 5));
        rmiServerPortPanel.add(rmiServerPortField, BorderLayout.WEST);
        rmiServerPortPanel.add(new JLabel(), BorderLayout.CENTER);
        
        protocolPanel.add(httpButton, BorderLayout.WEST);
        protocolPanel.add(httpsButton, BorderLayout.CENTER);

        JPanel retryIntervalPanel = new JPanel(new BorderLayout(5, 5));
        retryIntervalPanel.add(webServerConnectionRetryIntervalField, BorderLayout.WEST);
        retryIntervalPanel.add(webServerConnectionRetryIntervalMinutesLabel, BorderLayout.CENTER);
        
        // The combo index is the trace level itself: getTraceLevel returns the selected index and
        // setTraceLevel selects by index. The five items must therefore stay in level order 0 to
        // 4.
        String[] traceLevelItems = new String[5];
        traceLevelItems[0] = getResource("IDS_TRACING_LEVEL0_LABEL");
        traceLevelItems[1] = getResource("IDS_TRACING_LEVEL1_LABEL");
        traceLevelItems[2] = getResource("IDS_TRACING_LEVEL2_LABEL");
        traceLevelItems[3] = getResource("IDS_TRACING_LEVEL3_LABEL");
        traceLevelItems[4] = getResource("IDS_TRACING_LEVEL4_LABEL");
        
        traceLevelcomboBoxModel = new DefaultComboBoxModel(traceLevelItems);
        traceLevel.setModel(traceLevelcomboBoxModel);
        traceLevel.setSelectedIndex(0);
        
        JPanel logPanel = new JPanel(new BorderLayout(5, 5));
        browseAgentLogButton.setIcon(icon);
        // Each button gets its own SymAction. All of them dispatch on the event source to
        // doBrowseButton.
        browseAgentLogButton.addActionListener(new SymAction());
        browseAgentLogButton.setPreferredSize(new Dimension(30, 20));
        logPanel.add(agentLogField, BorderLayout.CENTER);
        logPanel.add(browseAgentLogButton, BorderLayout.EAST);
        
        JPanel templatePanel = new JPanel(new BorderLayout(5, 5));
        browseTemplateButton.setIcon(icon);
        browseTemplateButton.addActionListener(new SymAction());
        browseTemplateButton.setPreferredSize(new Dimension(30, 20));
        templatePanel.add(agentTemplateField, BorderLayout.CENTER);
        templatePanel.add(browseTemplateButton, BorderLayout.EAST);
        
        JPanel artifactPanel = new JPanel(new BorderLayout(5, 5));
        browseArtifactRepositoryButton.setIcon(icon);
        browseArtifactRepositoryButton.addActionListener(new SymAction());
        browseArtifactRepositoryButton.setPreferredSize(new Dimension(30, 20));
        artifactPanel.add(artifactRepositoryField, BorderLayout.CENTER);
        artifactPanel.add(browseArtifactRepositoryButton, BorderLayout.EAST);
        
        
        fieldColumn.add(hostnameField);
        fieldColumn.add(webServerPortPanel);
        fieldColumn.add(protocolPanel);
        fieldColumn.add(rmiServerField);
        fieldColumn.add(rmiServerPortPanel);
        fieldColumn.add(retryIntervalPanel);
        fieldColumn.add(traceLevel);
        fieldColumn.add(logPanel);
        fieldColumn.add(templatePanel);
        fieldColumn.add(artifactPanel);
        
        // These defaults show before onInitialize runs. parseIniFile overwrites a value only when
        // the ini file has a non-empty entry for it.
        webServerPortField.setText("80");
        rmiServerPortField.setText("");
        artifactRepositoryField.setText(new PjsSetupUtilities().getArtifactRepository());
        webServerConnectionRetryIntervalField.setText("1");

        // Fallback template path, one folder above the working directory. It is used when the
        // working directory is not inside a ProjectConsole folder.
        agentTemplateField.setText(".." + sep + "templates"+sep+"Designer");
       
        // Prefer the templates folder of the enclosing ProjectConsole installation
         String value = System.getProperty("user.dir");
        // Example with sep "\": user.dir "C:\Apps\ProjectConsole\bin" gives i = 7. substring(0, 7
        // + 14 + 1) is "C:\Apps\ProjectConsole", and the field becomes
        // "C:\Apps\ProjectConsole\templates\Designer". The +1 counts the one-character separator,
        // and a match at index 0 is ignored.
        int i = value.toLowerCase().lastIndexOf(sep + "ProjectConsole".toLowerCase());
        
        if (i > 0)
            agentTemplateField.setText(value.substring(0, i + "ProjectConsole".length() + 1) + sep + "templates" + sep + "Designer");
            
        
        // add the wrapper panel to the container
        add(wrapperPanel, BorderLayout.NORTH);

        // setSelected does not fire action events, so the port swap runs only on user clicks.
        // setProtocol, called from parseIniFile, therefore leaves the port field unchanged.
        httpButton.addActionListener(new ProtocolButtonActionListener());
        httpsButton.addActionListener(new ProtocolButtonActionListener());
    }

    public String getDescription()
    {
        return getResource("IDS_AGENTS_MESSAGE");
    }

    /**
     * Keeps the wizard on this page while the host field is empty. The dialog's result is ignored,
     * so OK and Cancel both leave the user here.
     */
    public boolean onNextCommand(WizardPanel[] pages)
    {
        if (hostnameField.getText().length() == 0)
        {
            String message = getResource("IDS_ENTER_SERVER_MESSAGE");
            String title = getResource("IDS_ENTER_SERVER_LABEL");
            JOptionPane.showConfirmDialog(this,message, title, JOptionPane.OK_CANCEL_OPTION);
            
            return false;
        }
        return true;
    }


     /**
      * Fills the controls from the saved configuration. Values missing from the files keep the
      * constructor defaults.
      */
     public void onInitialize()
    {
        this.parseIniFile();
    }


    public boolean onBackCommand()
    {
        return true;
    }


    public boolean onCancelCommand()
    {
        return true;
    }


    public String getArtifactRepository()
    {
        return artifactRepositoryField.getText();
    }
    
    public void setArtifactRepository(String value)
    {
        artifactRepositoryField.setText(value);
    }
    
    public String getIniFile()
    {
        return mszCollectorIniFile;
    }


    /**
     * The getters trim the field text, while the setters store the value exactly as given.
     */
    public String getHostname()
    {
        return hostnameField.getText().trim();
    }
    
    public String getDatabase()
    {
        return "TstD1";
    }


    public void setHostname(String hostname)
    {
        hostnameField.setText(hostname);
    }


    public String getWebServerPort()
    {
        return webServerPortField.getText().trim();
    }


    public String getConnectionRetryInterval()
    {
        return webServerConnectionRetryIntervalField.getText().trim();
    }
    
    public void setConnectionRetryInterval(String value)
    {
        webServerConnectionRetryIntervalField.setText(value);
    }
    
    public String getProtocol()
    {
        if (httpButton.isSelected())
            return HTTP_PROTOCOL;
        else
            return HTTPS_PROTOCOL;
    }
    
    /**
     * A null value throws NullPointerException from compareTo. Only an exact "http" selects HTTP.
     */
    public void setProtocol(String value)
    {
        if (value.compareTo(HTTP_PROTOCOL) == 0)
            httpButton.setSelected(true);
        else
            httpsButton.setSelected(true);
    }


    public String getWebServerPath()
    {
        return webServerPathField.getText().trim();
    }


    public void setWebServerPort(String value)
    {
        webServerPortField.setText(value);
    }


    public void setWebServerPath(String value)
    {
        webServerPathField.setText(value);
    }


    /**
     * Returns 0 to 4, or -1 when nothing is selected.
     */
    public int getTraceLevel()
    {
        return traceLevel.getSelectedIndex();
    }
 
 
    public String getTraceLog()
    {
        return traceLog.getText().trim();
    }
    
 
    /**
     * JComboBox throws IllegalArgumentException for an index outside -1 to 4. When called from
     * parseIniFile, that exception ends the rest of the parsing.
     */
    public void setTraceLevel(int level)
    {
        traceLevel.setSelectedIndex(level);
    }


    public void setTraceLog(String value)
    {
        traceLog.setText(value);
    }
    

    /**
     * Keeps mszAgentLogDir and the field in step when set. The getter reads the field, so later
     * edits by the user do not reach mszAgentLogDir.
     */
    public void setAgentLogDir(String value)
    {
        mszAgentLogDir = value;
        agentLogField.setText(mszAgentLogDir);
    }
    
    
    public String getAgentLogDir()
    {
        return agentLogField.getText().trim();
    }

    
    public String getStartupCommand()
    {
        return startupCommandField.getText().trim();
    }
    
    public void setStartupCommand(String value)
    {
        startupCommandField.setText(value);
    }
        
    public void setSodaDomainDir(String value)
    {
        mszSodaDomainDir = value;
        sodaDomainField.setText(mszSodaDomainDir);
    }
    
    
    public String getSodaDomainDir()
    {
        return sodaDomainField.getText().trim();
    }
    
    
     public void setSodaTempDir(String value)
    {
        mszSodaTempDir = value;
        sodaTempField.setText(mszSodaTempDir);
    }
    
    
    public String getSodaTempDir()
    {
        return sodaTempField.getText().trim();
    }
   
    
    public String getRmiServerName()
    {
        return rmiServerField.getText().trim();
    }
        
    public void setRmiServerName(String value)
    {
        rmiServerField.setText(value);
    }
    
    public String getRmiServerPort()
    {
        return rmiServerPortField.getText().trim();
    }
        
    public void setRmiServerPort(String value)
    {
        rmiServerPortField.setText(value);
    }
    
    /**
     * Each element of agentList is expected to be a Vector holding a name and a path, matching the
     * two headings. The list becomes the table's row data, and the columns are then resized and
     * the UI refreshed.
     */
    public void setAgents(Vector agentList)
    {

        vAgents = agentList;
        
        if (headings == null)
        {
            headings = new Vector();
            headings.addElement(getResource("IDS_AGENT_NAME_LABEL"));
            headings.addElement(getResource("IDS_AGENT_PATH_LABEL"));
        }
        
        mTableModel.setDataVector(agentList, headings);
        mTableModel.setColumnIdentifiers(headings);
        agentTable.setModel(mTableModel);
        agentTable.sizeColumnsToFit(-1);
        agentTable.updateUI();
    }
    
    /**
     * Builds a new list from the current table rows, keeping only rows whose name and path are
     * both non-null and non-empty. Example: rows ["mailagent","c:\a"] and ["","c:\b"] give only
     * the first row. Cells are cast to String, so a cell of another type throws
     * ClassCastException.
     */
    public Vector getAgents()
    {
        Vector retVector = new Vector();
        
         for (int i = 0; i < mTableModel.getRowCount(); i++)
         {
            String name = (String)mTableModel.getValueAt(i, 0);
            String path = (String)mTableModel.getValueAt(i, 1);

            if (name != null && name.length() > 0 && path != null && path.length() > 0)
            {
                Vector v = new Vector(2);
                v.addElement(name);
                v.addElement(path);
                retVector.addElement(v);
            }
         }
        
        return retVector;
    }
    
    
    public void setAgentTemplateDir(String value)
    {
        mszAgentTemplateDir = value;
        agentTemplateField.setText(mszAgentTemplateDir);
    }
    
    
     public void setWebPageTemplateDir(String value)
    {
        mszWebPageTemplateDir = value;
        webPageTemplateField.setText(mszWebPageTemplateDir);
    }
    
    
    public String getAgentTemplateDir()
    {
        return agentTemplateField.getText().trim();
    }


    public String getWebPageTemplateDir()
    {
        return webPageTemplateField.getText().trim();
    }

    
	/**
	 * Reads collector.ini into a map, applies the known keys and the agent rows, then applies the
	 * RS config. It then reads server.ini into the same map for the RMI host and port. Any
	 * exception, such as a missing file, a bad number or an out-of-range trace level, is printed
	 * and skips every later step. A missing collector.ini therefore also leaves the RMI fields at
	 * their defaults.
	 */
	public void parseIniFile()
	{
		try
		{
			// add all properties to hashtable
			Hashtable hashtable = new Hashtable();
			
			// open collector.ini for properties
			FileInputStream fiStream = new FileInputStream(mszCollectorIniFile);
			BufferedReader br = new BufferedReader(new FileReader(mszCollectorIniFile));
			
			String str = br.readLine();
			
			while (str != null)
			{
				// Each line is split at its first '=', so a value may itself contain '='. Lines
				// without '=' are skipped, and a later duplicate key overwrites the earlier one.
				// Keys are trimmed and lowercased, so "TraceLevel = 2" is stored as "tracelevel"
				// with value "2".
				int i = str.indexOf("=");
				
				if (i != -1)
					hashtable.put(str.substring(0,i).trim().toLowerCase(), str.substring(i+1).trim());
				
				str = br.readLine();	
			}
			
			// close the reader
			br.close();
			
			String collectorHost = (String)hashtable.get("remotehost");
			String traceLevel = (String)hashtable.get("tracelevel");
			String traceLogFileName = (String)hashtable.get("logfile");
			String agentLogDir = (String)hashtable.get("logdir");
			String startupCommand = (String)hashtable.get("start_command");
			String templateDir = (String)hashtable.get("templatedir");
			String webPageTemplateDir = (String)hashtable.get("webpagetemplatedir");
			String sodaDomainDir = (String)hashtable.get("sodadomains");
			String sodaTempDir = (String)hashtable.get("sodatempdir");
			String webServerPort = (String)hashtable.get("webserverport");
			String webServerPath = (String)hashtable.get("webserverpath");
						
			Enumeration enum1 = hashtable.keys();

			// retrieve the agent information
			String agentName, agentPath;
			java.util.Vector vRowData = null;
			java.util.Vector vAgentList = new  java.util.Vector();

			// Any key ending in "agent" becomes a table row of key and value. Keys are already
			// lowercased, so "MailAgent=c:\mail" shows as "mailagent". Hashtable enumeration order
			// is unspecified, so the rows may not follow the file order.
			while (enum1.hasMoreElements())
			{
				// each agent row is comprised of a name and path in a Vector object
				agentName = (String)enum1.nextElement();
				
				// get name and path from properties
				if (agentName.trim().toLowerCase().endsWith("agent"))
				{
					vRowData = new  java.util.Vector();
					agentPath = (String)hashtable.get(agentName);
					vRowData.addElement(agentName);
					vRowData.addElement(agentPath);
				
					vAgentList.addElement(vRowData);
				}
			}

			// update  the panel controls
			if (collectorHost != null && collectorHost.length() > 0)
				setHostname(collectorHost);
			
			if (webServerPort != null && webServerPort.length() > 0)
				setWebServerPort(webServerPort);
			
			if (webServerPath != null && webServerPath.length() > 0)
				setWebServerPath(webServerPath);
			
			if (traceLevel != null && traceLevel.length() > 0)
				setTraceLevel(Integer.parseInt(traceLevel.trim()));
				
			if (traceLogFileName != null && traceLogFileName.length() > 0)
				setTraceLog(traceLogFileName);
			
			if (startupCommand != null && startupCommand.length() > 0)
				setStartupCommand(startupCommand);
			
			if (agentLogDir != null && agentLogDir.length() > 0)
				setAgentLogDir(agentLogDir);
			
			if (templateDir != null && templateDir.length() > 0)
				setAgentTemplateDir(templateDir);
			
			if (webPageTemplateDir != null && webPageTemplateDir.length() > 0)
				setWebPageTemplateDir(webPageTemplateDir);
			
			if (sodaDomainDir != null && sodaDomainDir.length() > 0)
				setSodaDomainDir(sodaDomainDir);
				
			if (sodaTempDir != null && sodaTempDir.length() > 0)
				setSodaTempDir(sodaTempDir);
				
			// Set the agents list
			setAgents(vAgentList);
			
			// Read in the connection retry timeout and protocol from the RS config properties
			RSConfigProperties properties = new RSConfigProperties();
			
			// Reads from the working directory. The retry interval and protocol are applied only
			// when load returns true.
			if (properties.load(System.getProperty("user.dir")))
			{
				this.setConnectionRetryInterval(String.valueOf(properties.getPJCServerTimeOutInterval()));
				this.setProtocol(properties.getPJCServerProtocol());
			}
			
			// open server.ini for rmiServerName, rmiServerPort
			fiStream = new FileInputStream(mszServerIniFile);
			// Adds server.ini entries to the same hashtable, so a key present in both files takes
			// the server.ini value. Only rmiservername and rmiserverport are read afterwards.
			br = new BufferedReader(new FileReader(mszServerIniFile));
			
			str = br.readLine();
			
			while (str != null)
			{
				int i = str.indexOf("=");
				
				if (i != -1)
					hashtable.put(str.substring(0,i).trim().toLowerCase(), str.substring(i+1).trim());
				
				str = br.readLine();	
			}
			
			// close the reader
			br.close();
			
			String rmiserverName = (String)hashtable.get("rmiservername");
			String rmiserverPort = (String)hashtable.get("rmiserverport");
			if (rmiserverName != null && rmiserverName.length() > 0)
                this.setRmiServerName(rmiserverName);
			
			if (rmiserverPort != null && rmiserverPort.length() > 0)
                this.setRmiServerPort(rmiserverPort);
				
		}
		catch (Exception e)
		{
System.out.println(e);
		}
		
	}
	
    
	/**
	 * The source must be one of the three browse buttons. For any other source, value stays empty,
	 * the title from the previous use remains, and the chosen folder is discarded.
	 */
	void doBrowseButton(Object source)
	{
	    if (files == null)
	    {
	        files = new JFileChooser();
	        files.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            files.setCurrentDirectory(new File("." + sep));
	    }
	    
	    String value = "";
	    String title = "";
	    
	    // Only directories can be chosen
	    files.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    
	    // Display the appropriate file dialog
	    if (source == browseTemplateButton)
	    {
	        value = getAgentTemplateDir();
	        files.setDialogTitle(getResource("IDS_SELECT_AGENT_TEMPLATE_TITLE"));
	    }
	  
	    else if (source == browseAgentLogButton)
	    {
	        value = getAgentLogDir();
	        files.setDialogTitle(getResource("IDS_SELECT_AGENT_LOG_TITLE"));
	    }
	    
	    else if (source == browseArtifactRepositoryButton)
	    {
	        value = this.getArtifactRepository();
	        files.setDialogTitle(getResource("IDS_SELECT_ARTIFACT_REPOSITORY_TITLE"));
	    }
	    
        // Select the previously specified file or folder
	    if(value != null && value.length() != 0)
	    {
            // Splits the current value so the chooser opens in its parent folder with the name
            // preselected. For a value with no parent, such as "logs", new File(null) throws
            // NullPointerException. The empty catch swallows it, and the chooser opens at its
            // previous directory.
            File file;
            file = new File(value);
            
            try
		    {
                files.setCurrentDirectory(new File(file.getParent()));
                files.setSelectedFile(new File(file.getName()));      
            }
            catch(Throwable e)
            {
             }
	    }

	    // Only CANCEL_OPTION returns here. ERROR_OPTION falls through to the null check below.
	    if (files.showOpenDialog(this) == JFileChooser.CANCEL_OPTION)
		    return;
	    
        File file = files.getSelectedFile();
        
        if (file == null)
            return;
	    
	    // Update the UI component with the selected file
	    if (source == browseTemplateButton)
	    {
	        // The chosen path goes through the setters, which update both the member string and
	        // the visible field.
	        setAgentTemplateDir(file.getPath());
	    }
	    
	    else if (source == browseAgentLogButton)
	    {
	          setAgentLogDir(file.getPath());
	    }
	    
	    else if (source == browseArtifactRepositoryButton)
	        this.setArtifactRepository(file.getPath());
	}

    /**
     * Overriden from WizardPanel base class
     */
    public void setFocus()
	{
        // Focus goes to the host field, the one onNextCommand requires.
        hostnameField.requestFocus();
        updateUI();
	}
	
    /**
     * Shows the agent table's popup menu. Both press and release are checked because platforms
     * differ on which of the two events isPopupTrigger reports.
     */
    class SymMouse extends java.awt.event.MouseAdapter
  	{
  		public void mouseReleased(java.awt.event.MouseEvent event)
  		{
  			Object object = event.getSource();
  			
  			// display popup menu in agent table
  			if (object == agentTable && event.isPopupTrigger())
  			    mPopMenu.show(event.getComponent(), event.getX(), event.getY());                 
  		}
  		
  		public void mousePressed(java.awt.event.MouseEvent event)
   		{
  			Object object = event.getSource();
  			
  			// display popup menu in agent table
  			if (object == agentTable && event.isPopupTrigger())
  			    mPopMenu.show(event.getComponent(), event.getX(), event.getY());
  		}
  	}
 	

    /**
     * Sends clicks from the three browse buttons to doBrowseButton. Clicks from any other source
     * are ignored.
     */
    class SymAction implements java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent event)
        {
            Object object = event.getSource();
            
             // code for the browse buttons
            if (object == browseAgentLogButton || object == browseTemplateButton || object == browseArtifactRepositoryButton)
            {
                doBrowseButton(object);
            }
      }
    }
    
    class ProtocolButtonActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ev)
        {
            // Runs after the selection has changed. If HTTP is now selected, the field still holds
            // the HTTPS port, so that port is saved before the HTTP port is restored. Example:
            // with HTTP selected, the user types 8080 and clicks HTTPS. httpPort becomes "8080"
            // and the field shows "443". Clicking HTTP then saves httpsPort as "443" and the field
            // shows "8080" again.
            if (httpButton.isSelected())
            {
                httpsPort = webServerPortField.getText();
                if (httpPort == null)
                    httpPort = "80";
                webServerPortField.setText(httpPort);
            }
            else
            {
                httpPort = webServerPortField.getText();
                if (httpsPort == null)
                    httpsPort = "443";
                webServerPortField.setText(httpsPort);
            }
        }
    }
}
