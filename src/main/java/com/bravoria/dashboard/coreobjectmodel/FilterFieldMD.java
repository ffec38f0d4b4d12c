package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* FilterFieldMD contains the definition of a filter field.
*/
public class FilterFieldMD extends BaseMD 
{
	static final String OBJECT_NAME = "FilterFieldMD";

	protected FieldMD mFieldMD = null;
	protected String mszComparisonOperator = null;
	protected String mszComparisonValue = null;
	/**
	 * Defaults to AND so an unset operator still yields a joinable condition; setBooleanOperator
	 * also maps null back to AND.
	 */
	protected String mszBooleanOperator = "AND";
	protected String mszQueryDefFk;
	protected int miFieldType = 0;
	protected boolean mbIsDimension = false;
	protected String mszTableInternalName = null;
	protected String mszTablePhysicalName = null;
	protected String mszDimensionFkName = null;
	protected String mszPhysicalFieldName = null;
	/**
	 * When false, save() writes nothing and skips the query definition key check.
	 */
	protected boolean mbSaveToDatabase = true;


	/**
	* Creates a new instance of FilterFieldMD. 
	* 
	* @param	pbbApp	The application this object belongs to.
	* @param	poParent	The parent of this object.
	*/
	public FilterFieldMD(Application pbbApp, Object poParent) throws CoreException 
	{
		super(pbbApp, poParent);
	}

	/**
	* Loads this FilterFieldMD from the given stream. <br>
	* 
	* @param	poInput Stream containing the data to load into the object
	* @throws	CoreException	If an I/O error occurs.
	*/
	protected void load(ObjectInputStream poInput) throws CoreException 
	{
		String szTemp = null;
		
		try	
		{
			mszInternalID = (String) poInput.readObject();
			mszName = (String) poInput.readObject();
			// A missing name becomes "-1", which FilterFieldMDs.load treats as a request to assign
			// the next free numeric key.
			if (mszName == null || mszName.length() == 0)
			{
				mszName = "-1";
			}

			szTemp = (String) poInput.readObject();
			mszTableInternalName = (String) poInput.readObject();
			
			// Resolves the field by table and field name; the physical names below come from the
			// same entity lookup and fail as LOAD_ERROR if either name is unknown.
			mFieldMD = mApplication.getFieldMD(mszTableInternalName, szTemp);

			mszTablePhysicalName = mApplication.getEntityDefMD(mszTableInternalName).getPhysicalName();
			mszPhysicalFieldName = mApplication.getEntityDefMD(mszTableInternalName).getFieldDefMD(szTemp).getPhysicalName();

			szTemp = (String) poInput.readObject();
			// Any non-zero number marks a dimension field; a non-numeric string throws and is
			// reported as LOAD_ERROR.
			if ( (Integer.parseInt(szTemp)) == 0)
			{
				mbIsDimension = false;	
			}
			else
			{
				mbIsDimension = true;
			}
			mszDimensionFkName = (String) poInput.readObject();

			mszComparisonOperator = (String) poInput.readObject();
			
			mszComparisonValue = (String) poInput.readObject();
							
			mszBooleanOperator = (String) poInput.readObject();
			
			mszQueryDefFk = (String) poInput.readObject();
			
			// The field type is read as a primitive int, while save() writes it as a string
			// object.
			miFieldType = poInput.readInt();
	
		} 
		catch (IOException IOExcept)
		{
			Object[] aoArgs = {OBJECT_NAME, IOExcept.getMessage()};
			throw new CoreException("CoreMessages", "LOAD_IO_ERROR", aoArgs);
		}			
		catch (ClassNotFoundException CNFExcept)
		{
			throw new CoreException(CNFExcept.getMessage());
		}			
		catch (Exception Except)
		{
			Object[] aoArgs = {OBJECT_NAME, Except.getMessage()};
			throw new CoreException("CoreMessages", "LOAD_ERROR", aoArgs);
		}

	} //load


