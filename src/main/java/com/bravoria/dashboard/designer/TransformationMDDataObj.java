/*
 * Holds the properties of one transformation and ties them to a remote `ITransformationMD`.
 * Property reads go through `getProperty`, which on a cache miss calls `onInitializeEx`; that
 * method fetches the value from the server object when one is linked, or uses a default, then
 * caches it with `setPropertyEx`. `save` normalizes and checks the name, looks up or creates the
 * server object, pushes name, description, hook body and language, and then drops the link.
 * `delete` fetches the server object again by name and removes it. Language codes map to display
 * strings read once from numbered resource keys and cached in a static vector.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationTemplateMD;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
* Transformation object contains all data for a single transformation object.
*/

public class TransformationMDDataObj extends DocumentData
{
	/**
	 * Wraps an existing server object without marking it dirty or new, so values are pulled from
	 * the server only when first read.
	 */
	public TransformationMDDataObj(ITransformationMD obj)
	{
		mObj = obj;
	}
	
	/**
	 * An unsaved object with no server link; its name is generated on first read by
	 * `createDefaultName`.
	 */
	public TransformationMDDataObj()
	{
		mObj = null;
		setDirty(true);
		setAsNew(true);
	}
	
	/**
	 * Seeds the hook text from the server template for the given language code. If the template
	 * call throws `RemoteException`, nothing is set and the object is marked neither dirty nor
	 * new.
	 */
	public TransformationMDDataObj(String language)
	{
		IApplication appObject =  DesignerDocument.getServerApplicationObject();
				
		try
		{
			ITransformationTemplateMD trans = appObject.createTransformationTemplateMD(language);
			String str;
			
			str = trans.getHookPrologue();
			str.trim();
			setProperty(STATE_HOOK_PROLOGUE, str);

			str = trans.getHookEpilogue();
			str.trim();
			setProperty(STATE_HOOK_EPILOGUE, str);

			str = trans.getHookBody();
			str.trim();
			setProperty(STATE_HOOK_BODY, str);

			setProperty(STATE_LANGUAGE, language);
			
			mObj = null;
			setDirty(true);
			setAsNew(true);
		}
		catch(RemoteException e)
		{
		}
		
	}
	
	/*
	* Create a default name for a new transformation: the default name header
	* followed by a non-negative random number.
	*/
	public String createDefaultName()
	{
		// A fresh `Random` is made on each call; a negative draw such as -42 is flipped to 42, so
		// header `H` gives `H42`.
		Random r = new Random();
		int i = r.nextInt();
		if (i < 0)
			i = i * -1;
		
		ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
		String defaultNameHeader = ResourceLoaderHelper.getMessage(rb, "IDS_TRANSFORMATION_DEFAULT_NAME");
		StringBuffer buf = new StringBuffer();
		buf.append(defaultNameHeader);
		buf.append(String.valueOf(i));
		return buf.toString();
	}
	
	// Object to be used to load the properties.
	public ITransformationMD mObj = null;

	// The transformation object contains all these properties.
	final static String STATE_NAME = "Name";
	final static String STATE_DESCRIPTION = "Description";
	final static String STATE_LEAF_ICON = "LeafIcon";
	final static String STATE_DEFAULT_ICON = "DefaultIcon";
	final static String STATE_LANGUAGE = "Language";
	final static String STATE_HOOK_BODY = "Hookbody";
	final static String STATE_HOOK_PROLOGUE = "HookPrologue";
	final static String STATE_HOOK_EPILOGUE = "HookEpiLogue";

	/**
	 * Codes as stored in `STATE_LANGUAGE`; the converters below also handle the literal "2".
	 */
	final static String BASIC_LANGUAGE = "1";
	final static String PERL_LANGUAGE = "5";

	final static String STATE_LANGUAGE_DISPLAY_NAME = "LanguageDisplayName";

	/**
	 * A static cache shared by all instances, filled on the first call to `getLanguageTypes` and
	 * never rebuilt afterwards.
	 */
	public static Vector mrgLanguages = null;

	// Return the names of all the valid properties.
	public String[] getPropertyNames()
	{
		return new String[]
		{ 
			STATE_NAME,
			STATE_DESCRIPTION,
			STATE_LEAF_ICON,
			STATE_DEFAULT_ICON,
			STATE_LANGUAGE,
			STATE_LANGUAGE_DISPLAY_NAME,
			STATE_HOOK_BODY,
			STATE_HOOK_PROLOGUE,
			STATE_HOOK_EPILOGUE,
		};
	}
	
	// Get the properties strings.
	public Object getProperty(String sPropName)
	{
		// A null result means the value has not been cached yet, so it is loaded once and stored
		// for later reads.
		Object obj = super.getProperty(sPropName);
	
		if (obj == null)
		{
			return onInitializeEx(sPropName);
		}
			
		return obj;
	}
	
