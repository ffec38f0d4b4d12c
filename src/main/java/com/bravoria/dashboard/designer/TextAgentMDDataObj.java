package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITextAgentMD;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Text Agent Meta Data Data Object
 */
public class TextAgentMDDataObj extends SourceTypeMDDataObj
{
    /**
     * Text Agent property name for updating the record types
     */
    public static final String STATE_RECORD_TYPES = "RecordTypes";

    /**
     * Text Agent property name for updating the record type leaf (node) icon
     */
    public static final String STATE_LEAF_ICON = "LeafIcon";

    /**
     * Text Agent property name for updating the record type icon
     */
    public static final String STATE_DEFAULT_ICON = "DefaultIcon";

    /**
     * Text Agent property name for updating the template file name
     */
    public static final String STATE_TEMPLATE_FILE_NAME = "TemplateFileName";

    public ITextAgentMD mObj = null;

    /**
     * Constructs a new <code>TextAgentMDDataObj</code> object.
     * 
     * @param obj
     *            A <code>ITextAgentMD</code> object.
     */
    public TextAgentMDDataObj(ITextAgentMD obj)
    {
        super(obj);

        mObj = obj;
    }

    /**
     * Constructs a new <code>TextAgentMDDataObj</code> object without any args.
     */
    public TextAgentMDDataObj()
    {
        mObj = null;

        // An object built without a server handle counts as new and unsaved, so save() will create
        // it on the server.
        setAsNew(true);
        setDirty(true);
    }

    /**
     * Creates a default name for the text agent meta data object
     * 
     * @return A string that contains the default meta data object name.
     */
    public String createDefaultName()
    {
        // A fresh random number keeps repeated new names apart; it is not checked against existing
        // names, so a clash is possible but unlikely.
        Random rand = new Random();
        int n = rand.nextInt();
        // Flips negatives so the label normally shows no minus sign. Negating Integer.MIN_VALUE
        // overflows back to itself, so that single value still comes out negative.
        if (n < 0)
        {
            n *= -1;
        }

        ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();
        String str = ResourceLoaderHelper.getMessage(bundle,
                "IDS_NEW_TEXT_SOURCE_TYPE_LABEL");

        return (str + " " + String.valueOf(n));
    }

    /**
     * Gets the properties of the text agent meta data object
     * 
     * @return A array of String that contains the text agent meta data object
     *         properties.
     */
    public String[] getPropertyNames()
    {

        return new String[] { STATE_RECORD_TYPES, STATE_LEAF_ICON,
                STATE_DEFAULT_ICON, "Name", "Description",
                "SourceFields", "SourceParameters", "Host Names", STATE_TEMPLATE_FILE_NAME };
    }

    /**
     * Does the actual initialization of the text agent meta data object
     */
    public void onInitialize()
    {
        super.onInitialize();
    }

    /**
     * Sets a property to a value
     * 
     * @param key
     *            A string that contains the property name
     * @param val
     *            A <code>Object</code> object that contains the property
     *            value.
     */
    public void setProperty(String key, Object val)
    {
        // The template file name is also stored as a source parameter so it is saved with the
        // parameters; this runs before the plain property is set.
        if (key.equals(STATE_TEMPLATE_FILE_NAME))
        {
            SourceTypeParameterMDDataCollObj params = (SourceTypeParameterMDDataCollObj) getProperty("SourceParameters");
            if (params.getSize() > 0)
                ((SourceTypeParameterMDDataObj) params.getItem(0)).setProperty("Value", val);
            else
                createParameter((String) val);
        }

        super.setProperty(key, val);
    }

    /**
     * Gets a property value
     * 
     * @param key
     *            A string that contains the property name to get
     * @return A <code>Object</code> object that contains the property value
     */
    public Object getProperty(String key)
    {
        // Properties are loaded lazily: a null from the base store means the property has not been
        // built yet, so onInitializeEx builds, caches and returns it.
        Object propObj = super.getProperty(key);

        if (propObj == null)
        {
            propObj = onInitializeEx(key);
        }

        return propObj;
    }