	/**
	* Saves this FilterFieldMD to the database. <br>
	* 
	* @throws	CoreException	If an I/O error occurs.
	*/
	public void save() throws CoreException 
	{
		ByteArrayOutputStream oOutputByteArray;
		ObjectOutputStream oOutput;
		
		if(mbSaveToDatabase)
		{
		
			// A filter must belong to a query definition before it can be stored.
			if (mszQueryDefFk == null) 
			{
				Object[] aoArgs = {OBJECT_NAME};
				throw new CoreException("CoreMessages", "SAVE_ERROR", aoArgs);
			}
	
			try	
			{
				if (IsDirty()) 
				{
					oOutputByteArray = new ByteArrayOutputStream();
					oOutput = new ObjectOutputStream(oOutputByteArray);
						
						oOutput.writeObject(mszName);
					oOutput.writeObject(mFieldMD.getTableDisplayName() + " " + mFieldMD.getInternalName());
					oOutput.writeObject(mszDimensionFkName);
					oOutput.writeObject(mszComparisonOperator);
					oOutput.writeObject(mszComparisonValue);
					oOutput.writeObject(mszBooleanOperator);
			
					oOutput.writeObject(mszQueryDefFk);
	
					oOutput.writeObject(String.valueOf(miFieldType));
	
					save(OBJECT_NAME, mszInternalID, oOutputByteArray);
				}
				
			} 
			catch (IOException iox) 
			{
				throw new CoreException(iox.getMessage());
			}
			
		}

	} //save

	/**
	* Returns this object's type.<br>
	* @return	This object's type.
	*/
	public String getObjectName () 
	{
		return OBJECT_NAME;
	}

	/**
	* Sets the FieldMD reference that this field represents in the database. <br>
	* 
	* @param	aFieldMD		FieldMD object.
	* @throws	CoreException If an error occurs
	*/
	public void setFieldMD(FieldMD aFieldMD) throws CoreException 
	{
		String szTableName;

		mFieldMD = aFieldMD;

		szTableName = mFieldMD.getInternalTableName();

		mszTablePhysicalName = mApplication.getEntityDefMD(szTableName).getPhysicalName();
		mszPhysicalFieldName = mApplication.getEntityDefMD(szTableName).getFieldDefMD(mFieldMD.getInternalName()).getPhysicalName();

		setDirty(true);

	} // setFieldMD


	/**
	* Gets a FieldMD reference that this field represents in the database. <br>
	* If no FieldMD has been set this returns null.<br>
	* 
	* @return	FieldMD	The FieldMD of this FilterFieldMD. Null if none has been set.	
	* @throws	CoreException If an error occurs 
	*/
	public FieldMD getFieldMD() throws CoreException 
	{
		return mFieldMD;

	} 	// getFieldMD

	/**
	* Gets the name of the field. <br>
	* 
	* @return	String	The name of the field
	* @throws	CoreException If an error occurs 
	*/
	public String getFieldName() throws CoreException 
	{
		return mFieldMD.getInternalName();

	} 	// getFieldName

	/**
	* Gets the name of the field. <br>
	* 
	* @return	String	The name of the field
	* @throws	CoreException If an error occurs 
	*/
	public String getDefaultFieldName() throws CoreException 
	{
		return mFieldMD.getInternalName();

	} 	// getDefaultFieldName


	/**
	* Sets the comparison operator (eq 'EQUALS', 'IS BETWEEN', 'IS IN', etc ). <br>
	* 
	* @param	szComparisonOperator	The comparison operator
	* @throws	CoreException	If an error occurs.
	*/
	public void setComparisonOperator(String szComparisonOperator) throws CoreException 
	{
		mszComparisonOperator = szComparisonOperator;
		setDirty(true);
	}

	/**
	* Gets the Comparison Operator for this FilterField. <br>
	* 
	* @return	String	Comparison Operator of the FilterField
	* @throws	CoreException If an error occurs 
	*/
	public String getComparisonOperator() throws CoreException 
	{
		return mszComparisonOperator;

	}


