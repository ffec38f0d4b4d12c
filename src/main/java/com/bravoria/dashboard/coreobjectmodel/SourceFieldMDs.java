package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * Container class for SourceFieldMD objects.
 *
 */
public class SourceFieldMDs extends BaseCollMD
{
  //  Attributes

  protected static final String OBJECT_NAME = "SourceFieldMDs";

  //  Methods
  public SourceFieldMDs(Application poApp,Object poParent) throws CoreException {
  	// Construction is left entirely to BaseCollMD.
  	super(poApp, poParent);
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
  * Retrieves a SourceFieldMD object by name.
  *
  * @param String - the name of the desired object.
  * @return SourceFieldMD - the MetaData object
  * @exception CoreException <ul>
  *            <li> ITEM_NOT_FOUND - if the object is not located
  *            </ul>
  */
  public SourceFieldMD getItem(String pszName)
    throws CoreException
  {
    if (!containsKey(pszName)) {
      Object[] oArgs = { pszName, OBJECT_NAME };
      throw new CoreException("CoreMessages",
                   "ITEM_NOT_FOUND_OB",
                   oArgs);
    }

    return (SourceFieldMD)get(pszName);
  }

	/**
	* Retrieves a SourceFieldMD object by index.
	*
	* @param int - the position of the desired object (starting with zero).
	* @return SourceFieldMD - the MetaData object
	* @exception CoreException <ul>
	*            <li> INVALID_INDEX - if the index is out of range
	*            </ul>
	*/
	public SourceFieldMD getItem(int pnIndex)
		throws CoreException
	{
		// The bounds and the linear enumeration walk are the same as in SodaTypeMDs.getItem(int).
		if (pnIndex < 0 || (pnIndex >= size()))
		{
			Object[] oArgs = { String.valueOf(pnIndex), OBJECT_NAME };
			throw new CoreException("CoreMessages",
									   "INVALID_INDEX_OB",
									   oArgs);
		}
		else
		{
			int nCount = 0;
			for (Enumeration oElements = elements(); oElements.hasMoreElements();)
			{
				SourceFieldMD oSourceMD = (SourceFieldMD)oElements.nextElement();

				if (pnIndex == nCount)
					return oSourceMD;

				nCount++;
			}

			// Only reached if the collection shrinks during the walk.
			return null;
		}
	}

  /**
  * Loads the SourceFieldMD objects from a ByteArrayOutputStream
  * returned by the table manager.
  *
  * @param ByteArrayOutputStream
  * @return void
  * @exception CoreException <b></b>
  *            <ul>
  *            <li>If there is an error reading the stream</li>
  *            </ul>
  */
  protected void load(ByteArrayOutputStream poObject)
    throws CoreException
  {
    try {
      ByteArrayInputStream oByteArray = new ByteArrayInputStream(poObject.toByteArray());
      ObjectInputStream oObjectInput = new ObjectInputStream(oByteArray);

      // loop until we have processed all objects
      // there will be 'stuff' left over because the
      // input stream has a fixed length, so there
      // is possible garbage at the end
      // well, there should be only 4 bytes garbage,
      // but we will assume more than that counts as
      // having more data
      for (boolean bContinue=(oByteArray.available()>4); bContinue; bContinue=(oByteArray.available()>4)) {
        SourceFieldMD oSourceMD = new SourceFieldMD(mApplication, this);
        oSourceMD.load(oObjectInput);

        String szKey = oSourceMD.getName();
        // When a name repeats, the first loaded record is kept.
        if (!containsKey(szKey)) {
          put(szKey, oSourceMD);
        }
      }
    } catch (Exception oException) {
      throw new CoreException(oException.getMessage());
    }
  }

  /**
 	 * Creates a SourceFieldMD object.
 	 * If not already in the cahce.
 	 *
 	 * @param String - the name of the desired object.
 	 * @return SourceFieldMD - the MetaData object
 	 * @exception CoreException <ul>
 	 *            <li> No Exceptions generated
 	 *            </ul>
 	 */
  public SourceFieldMD createSourceFieldMD(String pszName)
    throws CoreException {

    // An existing name returns the existing object unchanged instead of throwing.
    if (containsKey(pszName)) {
        return getItem(pszName);
    }

    SourceFieldMD oSourceFieldMD = new SourceFieldMD(mApplication, this);
    oSourceFieldMD.setName(pszName);
    // The map key comes from getName(), which here is the name that was just set.
    put(oSourceFieldMD.getName(), oSourceFieldMD);
    return oSourceFieldMD;
  }
}
