package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
* The SourceTypeParameter defines the annotation agent source type 
* parameter metadata for an agent argument.
*
*/

public class SourceTypeParameterMD extends BaseMD  {
	protected String mszValue;
	protected String mszSequence = "0";
	protected int    miSemanticDataType = 0;
	protected String mszSourceType;
	protected static final String OBJECT_NAME = "SourceTypeParameterMD";

	protected void load(ObjectInputStream ois) throws CoreException {
		try {
			// Field order here is the wire format and must stay in step with the producer of the
			// stream.
			mszInternalID = (String) ois.readObject();
			mszName = (String) ois.readObject();
			mszValue = (String) ois.readObject();
			mszSequence = (String) ois.readObject();
			// The semantic type is read as a raw int, while save() writes it as a String; this
			// stream order must match whatever produced the data being read.
			miSemanticDataType = ois.readInt();
			mszSourceType = (String)ois.readObject();
			setDirty(false);
		}
		catch(Exception e) {
			CoreException exception = new CoreException(e.getMessage());
			throw exception;
		}
	}

	public void save() throws CoreException {
		if(IsDirty()) {
			try {
				ByteArrayOutputStream baOutputStream = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baOutputStream);
				// The internal ID is not written; it is passed separately to save() as the record
				// key.
				oos.writeObject(mszName);
				oos.writeObject(mszValue);
				oos.writeObject(mszSequence);
				oos.writeObject(String.valueOf(miSemanticDataType));
				oos.writeObject(mszSourceType);
				oos.flush();
				// Nothing is written unless a setter has marked the object dirty.
				save("SourceTypeParameterMD", mszInternalID, baOutputStream);
			} catch (IOException e) {
				throw new CoreException(e.getMessage());
			}
		}
   }


   public void delete()  throws CoreException {	 
		delete("SourceTypeParameterMD", mszInternalID);
   }

	public SourceTypeParameterMD(Application app, Object o) throws CoreException 
	{
		super(app, o);
	}


	public String getObjectName() {
		return OBJECT_NAME;
	}

	/**
	* Property for the value of the parameter 
	*/
	public String getValue() throws CoreException {
		return mszValue;
	}

	public void setValue(String value) throws CoreException {
	   mszValue = value;
	   setDirty(true);
	}

	/**
	* Property for number indicating the position or order of the parameter in the source type
	*/
	public int getSequence() throws CoreException {
		// Throws NumberFormatException if the stored sequence text is not an integer; the default
		// is "0".
		return Integer.parseInt(mszSequence);
	}

	public void setSequence(int value) throws CoreException {
	   mszSequence = String.valueOf(value);
	   setDirty(true);
	}

	/**
	* Property the source type of this parameter 
	*/
	public String getSourceType() throws CoreException {
		return mszSourceType;
	}

	public void setSourceType(String value) throws CoreException {
	   mszSourceType = value;
	   setDirty(true);
	}

	public void setSemanticType(int value) throws CoreException {
	   // Unlike the other setters this does not mark the object dirty, so a change made only here
	   // is not persisted by save().
	   miSemanticDataType = value;
	}

	public int getSemanticType()  throws CoreException {
		return miSemanticDataType;
	}

	/**
	 * Method to get the parameter name.
	 * 
	 * @return	The parameter name.
	 * 
	 * @exception	CoreException
	 */
	public String getParamName() throws CoreException {
		// The name may be split at its first dot, e.g. "defect.state" gives index 6.
		int index = mszName.indexOf(".");
		return (index == -1) ? mszName : mszName.substring(index + 1);
	}

	/**
	 * Method to get the artifact type name.
	 * 
	 * @return	The artifact type name.
	 * 
	 * @exception	CoreException
	 */
	public String getArtifactTypeName() throws CoreException {
		int index = mszName.indexOf(".");
		// The part before the dot: "defect.state" yields "defect"; a name with no dot yields "".
		return (index == -1) ? new String("") : mszName.substring(0, index);
	}
}