	/**
	* Adds quotes around value.
	* 
	* @return	String  comparison value with quotes added around it
	*/
	private String addQuotesAroundValue (String szValue)
	{
		String szFinalValue, szTemp;

		szFinalValue = null;

		if (szValue != null)
		{
			szTemp = szValue;
			
			if (!szTemp.startsWith("'"))
			{
				szFinalValue = "'" + szTemp;
				szTemp = szFinalValue;
			}
			else
			{
				szFinalValue = szTemp;
			}

			if (!szTemp.endsWith("'"))
			{
				szFinalValue = szTemp + "'";
			}

			return szFinalValue;
		}
		else
		{
			// value is null
			return "";
		}
	}


	/**
	* Sets the comparison value (eq 'Active', 'SPDM', etc ). <br>
	* 
	* @param	szComparisonValue	The comparison value
	* @throws	CoreException	If an error occurs.
	*/
	public void setComparisonValue(String szComparisonValue) throws CoreException 
	{

		if (mszComparisonOperator.equals("IS NULL") ||
			mszComparisonOperator.equals("IS NOT NULL"))
		{
			mszComparisonValue = "";
		}
		else if (mszComparisonOperator.equals("IN") ||
			mszComparisonOperator.equals("NOT IN"))
		{
			// Field type "1" gets each list item quoted. Example: (a, b,c) becomes ('a','b','c').
			if (mFieldMD.getFieldType().equals("1"))
			{
				StringTokenizer stValues;
				String szTempValue = null;
				String szFinalValue = "";
				
				stValues = new StringTokenizer(szComparisonValue, ",", false);

				// An empty or comma-only input skips this block and leaves just ")" after the
				// loop.
				if (stValues.hasMoreTokens())
				{
					szTempValue = stValues.nextToken();
					if (szTempValue.startsWith("("))
					{
						szTempValue = szTempValue.substring(1,szTempValue.length());
						if (szTempValue.endsWith(")"))
						{
							szTempValue = szTempValue.substring(0,szTempValue.length() -1);
						}
						szFinalValue = "(" + addQuotesAroundValue(szTempValue.trim()); 
					}
					else
					{
						szFinalValue = "(" + addQuotesAroundValue(szTempValue.trim()); 
					}
				}

				while (stValues.hasMoreTokens())
				{
					szTempValue = stValues.nextToken();
					// remove parentheses
					if (szTempValue.endsWith(")"))
					{
						// Only the closing parenthesis of the last item is removed; other items
						// in this loop are not checked for one.
						szTempValue = szTempValue.substring(0,szTempValue.length() -1);
					}

					szFinalValue = szFinalValue + "," + addQuotesAroundValue(szTempValue.trim()); 
				}
			
				
				mszComparisonValue = szFinalValue + ")";
				
			}
			else
			{
				// For other field types the list is only wrapped in parentheses, so 1,2 becomes
				// (1,2).
				if (!szComparisonValue.startsWith("("))
				{
					mszComparisonValue = "(" + szComparisonValue;
				}
				else
				{
					mszComparisonValue = szComparisonValue;
				}

				if (!mszComparisonValue.endsWith(")"))
				{
					mszComparisonValue = mszComparisonValue + ")";
				}
			}
		}
		else
		{
			// Single-value comparisons on field type "1" are quoted; others are stored as given.
			if (mFieldMD.getFieldType().equals("1"))
			{
				mszComparisonValue = addQuotesAroundValue(szComparisonValue);
			}
			else
			{
				mszComparisonValue = szComparisonValue;
			}
		}

		setDirty(true);
	}

	/**
	* Gets the Comparison Value for this FilterField <br>
	* 
	* @return	String	Comparison Value of the FilterField
	* @throws	CoreException If an error occurs 
	*/						
	public String getComparisonValue() throws CoreException 
	{
		return mszComparisonValue;

	}


	/**
	* Sets Boolean Operator. <br>
	* 
	* @param	szBooleanOperator	The Boolean Operator.
	* @throws	CoreException	If an error occurs.
	*/
	public void setBooleanOperator(String szBooleanOperator) throws CoreException 
	{
		if (szBooleanOperator == null)
		{
			szBooleanOperator = "AND";
		}
		
		mszBooleanOperator = szBooleanOperator;
		setDirty(true);
	}

