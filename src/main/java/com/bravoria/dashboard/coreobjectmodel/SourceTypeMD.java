package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The SourceTypeMD is the base class for Source Template metadata objects.
 *
 */
public class SourceTypeMD extends BaseMD
{
  // Attributes
  protected static final String OBJECT_NAME = "SourceTypeMD";
  /**
   * This object name is not used by any code in this class.
   */
  protected static final String CAN_DELETE_OBJECT_NAME = "checkDeleteSourceTypeMD";

  // Member Data
  protected String mszAgentType;
  protected String mszHostName;

  protected SourceFieldMDs mSourceFieldMDs;
  protected SourceTypeParameterMDs mSourceTypeParameterMDs;

	/**
	 * SourceTypeMD constructor.
	 *
	 * @param Application
	 * @param Object
	 * @throws CoreException is an error occurs
	 */
  public SourceTypeMD(Application poApp, Object poParent) throws CoreException {
    super(poApp, poParent);
  }

	/**
	 * Loads the SourceTypeMD object properties from an ObjectInputStream
	 * read from the table manager.
	 *
	 * @param ObjectInputStream
	 * @return void
	 * @exception CoreException <b></b>
	 *            <ul>
	 *            <li>If there is an error reading the stream</li>
	 *            </ul>
	 */
  protected void load(ObjectInputStream poObjectInput)
    throws CoreException
  {
    try {
      String szInternalID, szName, szDescription;

      // use impermanent attributes directly
      szInternalID   = (String)poObjectInput.readObject();
      szName         = (String)poObjectInput.readObject();
      szDescription  = (String)poObjectInput.readObject();
      mszAgentType   = (String)poObjectInput.readObject();
      mszHostName    = (String)poObjectInput.readObject();

      // set the object state using these attributes
      setInternalID(szInternalID);

      set(szName,szDescription);

      // Cleared last because set() may mark the object dirty.
      setDirty(false);
    } catch (Exception oException) {
      throw new CoreException(oException.getMessage());
    }
  }

	/**
	 * Save the object to the Table Manager.
	 *
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
  public void save(String pszObjectName)
    throws CoreException
  {
    try {
      // Only save object to the Database if one or more properties has been changed
      if (IsDirty()) {
        ByteArrayOutputStream oByteArray = new ByteArrayOutputStream();
        ObjectOutputStream oObjectOutput = new ObjectOutputStream(oByteArray);
        oObjectOutput.writeObject(mszName);
        oObjectOutput.writeObject(mszDescription);
        oObjectOutput.writeObject(mszAgentType);
        oObjectOutput.writeObject(mszHostName);
        oObjectOutput.flush();
        // The caller chooses the object name the record is stored under.
        save(pszObjectName, mszInternalID, oByteArray);
      }
    }
    catch(Exception exc)
    {
      throw new CoreException(exc.getMessage());
    }
    // Save any changes in the parameter MDs if any exist
    if (mSourceTypeParameterMDs != null)
    {
      mSourceTypeParameterMDs.save();
    }

    // Save any changes in the FieldMDs if any exist
    if (mSourceFieldMDs != null)
    {
    mSourceFieldMDs.save();
    }
  }

	/**
	 * Delete the object from the Table Manager.
	 *
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
  public void delete()
    throws CoreException
  {
    try
    {
      // This call loads both child collections if needed, then deletes them before the template
      // record.
      getSourceFieldMDs().deleteElements();
      getSourceTypeParameterMDs().deleteElements();
      delete(OBJECT_NAME, mszInternalID);
    }
    catch (Exception e)
    {
    	// On failure the object is saved again before the error is rethrown.
    	save();
    	throw new CoreException(e.getMessage());
    }
  }

	/**
	 * Gets the name of the class which implements this object.
	 *
	 * @return a String with the object name.
	 */
  public String getObjectName()
  {
    return OBJECT_NAME;
  }

	/**
	 * Gets the type of agent this template implements.
	 *  <pre>
	 *  <b>Format:</b> String - n - Type
	 *  </pre>
	 *
	 * @return String - the agent name or type handled by this template
	 * @exception CoreException if an error occurs.
	 */
  public String getType()
    throws CoreException
  {
    return mszAgentType;
  }

	/**
	 * Sets the type of agent this template handles.
	 *  <pre>
	 *  <b>Format:</b> String - n - Type
	 *  </pre>
	 *
	 * @param  String - the agent name or type handled by this template.
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
  public void setType(String pszAgentType)
    throws CoreException
  {
    mszAgentType = pszAgentType;
    setDirty(true);
  }

	/**
	 * Gets the host machine that this template resides on.
	 *  <pre>
	 *  <b>Format:</b> String - n - Host Name.
	 *  </pre><p>
	 *
	 * @return String - the IP name of the host for this template
	 * @exception CoreException if an error occurs.
	 */
  public String getHostName()
    throws CoreException
  {
    return mszHostName;
  }

