/*
 * Holds the metadata for one source agent: name, description, agent type, domain and host. Child
 * metadata is loaded lazily: a root query and a collection of type entries, alongside the
 * inherited field and parameter collections. load reads the scalar values from a stream. save
 * writes them when dirty, then saves each child that has been fetched, first handing the field
 * collection to the root query and to every type entry. delete removes the children before the
 * agent record.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SodaAgentMD extends SourceTypeMD
{
	protected static final String OBJECT_NAME = "SodaAgentMD";
	public static final String SODA_AGENT_TYPE = "SoDAAgent";
	public static final String RDSI_AGENT_TYPE = "RdsiAgent";

	/**
	 * Stays null until getRootQueryMD or createRootQueryMD fills it. save and the field hand-off
	 * skip it while it is null.
	 */
	protected SodaRootQueryMD mRootQueryMD;
	/**
	 * Lazily loaded by getTypeMDs; save touches it only when it is non-null.
	 */
	protected SodaTypeMDs mTypeMDs;
    protected String mszDomainName;

	public SodaAgentMD(Application oApplication, Object oParent) throws CoreException
	{
		super(oApplication, oParent);
	}

	/**
	 * Reads the internal ID, name, description, agent type, domain and host in that order, then
	 * clears the dirty flag. Any failure is rethrown as a CoreException that carries the message.
	 */
	protected  void load(ObjectInputStream oInputStream) throws
		CoreException
	{
		try
		{
			mszInternalID = (String)oInputStream.readObject();
			mszName = (String)oInputStream.readObject();
			mszDescription = (String)oInputStream.readObject();
			mszAgentType = (String)oInputStream.readObject();
            mszDomainName = (String)oInputStream.readObject();
			mszHostName = (String)oInputStream.readObject();

			setDirty(false);
		}
		catch (Exception oException)
		{
			throw new CoreException(oException.getMessage());
		}
	}

	public String getType() throws CoreException
	{
		return mszAgentType;
	}

	public String getObjectName()
	{
		return OBJECT_NAME;
	}

	/**
	 * Loads the root query by this agent's name on the first call and caches it. If that load
	 * throws, the field stays null, so the next call tries again.
	 */
	public SodaRootQueryMD getRootQueryMD() throws CoreException
	{
		if (mRootQueryMD == null)
		{
			SodaRootQueryMD oSodaRootQueryMD;

			oSodaRootQueryMD = new SodaRootQueryMD(mApplication, this);
			oSodaRootQueryMD.load(mszName);
			mRootQueryMD = oSodaRootQueryMD;
		}

		return mRootQueryMD;
	}

	/**
	 * Loads the type entries by agent name on the first call and caches the collection. A failed
	 * load leaves the field null.
	 */
	public SodaTypeMDs getTypeMDs() throws CoreException
	{
		if (mTypeMDs == null)
		{
			SodaTypeMDs oSodaTypeMDs;

			oSodaTypeMDs = new SodaTypeMDs(mApplication, this);
			oSodaTypeMDs.load(mszName);	// szSourceTypeName
			mTypeMDs = oSodaTypeMDs;
		}

		return mTypeMDs;
	}

    public String getDomainName() throws CoreException
    {
        return this.mszDomainName;
    }

    /**
     * Marks the object dirty, so a changed domain is persisted by save.
     */
    public void setDomainName(String szDomain) throws CoreException
    {
        this.mszDomainName = szDomain;
        setDirty(true);
    }

	/**
	 * Writes this agent's record when dirty, then the field and parameter collections. After that
	 * come the root query and the type entries, each of which receives the field collection
	 * through setFieldID or setFieldIDs before its own save. Only IOException is wrapped here;
	 * CoreExceptions from the child saves propagate unchanged.
	 */
	public void save() throws CoreException
	{
		try
		{
			if (IsDirty())
			{
				ByteArrayOutputStream oByteOuputStream = new ByteArrayOutputStream();
				ObjectOutputStream oObjectOutputStream = new ObjectOutputStream(oByteOuputStream);

				oObjectOutputStream.writeObject(mszName);
				oObjectOutputStream.writeObject(mszDescription);
				oObjectOutputStream.writeObject(mszAgentType);
                oObjectOutputStream.writeObject(mszDomainName);
				oObjectOutputStream.writeObject(mszHostName);
			    // Flushing moves data held in the object stream's buffer into the byte array
			    // before the base save reads it.
			    oObjectOutputStream.flush();

				save(OBJECT_NAME, mszInternalID, oByteOuputStream);
			}
		}
		catch (IOException oIOException)
		{
			throw new CoreException(oIOException.getMessage());
		}

		if (mSourceFieldMDs != null)
		{
			mSourceFieldMDs.save();
		}

		if (mSourceTypeParameterMDs != null)
		{
			mSourceTypeParameterMDs.save();
		}

		if (mRootQueryMD != null)
		{
			if (mSourceFieldMDs != null)
			{
				mRootQueryMD.setFieldID(mSourceFieldMDs);
			}

			mRootQueryMD.save();
		}

		if (mTypeMDs != null)
		{
			if (mSourceFieldMDs != null)
			{
				for (int c = 0; c < mTypeMDs.size(); c++)
				{
					SodaTypeMD oSodaTypeMD;

					oSodaTypeMD = mTypeMDs.getItem(c);
					oSodaTypeMD.setFieldIDs(mSourceFieldMDs);
				}
			}

			mTypeMDs.save();
		}
	}

	/**
	 * Returns the loaded root query when getRootQueryMD succeeds. If it throws for any reason,
	 * this method builds an empty root query bound to this agent's name, caches it, and returns it
	 * without loading anything.
	 */
	public SodaRootQueryMD createRootQueryMD() throws CoreException
	{
		SodaRootQueryMD oSodaRootQueryMD = null;

		try
		{
			oSodaRootQueryMD = this.getRootQueryMD();
		}
		catch (Exception oException)
		{
			mRootQueryMD = new SodaRootQueryMD(mApplication, this);
			mRootQueryMD.setSourceType(mszName);
			oSodaRootQueryMD = mRootQueryMD;
		}

		return oSodaRootQueryMD;
	}

	/**
	 * Goes through getTypeMDs, so the type collection is loaded first if it has not been fetched
	 * yet.
	 */
	public SodaTypeMD createSodaTypeMD(String szName) throws CoreException
	{
		return getTypeMDs().createSodaTypeMD(szName, mszName);
	}

	/**
	 * Deletes in order: parameters, type entries, root query, fields, then the agent's own record.
	 * The getters may load a child before it is deleted. If any step throws, save is called and
	 * the error is rethrown as a CoreException with the original message.
	 */
	public void delete() throws CoreException
	{
		try
		{
			getSourceTypeParameterMDs().deleteElements();
			getTypeMDs().deleteElements();
			getRootQueryMD().delete();
			getSourceFieldMDs().deleteElements();
			delete(OBJECT_NAME, mszInternalID);
		}
		catch (Exception oException)
		{
			save();

			throw new CoreException(oException.getMessage());
		}
	}
}