	/**
	* Gets the Boolean Operator. <br>
	* 
	* @return	String	The boolean Operator.
	* @throws	CoreException If an error occurs 
	*/						
	public String getBooleanOperator() throws CoreException 
	{
		return mszBooleanOperator;
	}


	/**
	* Sets the Field Type. <br>
	* 
	* @param	iFieldType	The Field Type.
	* @throws	CoreException	If an error occurs.
	*/
	public void setFieldType(int iFieldType) throws CoreException 
	{
		miFieldType = iFieldType;
	}

	/**
	* Gets the Field Type. <br>
	* 
	* @return	int	The Field Type.
	* @throws	CoreException If an error occurs 
	*/						
	public int getFieldType() throws CoreException 
	{
		return miFieldType;
	}

	/**
	* Gets the table name. <br>
	* 
	* @return	String	The table name.
	* @throws	CoreException If an error occurs 
	*/						
	public String getTableName() throws CoreException 
	{
		return mszTablePhysicalName;
	}

	/**
	* Sets this filter field to be a dimension field or not a dimension field. <br>
	* 
	* @param	bIsDimension	True=Is Dimension, False=Not Dimension.
	* @throws	CoreException If an error occurs 
	*/						
	public void setIsDimension(boolean bIsDimension) throws CoreException 
	{
		mbIsDimension = bIsDimension;
		setDirty(true);
	}

	/**
	* Determine if this filter field is a dimension field or not a dimension field. <br>
	* 
	* @return	True=Is Dimension, False=Not Dimension.
	* @throws	CoreException If an error occurs 
	*/						
	public boolean getIsDimension() throws CoreException 
	{
		return mbIsDimension;
	}

	/**
	* Gets the Dimension Foriegn Key associated with this filter field. <br>
	* 
	* @return	DimensionFkName.
	* @throws	CoreException If an error occurs 
	*/						
	public String getDimensionFkName() throws CoreException 
	{
		return mszDimensionFkName;
	}

	/**
	* Sets the Dimension Foriegn Key associated with this filter field.<br>
	* 
	* @param	szDimensionFkName Dimension Foriegn Key name.
	* @throws	CoreException If an error occurs 
	*/						
	public void setDimensionFkName(String szDimensionFkName) throws CoreException 
	{
		mszDimensionFkName = szDimensionFkName;
		setDirty(true);
	}

	/**
	* Gets the parent QueryDefMD name the parent of this FilterFieldMD <br>
	* 
	* @exception	CoreException.
	* @return	QueryDefMD name of parent
	*/						
	public String getParentQueryDefName() throws CoreException
	{
	
		FilterFieldMDs oParent;
	
		oParent = (FilterFieldMDs) this.getParent();
		
		return ((QueryDefMD) oParent.getParent()).getName();
		
	}

	/**
	* Sets the name of the field as defined in the database. <br>
	* 
	* @param	szFieldName	The name of the field
	* @throws	CoreException If an error occurs 
	*/
	public void setPhysicalFieldName(String szFieldName) throws CoreException 
	{
		mszPhysicalFieldName = szFieldName;

	} 	// setPhysicalFieldName


	/**
	* Gets the name of the field as defined in the database. <br>
	* 
	* @return	String	The name of the field
	* @throws	CoreException If an error occurs 
	*/
	public String getPhysicalFieldName() throws CoreException 
	{
		return mszPhysicalFieldName;

	} 	// getPhysicalFieldName


	/**
	* Sets the Query Definition that is the parent object of this object <br>
	* 
	* @param	szQueryDefFk
	* @throws	CoreException	If an error occurs.
	*/
	public void 	setQueryDefFk(String szQueryDefFk) throws CoreException 
	{
		mszQueryDefFk = szQueryDefFk;
		setDirty(true);
	}

	/**
	* Gets the Query Definition that is the parent object of this object. <br>
	* 
	* @return	String the foreign key to the Query Definition that is the parent object of this object.
	* @throws	CoreException If an error occurs 
	*/						
	public String getQueryDefFk() throws CoreException 
	{
		return mszQueryDefFk;
	}

