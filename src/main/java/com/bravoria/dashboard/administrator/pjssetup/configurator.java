package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.utilities.FileSystemService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

/**
* Fills the installed script and .ini templates with the
* values collected by the installer and writes the default
* initiator values.
*/
public class configurator{

	/**
	 * Index order is relied on elsewhere: 0 is the install root and 2 the portal home derived from
	 * it.
	 */
	private nv_type[] installVarslist = new nv_type[9];

	private String[] fileList = new String[7];
	private String[] agentFileList = new String[2];
	private scriptIO myScriptWriter = new scriptIO();
	private FileSystemService myFS = new FileSystemService();
	/**
	 *	Build the name/value list used to fill the templates.
	 */
	public configurator (String ratHome, String jreHome,
							String jakartaHome, String jakartaPort,
							String jakartaHomeSymbol,
							String templatesHome)
	{
		installVarslist[0] = new nv_type ("rational_home", ratHome);
		installVarslist[1] = new nv_type ("jre_home", jreHome);
		// Derived from slot 0, so slot 0 must be set first; for example C:\R gives
		// C:\R\ProjectConsole.
		installVarslist[2] = new nv_type ("portal_home", installVarslist[0].value+"\\"+"ProjectConsole");
		installVarslist[5] = new nv_type ("portal_partial_url", jakartaHomeSymbol);
		installVarslist[6] = new nv_type ("portal_partial_url_for_admin", jakartaHomeSymbol+"/admin");
		installVarslist[7] = new nv_type ("NameServerName", "NameService");
		installVarslist[3] = new nv_type ("ip", jakartaHome);
		installVarslist[4] = new nv_type ("portNumber", jakartaPort);
		installVarslist[8] = new nv_type ("templates_dir", templatesHome);
	
		initializeFileList();
	
	}//end of constructor

	public boolean copyWeb(String jakartaDir)
	{
		return deployToWeb(jakartaDir, installVarslist[2].value);
	}

	/**
	 *	Initialize the list of files that
	 *	are generated from templates.
	 */
	private void initializeFileList()
	{
		// Replaces the seven-slot array made at field initialisation so it has room for eight
		// files.
		fileList = new String[8];
		agentFileList = new String[2];
		String portal_home = installVarslist[2].value;
		
				fileList[0] = new String(portal_home + "\\bin\\portalServer.bat");
			fileList[1] = new String(portal_home + "\\bin\\globals.ini");
			fileList[2] = new String(portal_home + "\\bin\\serverless.ini");
			fileList[3] = new String(portal_home + "\\bin\\webserver.dat");
			fileList[4] = new String(portal_home + "\\bin\\update.bat");
		fileList[5] = new String(portal_home + "\\bin\\autogenerate.ini");
		fileList[6] = new String(portal_home + "\\bin\\makeStatic.bat");
		fileList[7] = new String(portal_home + "\\bin\\replace.bat");
		
		agentFileList[0] = new String(portal_home + "\\bin\\xmlserver.bat");
		agentFileList[1] = new String(portal_home + "\\bin\\xmlserver.ini");
	
	}//end of initializeFileList

	private boolean deployToWeb(String jakartaDir, String sourceDir)
	{
		try{
			xcopy.copyDir (sourceDir+File.separator+"web",jakartaDir, true, true);
		} catch (Exception e){return false;}
		return true;
	}	
	