    /**
     * Performs actual initialization of the text agent meta data object given
     * the property name
     * 
     * @param key
     *            A string that contains the property name to initialize
     * @return A <code>Object</code> object that contains the property value
     */
    public Object onInitializeEx(String key)
    {
        try
        {
            Object obj = null;

            if (key.equals(STATE_RECORD_TYPES))
            {
                // A record-types entry that exists but holds null is left alone and null is
                // returned, so the collection is only built once per key.
                if (mProperties.containsKey(key) == false)
                {
                    // With a server object the collection is filled from its record definitions;
                    // without one (an unsaved agent) it starts empty.
                    if (mObj != null)
                    {

                        IRecordMDs recordMDs = mObj.getRecordMDs();
                        TextAgentRecordTypeMDDataCollObj childObj = new TextAgentRecordTypeMDDataCollObj(
                                recordMDs);
                        setPropertyEx(STATE_RECORD_TYPES, childObj);

                        return childObj;
                    } else
                    {
                        TextAgentRecordTypeMDDataCollObj childObj = new TextAgentRecordTypeMDDataCollObj();
                        setPropertyEx(STATE_RECORD_TYPES, childObj);

                        return childObj;
                    }
                } else
                    return null;
            } else if (key.equals("SourceParameters"))
            {
                if (mObj != null)
                {
                    ISourceTypeParameterMDs parameterMDs = mObj
                            .getSourceTypeParameterMDs();
                    SourceTypeParameterMDDataCollObj childObj = new SourceTypeParameterMDDataCollObj(
                            parameterMDs);

                    setPropertyEx("SourceParameters", childObj);

                    return childObj;
                } else
                {
                    SourceTypeParameterMDDataCollObj childObj = new SourceTypeParameterMDDataCollObj();

                    setPropertyEx("SourceParameters", childObj);

                    return childObj;
                }
            } else if (key.equals(STATE_LEAF_ICON)
                    || key.equals(STATE_DEFAULT_ICON))
            {
                ResourceBundle bundle = FrameBase.getMainFrame()
                        .getResourceBundle();
                Image image = null;

                // Both icon keys share one ImageIcon loaded from the leaf icon resource, so asking
                // for either fills both.
                image = ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(bundle, "IDS_TEXT_LEAF_ICON_FILE_NAME"));

                obj = (Object) new ImageIcon(image);

                // Both keys are cached at once so the second lookup does not load the image again.
                setPropertyEx(STATE_LEAF_ICON, obj);
                setPropertyEx(STATE_DEFAULT_ICON, obj);
            } else if (key.equals(STATE_TEMPLATE_FILE_NAME))
            {
                // The template file name is not stored on its own; it is read back from the first
                // source parameter.
                String fileName = getTemplateFileName();

                obj = (Object) fileName;

                setPropertyEx(STATE_TEMPLATE_FILE_NAME, obj);
            } else
                return super.onInitializeEx(key);

            return obj;
        } catch (Exception e)
        {
            // Any failure while building a property yields null, which the callers see as an
            // absent property.
            return null;
        }
    }

    /**
     * Gets the template file name property
     * 
     * @return A string that contains the template file name.
     */
    public String getTemplateFileName()
    {
        SourceTypeParameterMDDataCollObj params = (SourceTypeParameterMDDataCollObj) getProperty("SourceParameters");
        // Only the first parameter is read, since createParameter stores the template file name
        // there. With no parameters the result is an empty string rather than null.
        if (params.getSize() > 0)
        {
            SourceTypeParameterMDDataObj obj = (SourceTypeParameterMDDataObj) params
                    .getItem(0);

            return (String) obj.getProperty("Value");
        } else
            return new String();
    }

    /**
     * Creates a new parameter given the template file name
     * 
     * @param fileName
     *            A string that contains the template file name
     */
    public void createParameter(String fileName)
    {
        // Each call appends a new parameter. Existing parameters are not replaced.
        SourceTypeParameterMDDataCollObj data = (SourceTypeParameterMDDataCollObj) getProperty("SourceParameters");

        SourceTypeParameterMDDataObj newparam = (SourceTypeParameterMDDataObj) data
                .createObject();

        ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();
        String name = ResourceLoaderHelper.getMessage(bundle,
                "IDS_TEXT_AGENT_SOURCE_DEFAULT_PARAM_NAME");
        newparam.setProperty("Name", name);

        newparam.setProperty("Value", fileName);
    }

    /**
     * Checks if source field already exists
     * 
     * @return If source field exists, it returns a <code>SourceFieldMDDataObj
     *         </code>
     *         object, otherwise null
     */
    public SourceFieldMDDataObj isSourceFieldExist(String sourceField)
    {
        SourceFieldMDDataCollObj data = (SourceFieldMDDataCollObj) getProperty("SourceFields");

        for (int i = 0; i < data.getSize(); i++)
        {
            SourceFieldMDDataObj obj = (SourceFieldMDDataObj) data.getItem(i);
            // The match is an exact, case-sensitive comparison on the field's Name property.
            if (sourceField.compareTo((String) obj.getProperty("Name")) == 0)
                return obj;
        }

        return null;
    }

    /**
     * Creates new records and tokens
     * 
     * @param dataObj
     *            A <code>TextAgentRecordTypeMDDataObj</code> object that will
     *            be created
     * @param tokens
     *            A <code>TextAgentTokenMDDataCollObj</code> object (collection)
     *            that contains the token collection for the record
     */
    public void createRecordsAndToken(TextAgentRecordTypeMDDataObj dataObj,
            TextAgentTokenMDDataCollObj tokens)
    {
        // The tokens are created before the record is added, so the collection never holds a
        // record without its tokens.
        dataObj.createNewTokens(tokens, this);

        ((TextAgentRecordTypeMDDataCollObj) getProperty(STATE_RECORD_TYPES))
                .addRow(dataObj);
    }

    /**
     * Creates new source field
     * 
     * @param sourceField
     *            A string that contains the source field
     */
    public void createField(String sourceField)
    {

        SourceFieldMDDataObj obj = isSourceFieldExist(sourceField);
        // Only adds a field when no field with the same name exists, so repeated calls do not
        // create duplicates.
        if (obj == null)
        {
            SourceFieldMDDataCollObj col = (SourceFieldMDDataCollObj) getProperty("SourceFields");
            col.createObject().setProperty("Name", sourceField);

        }
    }

    /**
     * Updates token
     * 
     * @param dataObj
     *            A <code>TextAgentRecordTypeMDDataObj</code> object that will
     *            be updated
     * @param tokens
     *            A <code>TextAgentTokenMDDataCollObj</code> object (collection)
     *            that contains the token collection for the record
     */
    public void updateToken(TextAgentRecordTypeMDDataObj dataObj,
            TextAgentTokenMDDataCollObj tokens)
    {
        dataObj.updateToken(tokens, this);
    }

    /**
     * Deletes source field
     * 
     * @param sourceField
     *            A string that contains the source field
     */
    public void deleteSourceField(String sourceField)
    {
        SourceFieldMDDataObj obj = isSourceFieldExist(sourceField);
        if (obj != null)
        {
            SourceFieldMDDataCollObj col = (SourceFieldMDDataCollObj) getProperty("SourceFields");

            col.remove(obj);
        }
    }

    /**
     * Save the text agent meta data object
     * 
     * @param parent
     *            A parent object
     * @return true if meta data object has been successfully saved or false
     *         otherwise
     */
    public boolean save(Object parent)
    {
        try
        {
            // The name is trimmed before validation, so a name made only of spaces is rejected as
            // empty.
            String name = ((String) getProperty("Name")).trim();
            if (name == null || name.length() == 0)
            {
                ResourceBundle errorResourceBundle = FrameBase.getMainFrame()
                        .getResourceBundle();

                OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(errorResourceBundle,
                                "IDS_NO_NAME_SPECIFIED"),
                        ResourceLoaderHelper.getMessage(errorResourceBundle, "IDS_NO_NAME_SPECIFIED_TITLE"),
                        2);

                return false;
            }

            JFrame parentFrame = (JFrame) FrameBase.getMainFrame().getFrame();

            // Sanity check to ensure there is at least one source field
            DocumentCollData sourceData = (DocumentCollData) getProperty("SourceFields");
            // An agent with no source fields is refused before anything is sent to the server.
            if (sourceData.getSize() == 0)
            {
                ResourceBundle errorResourceBundle = FrameBase.getMainFrame()
                        .getResourceBundle();

                OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(errorResourceBundle,
                                "IDS_NO_SOURCE_FIELDS_SPECIFIED"),
                        ResourceLoaderHelper.getMessage(errorResourceBundle,
                                "IDS_NO_NAME_SPECIFIED_TITLE"),
                        2);

                return false;
            }

            // Stores the trimmed name back so the saved name matches what was validated.
            setProperty("Name", name);

            if (mObj == null)
            {
                IApplication app = DesignerDocument
                        .getServerApplicationObject();
                // A new agent is created on the server under its name; an existing one is looked
                // up by name.
                if (isNew())
                {
                    mObj = app.createTextAgentMD(name);
                } else
                {
                    mObj = app.getTextAgentMD(name);
                }
            }

            // Base properties are saved before the record types, and a failure in either stops the
            // save before mObj.save() commits.
            if (super.save(mObj) == false)
                return false;

            TextAgentRecordTypeMDDataCollObj textAgentRecordTypeMDDataCollObj = (TextAgentRecordTypeMDDataCollObj) getProperty(STATE_RECORD_TYPES);

            if (textAgentRecordTypeMDDataCollObj.save(mObj) == false)
                return false;

            mObj.save();
            // The server handle is dropped after each save, so the next save or delete looks it up
            // again by name.
            mObj = null;

            setDirty(false);

            // Save the updated target mapping
            saveTargetMappingTask();

            // Cleared only after a full save, so a failed save still creates the agent on the next
            // attempt instead of looking up one that does not exist.
            setAsNew(false);

            return true;
        } catch (Exception e)
        {
            // Any exception from validation or the server is shown to the user, and the object
            // stays dirty and unsaved.
            OptionPaneEx.showMessageDialog(e.getMessage(), "TextAgentMDDataObj Save Error", 0);

            return false;
        }
    }

    /**
     * Deletes a record
     * 
     * @param dataObj
     *            A <code>Object</code> object that contains the record to
     *            delete
     * @return true if delete is successful or false otherwise
     */
    public boolean deleteRecord(Object dataObj)
    {
        TextAgentRecordTypeMDDataObj obj = (TextAgentRecordTypeMDDataObj) dataObj;
        String name = (String) getProperty("Name");

        // The record is removed from the local collection only if the server-side delete
        // succeeded, which keeps both in step.
        if (obj.deleteRecord(name))
        {
            // Remove this record type from the collection
            ((DocumentCollData) getProperty(STATE_RECORD_TYPES))
                    .remove((IDocumentData) dataObj);

            return true;
        } else
            return false;
    }

    /**
     * Deletes all records
     * 
     * @return true if delete is successful or false otherwise
     */
    public boolean deleteRecords()
    {
        try
        {
            // A new agent has never been saved, so there is nothing on the server to delete.
            if (isNew())
                return true;

            IApplication app = DashboardDocument.getServerApplicationObject();
            // The handle is fetched by the current name, so the Name property must still match the
            // server object.
            mObj = app.getTextAgentMD((String) getProperty("Name"));

            mObj.deleteRecords();

            // Released again so later calls fetch a fresh handle.
            mObj = null;

            return true;
        } catch (Exception e)
        {
            FrameworkUtilities.displayDeleteError(e.getMessage());
        }

        return false;
    }

    /**
     * Refreshes a text agent meta data object
     */
    public void refresh()
    {
        // Empty collections replace the cached ones so the next read starts from scratch instead
        // of showing stale data.
        setPropertyEx(STATE_RECORD_TYPES,
                new TextAgentRecordTypeMDDataCollObj());
        setPropertyEx("SourceParameters",
                new SourceTypeParameterMDDataCollObj());

        super.refresh();
    }

    /**
     * Gets string representation of the text agent meta data object
     * 
     * @return string representation of the text agent meta data object
     */
    public String toString()
    {
        return (String) getProperty("Name");
    }
}