	/**
	* Sets whether this FilterFieldMD is to be saved to the database.<br>
	* 
	* @param	bSave
	* @throws	CoreException	If an error occurs.
	*/
	public void setSaveToDatabase(boolean bSave) throws CoreException
	{
		mbSaveToDatabase = bSave;
	}



	/**
	* Deletes this FilterFieldMD from the database. <br>
	* 
	* @throws	CoreException	If an I/O error occurs.
	*/
	public void delete() throws CoreException 
	{

		delete( OBJECT_NAME, mszInternalID); 
	} //delete


	/**
	* Removes quotes around value.
	* 
	* @return	String  comparison value with quotes removed around it
	*/
	private String stripQuotesAroundValue (String szValue) throws CoreException
	{
		String szFinalValue, szTemp;

		szFinalValue = null;

		if (szValue != null)
		{
			szTemp = szValue;

			if (mFieldMD.getFieldType().equals("1"))
			{
				if (szTemp.length() >= 3)
				{
					szFinalValue = szTemp.substring(1, szTemp.length() - 1);
				}
				else
				{
					szFinalValue = szTemp;
				}
			}
			else
			{
				szFinalValue = szTemp;
			}
			
			return szFinalValue;
		}
		else
		{
			// value is null
			return "";
		}
	}

	/**
	* Parse out comparison value. 
	* 
	* @return	Vector	For an IN or NOT IN predicate, the parsed value list where each
	*					value is stripped of quotes, or null if the value is not enclosed
	*					in parentheses; otherwise a single stripped value.
	* @throws	CoreException If an error occurs 
	*/						
	public Vector parseValues() throws CoreException
	{
		
		StringTokenizer stValues = null;
		Vector vValues = null;
		int iCount;
		
		// A null operator throws NullPointerException here.
		if (mszComparisonOperator.equals("IN") ||
			mszComparisonOperator.equals("NOT IN"))
		{
			// Parse out values
			
			if (mszComparisonValue != null)
			{
				// Strip off ()
				if (mszComparisonValue.startsWith("("))
				{
					String szValues;

					szValues = mszComparisonValue.substring(1, mszComparisonValue.length()-1);

					stValues = new StringTokenizer(szValues, ",", false);
					iCount = stValues.countTokens();

					vValues = new Vector(iCount, 1);

					// Get each value and remove ''
					while (stValues.hasMoreTokens())
					{
						vValues.addElement(stripQuotesAroundValue(stValues.nextToken()));
					}
				}
			}
			
		}
		else
		{
			// Non-list operators always give a one-element vector, even when the value is null (an
			// empty string then).
			vValues = new Vector(1,1);
			vValues.addElement(stripQuotesAroundValue(mszComparisonValue));
		}
		
		return vValues;
	}

	/**
	* Strips out single quotes around the comparison value
	* 
	* @return	String without quotes around it
	* @throws	CoreException If an error occurs 
	*/						
	public String stripQuotesFromValue() throws CoreException
	{
		
		StringTokenizer stValues = null;
		String szTempValue = "";
		
		if (mszComparisonOperator.equals("IN") ||
			mszComparisonOperator.equals("NOT IN"))
		{
			// Parse out values
			if (mszComparisonValue != null)
			{
				// Strip off ()
				if (mszComparisonValue.startsWith("("))
				{
					String szValues;

					szValues = mszComparisonValue.substring(1, mszComparisonValue.length()-1);

					stValues = new StringTokenizer(szValues, ",", false);

					szTempValue = stripQuotesAroundValue(stValues.nextToken());

					// Get each value and remove ''
					while (stValues.hasMoreTokens())
					{
						szValues = stValues.nextToken();
						szTempValue = szTempValue + "," + stripQuotesAroundValue(szValues);
					}
				}
			}
			
		}
		else
		{
			// remove quotes around the value
			szTempValue = stripQuotesAroundValue(mszComparisonValue);
		}
		
		return szTempValue;
	}


} // FilterFieldMD