	/**
	 * Configure main Portal application
	 * files with values collected from the installer
	 */
	public boolean configure(){
		
		try{
	
			// Generate destination from template
			for (int i=0;i<fileList.length;i++)
			{
				System.out.println("Processing " + fileList[i] + ".orig");

				// Each output is generated from a sibling .orig template; files with no template
				// are skipped silently.
				if (myFS.fileExists(fileList[i] + ".orig"))
				{
					String readFile = myFS.getFile(fileList[i] + ".orig");
					myFS.writeFile(fillTemplate(readFile,installVarslist,"", "<!--~!"),fileList[i]);
				}
			}
		}catch (Exception e){
			System.out.println("Exception: " + e);
			return false;
		}

		// write the default initiator.vals
		try
		{
			Hashtable values = new Hashtable();

			// Entries are separated by backticks, including a trailing one after the last entry.
			values.put("portalServer_default", "refreshinterval=86400000`projectdir="+installVarslist[2].value+File.separator+"generated"+File.separator+"html"+"`adminPass=ADMIN_PASSWORD_HASH_PLACEHOLDER`log=true`Adminuser=admin`internalfilelocation="+installVarslist[2].value+File.separator+"logs`authenticationtimeout=86400000`persistInterval=60000`treeRefreshinterval=86400000`authenticate=true`haveTree=true`discuss=false`search=false`");

			FileOutputStream istream = new FileOutputStream(installVarslist[0].value + File.separator + "jakarta-tomcat" + File.separator +  "webapps" + File.separator + "ProjectConsole" + File.separator + "initiator.vals");
			ObjectOutputStream objectstream = new ObjectOutputStream(istream);

			// write the object stream to disk
			objectstream.writeObject(values);

			objectstream.flush();
			istream.close ();
		}
		catch (Exception e)
		{
			return false;
		}

		// The agent result is ignored, so configure reports success even if agent files fail.
		configureAgent();
		return true;

	}// end of Configure

	/**
	 * Configure Agent application
	 * files with values collected from the installer
	 */
	public boolean configureAgent(){
		
		try{
	
			for (int i=0;i<agentFileList.length;i++){
				System.out.println("Processing " + agentFileList[i] + ".orig");

				if (myFS.fileExists(agentFileList[i] + ".orig"))
				{
					String readFile = myFS.getFile(agentFileList[i] + ".orig");
					myFS.writeFile(fillTemplate(readFile,installVarslist,"", "<!--~!"),agentFileList[i]);
				}
			} //for loop
			
			return true;
			
		}catch (Exception e){
			System.out.println("Exception: " + e);
			return false;
		}
	} //configure Agent
	
	
	/** 
	 * Replaces each variable marked by the indicator in the
	 * template with its value(s) from the name/value list.
	 */ 
	private String fillTemplate(String template,nv_type[] nameValuePairs, String ppheader, String indicator){

		//at each variable - look up name in name value pair array
		//if found then write the value instead of the name

		int currentVariableEnd = 0;		
		// Placeholders have the form indicator + name + ">", for example <!--~!ip> becomes the ip
		// value.
		int currentVariableStart = template.indexOf(indicator);
		int counter = 0;
		String currentVariable = "";
		StringBuffer finalValues = new StringBuffer("");
        int arrayLength = nameValuePairs.length;
		int namesLength = 0;
		boolean firstPass = true;
		
		boolean firstValue = false;

		while (currentVariableStart != -1)
		{			
			// A placeholder with no closing ">" makes indexOf return -1 and substring throw.
			currentVariable = template.substring(currentVariableStart+indicator.length(), template.indexOf(">",currentVariableStart+indicator.length()));
			if (firstPass)
			{
				finalValues.append (template.substring(0,currentVariableStart));
				firstPass = false;
			}
			else
			{
				// Skips past the previous placeholder: its start plus the indicator, the name and
				// the closing ">".
				finalValues.append (template.substring(currentVariableEnd+namesLength +1,currentVariableStart));
			}

			if (currentVariable.equals("ppheader"))
			{
				finalValues.append (ppheader);

			}
			else
			{
				for (counter = 0;counter < arrayLength;counter++)
				{
					// Matching ignores case and surrounding spaces; names with no match expand to
					// nothing, and several matches are joined with ", ".
					if (currentVariable.equalsIgnoreCase(nameValuePairs[counter].name.trim()))
					{

						if (firstValue == false){
							finalValues.append (nameValuePairs[counter].value);
							firstValue = true;

						}
						else
						{
							finalValues.append (", ");
							finalValues.append (nameValuePairs[counter].value);
						}
								 				

					}
				} // end for counter < arrayLength
			}//end if-else
			
			firstValue = false;

			currentVariableEnd = currentVariableStart + indicator.length ();
			namesLength = currentVariable.length();
			
			currentVariableStart = template.indexOf(indicator, currentVariableEnd);
		} //end while

		// Copies the tail after the last placeholder, or the whole template when it has no
		// placeholders.
		finalValues.append (firstPass ? template : template.substring(currentVariableEnd+namesLength+1));

		return finalValues.toString();
	
	}
	


}// end of class
