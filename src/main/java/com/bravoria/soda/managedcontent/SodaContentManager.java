package com.bravoria.soda.managedcontent;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.utilities.ChangedContentContainer;
import com.bravoria.pjc.utilities.descriptor.DescriptorManagement;
import com.bravoria.pjc.utilities.lookup.StringLookup;
import com.bravoria.soda.SodaConstants;
import com.bravoria.soda.agent.AgentManager;
import com.bravoria.soda.utilities.SodaAutomatedGenerator;
import com.bravoria.soda.utilities.FileLocation;
import com.bravoria.soda.utilities.SodaTcmlToRtmlConverter;
import com.bravoria.soda.utilities.fileLocator;
import com.bravoria.utilities.fileSystemService;

import java.util.Stack;

/**
 * This class is responsible for managing the generated cache directories. For a specified
 * descriptor, it will convert the TCML file pointed to by the soda_filelocation property
 * into a RTML file.
 * This class uses utility classes from com.bravoria.soda.utilities package to perform the conversion
 * 
 */
public class SodaContentManager implements IContentManager, SodaConstants
{
	// these variables keep track of the generated cahce directory and will be initialized in the constructor
	private String contentBaseDir = null;	
	
	private static String TCML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tcml>";
	private static String TCML_FOOTER = "</tcml>";
	private static Stack stack = new Stack();
	
	/**
	 * Constructor
	 * @param contentBaseDirectory Directory where generated files are to be cached
	 */
	public SodaContentManager(String contentBaseDirectory)
	{
		contentBaseDir = contentBaseDirectory;
	}

	public void setAgentManager(AgentManager agentManager)
	{
		SodaTcmlToRtmlConverter.setAgentManager(agentManager);
	}

	/**
	 * Implements the IContentManager interface addContent method. When a descriptor is being added
	 * to the console tree, this method is called to perform any generation that is required.
	 * The only parameter required is a descriptor object
	 * which has the soda_filelocation property set to the location of the TCML file to be converted.
	 * After conversion of the TCML file is complete, the rtml will be passed to automated generation
	 * if the descriptor has the SODA_AUTOGENERATION_FLAG property set.
	 * @param content Object Will be typed to a descriptor object
	 * @return true if content was a descriptor, false otherwise
	 */
	public boolean addContent(Object content, String sessionID)
	{
		// if content is not of type descriptor, then this method will return false
		if(content instanceof Descriptor)
		{
			stack.push(new Object());
			// Cast content into a Descriptor
			Descriptor descriptor = (Descriptor) content;

			// Get filelocation property so we can locate the TCML file to be processed
			String fileLocation = descriptor.getProperty("soda_filelocation");
	          String user        = descriptor.getProperty( "soda_username" );
	           String pass        = descriptor.getProperty( "soda_password");

			try
			{
				// This StringBuffer holds the TCML to be passed into the TcmlToRtmlConverter class.
				StringBuffer tcmlTree = new StringBuffer(TCML_HEADER);
								
				// Append the contents of the TCML file, if there is one...
				if(fileSystemService.fileExists(contentBaseDir + fileLocation + ".xml"))
					tcmlTree.append(fileSystemService.getFile(contentBaseDir + fileLocation + ".xml"));
				
				// and a closing tcml tag...
				tcmlTree.append(TCML_FOOTER);
				
				SodaTcmlToRtmlConverter tc = new SodaTcmlToRtmlConverter();
				// set the output content directory
				tc.setContentDirectory(contentBaseDir);
				// Now, process the contents of the tcml tree
				tc.process(new SodaTreeSecurityHandler(DescriptorManagement.getAccessControlManager(),null, user, pass, descriptor.getID()), tcmlTree.toString(), true, false);
				
				// get the rtml from the tcml processor
				StringBuffer tree = new StringBuffer("<rtml>");
				// Set the parent descriptor id
				tree.append("<head><property name='ParentID' value='");
				tree.append(descriptor.getID());
				tree.append("'> </property> <property name='EventName' value='ADDBRANCH'></property><property name='Publisher' value='TREE'></property></head>");
				// Now, append the imported values...
				tree.append(tc.getTree());
				// and the closing rtml tag...
				tree.append("</rtml>");
				// write the generated RTML to the proper content file.
				fileSystemService.writeFile(tree.toString(),contentBaseDir + fileLocation + ".rtml");

				// We are done with the tcml file, so delete it.
				fileSystemService.deleteFile(contentBaseDir + fileLocation + ".xml");
				
				if (descriptor.getProperty("SODA_AUTOGENERATION_FLAG") != null)
					// Pass the data to autogeneration 
					SodaAutomatedGenerator.processRTML(tree.toString(), true);
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			finally
			{
				stack.pop();
			}
			return true;
		}
		// flow will only get here if the descriptor is not the correct instance
		return false;
	}

	public static boolean isProcessing()
	{
		return !stack.empty();
	}
	
	/**
	 * The implementation of the remove content method. It is called whenever a descriptor is being
	 * removed from the console tree.
	 * @param cause String can be: PJC_VALUE_CONFIGURATION_CHANGED, PJC_VALUE_DATA_MODIFIED, PJC_VALUE_DESCRIPTOR_DELETED
	 * @param contentLocator Object expected to be a ChangedContentContainer
	 * @return true if contentLocator was a ChangedContentContainer, false otherwise
	 */
	public boolean removeContent(String cause, Object contentLocator)
	{
		if (contentLocator != null && contentLocator instanceof ChangedContentContainer) {
			ChangedContentContainer ccc = (ChangedContentContainer)contentLocator;
			// contentLocator will be a changedContentContainer when we get here
			String OldDataSource = ccc.get( "soda_data_source" );  
			String OldTemplate = ccc.get( "soda_template" );  
			String OldUsername = ccc.get( "soda_username" );  
			String OldPassword = ccc.get( "soda_password" );  
			
			Descriptor   affectedDescriptor   = ccc.getDescriptor();
			String newDataSource= affectedDescriptor.getProperty("soda_data_source");
			String newTemplate= affectedDescriptor.getProperty("soda_template");
			String newUsername = affectedDescriptor.getProperty("soda_username");
			String newPassword = affectedDescriptor.getProperty("soda_password");
			
			
			// The locator will be the fileLocation property of the original reference that we want removed...
			FileLocation theLocator = fileLocator.testFileLocation(affectedDescriptor);
			String baseDir = theLocator.getBaseDirectory();

			// If the descriptor was deleted, or any of the generation settings changed,
			// then we need to do a full delete
			if(cause.equals("PJC_VALUE_DESCRIPTOR_DELETED") ||       
				!compare(OldDataSource,newDataSource) ||
				!compare(OldTemplate,newTemplate) ||
				!(compare(OldUsername,newUsername)) ||
				!(compare(OldPassword,newPassword))
			  )
			{
				// right now, we have all we need to delete everything.
				fileSystemService.ensurePathGone(contentBaseDir, baseDir);
			}
			
			StringLookup.getInstance("DESCRIPTOR_FILELOCATION").purgeEntries(baseDir);
			
			return true;
		}
		// If flow gets here, the contentLocator was null or not of the correct class
		return false;
	}

	private boolean compare(String a, String b)
	{
		if( a == null) // if a is null and b is not, return false
		{
			if(b == null)
				return true; // both are null
			else
				return false;
		}
		else // a is not null
		{
			if( b != null)
				return a.equals(b);
			else
				return false;
		}

	}

}
