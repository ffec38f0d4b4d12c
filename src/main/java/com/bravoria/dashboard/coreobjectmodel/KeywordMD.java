package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Define a <code>KeywordMD</code> object.  A keyword holds a value
 * (<code>mszKeyword</code>), a position (<code>miKeywordPosition</code>)
 * and the name of the record it belongs to (<code>mszRecordName</code>).
 */
public class KeywordMD extends BaseMD {
    protected static final String OBJECT_NAME = "KeywordMD";
    protected String    mszKeyword   = " ";
    protected int       miKeywordPosition;
    protected String    mszRecordName;

    /**
     * Construct an empty  <code>KeywordMD</code> object. 
     * @param app
     * @param parent
     * @exception CoreException
     */
    public KeywordMD(Application app, Object parent) throws CoreException {
        super(app, parent);
    }

    /**
     * <P>Load this object with a <code>KeywordMD</code> 
     * metadata  object and its associated attributes read from the given stream.
     */
     protected void load(ObjectInputStream ois) throws CoreException   {
         String szID;
         String szKeyword;
         String szVariableName;
         int    iKeywordPosition;

        // Extract this keyword's information from the corresponding input stream
        try {
            // The read order here (ID, position as int, keyword, record name) must match the
            // stream layout produced by the repository query, which is not the layout written by
            // save().
            szID = (String)ois.readObject();
            iKeywordPosition = ois.readInt();
            szKeyword = (String)ois.readObject();
            szVariableName = (String)ois.readObject();

            // Save information in the object.
            setInternalID(szID);
            setKeyword(szKeyword);
            setKeywordPosition(iKeywordPosition);
            setRecordName(szVariableName);
            // Setters above mark the object dirty, so the flag is cleared last. Otherwise a
            // freshly loaded keyword would be written back on the next save.
            setDirty(false);
            }
        catch (Exception e) {
            throw new CoreException(e.getMessage());
            }
     }

 /**
  * <P>Save this object and its associated attributes in the application repository.
  * <BR>Nothing is written unless <code>IsDirty()</code> is <code>TRUE</code>.
  * @exception <code>CoreException</code>
  */
    public void save() throws CoreException  {
        ByteArrayOutputStream   baos ;
        ObjectOutputStream      oos;

        try 
        {
            // A clean object is never written, which avoids a repository round trip for unchanged
            // keywords.
            if (IsDirty())      {
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);

                // Write information about this object to output stream;
                oos.writeObject(String.valueOf(miKeywordPosition));
                oos.writeObject(mszKeyword);
                oos.writeObject(mszRecordName);
                oos.flush();

                // Save the information in the output stream in the application's repository
                save("KeywordMD", mszInternalID, baos);
            }
        }
        catch (Exception e)
        {
              throw new CoreException(e.getMessage());
        }
    }

    /**
     * Remove this object from the application repository.
     * @exception CoreException
     */
    public void delete()  throws CoreException  {
        delete("KeywordMD",mszInternalID);
    }

    /**
     * Return a <code>String</code> object that is the name of this object.
     * @return String
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }

    /**
     * Set the value of this keyword.
     * @param szValue <code>String</code> to be stored.
     * @exception CoreException
    */
    public void setKeyword(String szValue) throws CoreException  {
        mszKeyword = szValue;
        setDirty(true);
    }

    /**
     * Set the position of this keyword.
     * @param iKeywordPosition <code>int</code> position to be stored.
     * @exception CoreException
     */
    public void setKeywordPosition(int iKeywordPosition) throws CoreException  {
        miKeywordPosition = iKeywordPosition;
        setDirty(true);
    }


    /**
     * Return the value of this keyword.
     * @return <code>String</code> value of this keyword
     * @exception CoreException
    */
    public String getKeyword() throws CoreException  {
        return mszKeyword;
    }
    
    /**
     * Return the position of this keyword.
     * @return <code>int</code> position of this keyword
      * @exception CoreException
    */
    public int getKeywordPosition() throws CoreException  {
        return miKeywordPosition;
    }

    
    public String getRecordName() throws CoreException	{
        return mszRecordName;
    }

    public void setRecordName(String szValue)throws CoreException	{
        mszRecordName = szValue;
        setDirty(true);
    }
}