	// Get the value for a property.
	public Object onInitializeEx(String sPropName)
	{
		try
		{
			if (sPropName.equals(STATE_LANGUAGE))
			{
				String str = new String();

				// With no server link the language is an empty string, which the icon branch
				// treats as non-Perl and the display converter maps to null.
				if (mObj != null)
				{
					str = mObj.getLanguage();
					if (str == null)
						str = new String();
				}

				setPropertyEx(STATE_LANGUAGE, str);
				return str;
			}

			else if(sPropName.equals(STATE_LANGUAGE_DISPLAY_NAME))
			{
				// Reads the code through `getProperty`, so it is loaded first if needed; for
				// example "5" maps to the third display entry.
				String language = (String)getProperty(STATE_LANGUAGE);
				String str = convertLanguageTypeToDisplayString(language);

				setPropertyEx(STATE_LANGUAGE_DISPLAY_NAME, str);

				return str;
			}

			else if (sPropName.equals(STATE_HOOK_BODY))
			{
				String str = new String();

				if (mObj != null)
				{
					str = mObj.getHookBody();
					if (str == null)
						str = new String();

					str.trim();
				}
				setPropertyEx(STATE_HOOK_BODY, str);
				return str;				
			}
			
			else if (sPropName.equals(STATE_HOOK_PROLOGUE))
			{
				String str = new String();
				if (mObj != null)
				{
					str = mObj.getHookPrologue();
					if (str == null)
						str = new String();
				}
				setPropertyEx(STATE_HOOK_PROLOGUE, str);
				return str;
			}
			
			else if (sPropName.equals(STATE_HOOK_EPILOGUE))
			{
				String str = new String();
				if (mObj != null)
				{
					str = mObj.getHookEpilogue();
					if (str == null)
						str = new String();
				}
				setPropertyEx(STATE_HOOK_EPILOGUE, str);
				return str;
			}
			
			else if (sPropName.equals(STATE_NAME))
			{
				// The value comes from the server name when linked, and from a generated default
				// otherwise.
				String str = createDefaultName();
				if (mObj != null)
					str = mObj.getName();
				setPropertyEx(STATE_NAME, str);
				return str;
			}
			else if (sPropName.equals(STATE_DESCRIPTION))
			{
				String str = new String();
				if (mObj != null)
				{
					str = mObj.getDescription();
					if (str == null)
						str = new String();
				}
				setPropertyEx(STATE_DESCRIPTION, str);
				return str;
			}
			else if (sPropName.equals(STATE_LEAF_ICON) || sPropName.equals(STATE_DEFAULT_ICON))
			{
				ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
				Image img = null;
				
				String language = (String)getProperty(STATE_LANGUAGE);

				// Any language other than "5" gets the basic image.
				if(!language.equals(PERL_LANGUAGE))
				{
					img = ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(rb, "IDS_NEW_VB_TRANSFORMATION_FILE_NAME"));
				}
				else if(language.equals(PERL_LANGUAGE))
				{
					img = ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(rb, "IDS_NEW_PERL_TRANSFORMATION_FILE_NAME"));
				}
				ImageIcon ic = new ImageIcon(img);
				setPropertyEx(STATE_LEAF_ICON, ic);

				setPropertyEx(STATE_DEFAULT_ICON, ic);
				return ic;
			}				
		}
		catch (RemoteException e)
		{
			// Rethrown unchecked so that callers of `getProperty` need not handle
			// `RemoteException`.
			throw new RuntimeException("Failed to load " + sPropName + " of the transformation", e);
		}
		// Reached for unknown property names.
		return null;
	}

	/**
	* Returns a vector of possible language types required for a transformation object.
	*/
	public static Vector getLanguageTypes()
	{
		if (mrgLanguages == null)
		{
			// Keys are built as the prefix plus 1, 2, 3 and so on, and reading stops at the first
			// key for which `getMessage` returns null.
			int i = 1;
			mrgLanguages = new Vector();
			ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
			String outerStr = "IDS_TRANSFORMATION_LANGUAGE_";
			StringBuffer innerStr;
			String msgStr = null;
			Object obj;

			innerStr = new StringBuffer(outerStr);
			innerStr.append(String.valueOf(i));
			msgStr = ResourceLoaderHelper.getMessage(rb, innerStr.toString());

			// Read numbered language entries until one is missing.
			while (msgStr != null)
			{
				if (msgStr != null)
					mrgLanguages.addElement(msgStr);

				i++;
				innerStr = new StringBuffer(outerStr);
				innerStr.append(String.valueOf(i));
				msgStr = ResourceLoaderHelper.getMessage(rb, innerStr.toString());
			}
		}
		return mrgLanguages;		 
	}

	/**
	* Converts a language type string to a language display string.
	*/
	public String convertLanguageTypeToDisplayString(String language)
	{
		// A null code maps to the first entry, an unknown code to null, and the method expects at
		// least three entries.
		Vector v = getLanguageTypes();
		if (language == null)
			return (String)v.elementAt(0);
		if (language.equals(BASIC_LANGUAGE))
			return (String)v.elementAt(0);
		if (language.equals("2"))
			return (String)v.elementAt(1);
		if (language.equals(PERL_LANGUAGE))
			return (String)v.elementAt(2);

		return null;
	}

	/**
	* Converts a language display String to a language type string
	*/
	public String convertDisplayStringToLanguageType(String str)
	{
		Vector v = getLanguageTypes();
		// The reverse mapping of the method above; `str` must be non-null, and a display string
		// that matches no entry yields null.
		if (str.equals(v.elementAt(0).toString()))
			return new String("1");
		if (str.equals(v.elementAt(1).toString()))
			return new String("2");
		if (str.equals(v.elementAt(2).toString()))
			return new String("5");

		return null;
	}

	/**
	* Save the transformation object to the repository
	*/
	public boolean save(Object parent)
	{
		try
		{
			// Normalizes the name before checking it, for example " My Trans " becomes "My_Trans",
			// and caches the result.
			String name = (String)getProperty(STATE_NAME);
			name = name.trim();
			name = name.replace(' ', '_');
			setPropertyEx(STATE_NAME, name);
			
			String errorMsg = null;

			// A name must be 1 to 26 characters long after normalizing.
			if (name.length() == 0 || name.length() > 26)
			{
				errorMsg = ResourceLoaderHelper.getMessage(
				  FrameBase.getMainFrame().getResourceBundle(),
				  "IDS_TRANSFORMATION_NAME_TOO_LONG");
			}
			else
			{
				// The first character must be a letter and the rest letters, digits or
				// underscores, so "2abc" and "a-b" both fail.
				if (Character.isLetter(name.charAt(0)) == false)
				{
					errorMsg = ResourceLoaderHelper.getMessage(
					  FrameBase.getMainFrame().getResourceBundle(),
					  "IDS_TRANSFORMATION_NAME_FORMAT_ERROR");
				}
				else
				{

					for (int i = 1; i < name.length(); i++)
					{
						char c = name.charAt(i);
						if (!Character.isLetterOrDigit(c) && c != '_')
						{
							errorMsg = ResourceLoaderHelper.getMessage(
							  FrameBase.getMainFrame().getResourceBundle(),
							  "IDS_TRANSFORMATION_NAME_FORMAT_ERROR");
							break;
						}
					}
				}
			}
			
			if (errorMsg != null)
			{
				OptionPaneEx.showMessageDialog(
				  errorMsg,
				  ResourceLoaderHelper.getMessage(
					FrameBase.getMainFrame().getResourceBundle(),
					"IDS_TRANSFORMATION_NAME_ERROR_TITLE"), 0);
				return false;
			}

			// These values are read before `mObj` may be replaced, so any that are still uncached
			// load through the current link or fall back to defaults.
			String description = (String)getProperty(STATE_DESCRIPTION);
			String hookBody = (String)getProperty(STATE_HOOK_BODY);
			String language = (String)getProperty(STATE_LANGUAGE);
			
			// A new object is created on the server under the name; otherwise the existing one is
			// looked up by that name.
			if (mObj == null)
			{
				IApplication appObject =  DesignerDocument.getServerApplicationObject();
				if (isNew())
				{
					// Create new.
					mObj = appObject.createTransformationMD(name);
				}
				else
				{
					// Load existing.
					mObj = appObject.getTransformationMD(name);
				}
			}

			// Set the properties into the transformation.
			mObj.setName(name);
			// Only name, description, hook body and language are sent; the prologue and epilogue
			// are not set here.
			mObj.setDescription(description);
			mObj.setHookBody(hookBody);
			mObj.setLanguage(language);
			
			// Save the mObj to the server.
			mObj.save();
			
			// Change the state of the document data to not dirty.
			setDirty(false);
			// Clearing the new flag means a later save looks the object up by name instead of
			// creating it.
			setAsNew(false);

			// Close the link to the server object.
			mObj = null;
		}
		catch (RemoteException e)
		{
			// Returns false with the dirty and new flags left as they were, so saving can be tried
			// again.
			OptionPaneEx.showMessageDialog(e.getMessage());
			return false;
		}
		return true;		
	}

	public boolean delete()
	{
		try
		{
			// Get the transformation object from the server by name.
			IApplication appObject = DashboardDocument.getServerApplicationObject();
			ITransformationMDs objs = appObject.getTransformationMDs();
			// Looks up the server copy by the cached name; any exception, from this lookup or from
			// the delete, is reported and gives false.
			mObj = objs.getItem((String)getProperty(STATE_NAME));
			mObj.delete();
			mObj = null;
		}
		catch(Exception e)
		{
			FrameworkUtilities.displayDeleteError(e.getMessage());
			return false;
		}
		return true;
	}
	
	public String toString()
	{
		// Used as the tree label, so reading it may trigger the lazy name load or a generated
		// default name.
		return (String) getProperty(STATE_NAME);		
	}
}