	/**
	 * Sets the Host Name this template runs on.
	 *  <pre>
	 *  <b>Format:</b> String - m - Host Name.
	 *  </pre><p>
	 *
	 * @param  String - the IP name of the host for this template
	 * @return void
	 * @exception CoreException if an error occurs.
	 */
  public void setHostName(String pszHostName)
    throws CoreException
  {
    mszHostName = pszHostName;
    setDirty(true);
  }

	/**
	 * Return all of the SourceFieldMD objects associated with this Template.
	 *
	 * @return SourceFieldMDs - an SourceFieldMD collection object.
	 * @exception CoreException if an error occurs.
	 */
  public SourceFieldMDs getSourceFieldMDs()
    throws CoreException
  {
    if (mSourceFieldMDs == null)
    {
      SourceFieldMDs oSourceFieldMDs = new SourceFieldMDs(mApplication, this);
      // Fields are loaded by the template name, so the name must be set first. Renaming later does
      // not reload them.
      oSourceFieldMDs.load(mszName);

      mSourceFieldMDs = oSourceFieldMDs;
    }

    return mSourceFieldMDs;
  }

	/**
	 * Return a single SourceFieldMD object associated with this Template.
	 *
	 * @param String - the name of the desired object.
	 * @return SourceFieldMD - destination field.
	 * @exception CoreException <ul>
	 *            <li> ITEM_NOT_FOUND - if the object is not located
	 *            </ul>
	 */
  public SourceFieldMD getSourceFieldMD(String pszDestinationField)
    throws CoreException
  {
    SourceFieldMDs oDestinationMDs = getSourceFieldMDs();

    SourceFieldMD oSourceFieldMD = null;
    try
    {
      // A lookup failure is replaced by an ITEM_NOT_FOUND_OB that carries only the field name.
      oSourceFieldMD = oDestinationMDs.getItem(pszDestinationField);
    }
    catch(CoreException exc)
    {
      // ignore exception and let null value just be returned.
    }

    if (oSourceFieldMD == null)
    {
      Object oParms[] = { pszDestinationField };
      throw new CoreException("CoreMessages",
                   "ITEM_NOT_FOUND_OB",
                   oParms);
    }

    return oSourceFieldMD;
  }

	/**
	 * Return all of the SourceTypeParameterMDs objects associated with this Template.
	 *
	 * @return SourceTypeParameterMDs - an SourceTypeParameterMD collection object.
	 * @exception CoreException if an error occurs.
	 */
  public SourceTypeParameterMDs getSourceTypeParameterMDs()
    throws CoreException
  {
    if (mSourceTypeParameterMDs == null)
    {
      SourceTypeParameterMDs oSourceTypeParameterMDs = new SourceTypeParameterMDs(mApplication, this);
      oSourceTypeParameterMDs.load(mszName);
      // Parameters are tagged with the template name as their source type.
      oSourceTypeParameterMDs.setSourceType(mszName);

      mSourceTypeParameterMDs = oSourceTypeParameterMDs;
    }

    return mSourceTypeParameterMDs;
  }

  /**
  * Creates a SourceFieldMD object, or returns the existing one of that name.
  *
  * @param String - the name of the desired object.
  * @return SourceFieldMD - the MetaData object
  * @exception CoreException if an error occurs.
  */
  public SourceFieldMD createSourceFieldMD(String pszName)
    throws CoreException
  {
    SourceFieldMDs oSourceMDs = getSourceFieldMDs();
    SourceFieldMD oSourceMD = oSourceMDs.createSourceFieldMD(pszName);
    // Sets the template name as the source type on the field, which marks it dirty, even when the
    // field already existed.
    oSourceMD.setSourceType(mszName);

    return oSourceMD;
  }

	/**
	 * Creates a SourceTypeParameterMD object.
	 *
	 * @param String - the name of the desired SourceTypeParameterMD object.
	 * @return SourceTypeParameterMD - the MetaData object
	 * @exception CoreException if an errror occurs
	 */
  public SourceTypeParameterMD createSourceTypeParameterMD(String pszName)
    throws CoreException {
    // Loads the parameters on first use before adding a new one.
    return getSourceTypeParameterMDs().addParameter(pszName);
  }

  /**
   * Delete all the SourceFields from the Source Template object
   */
  public void deleteSourceFields()
    throws CoreException
  {
        // Loads the fields on first use before deleting them all.
        getSourceFieldMDs().deleteAll();
  }

  /**
   * Delete all the parameters from the Source Template object
   */
  public void deleteParameters()
    throws CoreException
  {
        // Loads the parameters on first use before deleting them all.
        getSourceTypeParameterMDs().deleteAll();
  }

}
