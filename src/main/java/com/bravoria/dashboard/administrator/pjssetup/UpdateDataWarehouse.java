package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.coreobjectmodel.Application;
import com.bravoria.dashboard.coreobjectmodel.FieldMD;
import com.bravoria.dashboard.coreobjectmodel.FieldMDs;
import com.bravoria.dashboard.coreobjectmodel.Server;
import com.bravoria.dashboard.coreobjectmodel.TargetTableMD;
import com.bravoria.dashboard.coreobjectmodel.TargetTableMDs;

import java.io.FileWriter;
import java.io.PrintStream;

import javax.swing.JTextArea;

/** Adds an RPM_ProjectID dimension field to each measure table of the schema.
*/
public class UpdateDataWarehouse 
{
	Object		mMessageDestination = null;
	FileWriter  mLogFile = null;
	static String szSchema = "Dash";
	static String szDatabase = "TstD1";
	static String szMaster = "Mastr";
	protected Server mServer = null;
	protected Application mApp = null;

	/** Default constructor
	*/
	public UpdateDataWarehouse()
	{
	}

	public UpdateDataWarehouse(Object messageDestination, FileWriter logFile)
	{
		mMessageDestination = messageDestination;
		mLogFile = logFile;
	}

	/**
	 * Failures writing to the log or the destination are swallowed, so logging never stops the
	 * update.
	 */
	public void writeMessage(String message)
	{
		// Write every message to the log file, if specified.
		try {if (mLogFile != null){mLogFile.write(message);mLogFile.flush();}} catch(Exception e){}
				// If a message destination has been specified, write
				//    message to it.
		try
		{
			// Destinations other than PrintStream or JTextArea are ignored without error.
			if (mMessageDestination == null)
				return;
			else if (mMessageDestination instanceof PrintStream)
				((PrintStream)mMessageDestination).println(message);
			else if (mMessageDestination instanceof JTextArea)
			{
				((JTextArea)mMessageDestination).append(message);
				((JTextArea)mMessageDestination).setCaretPosition(((JTextArea)mMessageDestination).getText().length());
				((JTextArea)mMessageDestination).getRootPane().updateUI();
			}
		}
		catch(Exception e){}
	}

	/**
	 * Steps run in order: check out, add fields, check in; a false return from any step stops the
	 * rest and returns false, except that a failed add still checks in the schema.
	 */
	public boolean update()
	{
		try
		{
			// Check out the schema
			if (!checkOutSchema())
				return false;
			if (!addRPMProjectIDs())
			{
				checkInSchema();
				return false;
			}
			// Check in the schema
			if (!checkInSchema())
				return false;
		}
		catch(Throwable th)
		{
			writeMessage("Exception caught in UpdateDataWarehouse::update(): " + th + "\n");
			return false;
		}

		return true;
	}

	protected boolean checkOutSchema()
	{
		try
		{
			mServer = new Server();

			mApp = mServer.systemLogon("dashsysID");

			mApp.designerLogon(szMaster, "dashboardsystem", "dashboardsystem");

			// Refuses to proceed if the schema is already checked out, rather than taking over
			// someone else's checkout.
			if (mApp.isSchemaCheckedOut(szSchema))
			{
				writeMessage("The schema is currently checked out.\nCheck in the schema and run this tool again.\n");
				return false;
			}                            
			else
			{
				// Check out the schema
				mApp.checkOutSchema(szSchema, "Adding the new RPM_ProjectID field to each measure table.");
			}
		}
		catch(Throwable th)
		{
			writeMessage("Exception caught in UpdateDataWarehouse::checkOutSchema(): " + th + "\n");
			return false;
		}

		return true;
	}

	protected boolean addRPMProjectIDs()
	{
		try
		{
			TargetTableMD dimTableMD = null;
			// A lookup failure is treated the same as a missing table, so the table is then
			// created.
			try
			{
				dimTableMD = mApp.getTargetTableMD("rpm_project_id_dim");
			} catch(Throwable th) { dimTableMD = null; }

			// Create an RPM_ProjectID dim, if one doesn't already exist
			if (dimTableMD == null)
			{
				// Create a new dim table
				try
				{
					writeMessage("Creating the new 'rpm_project_id_dim' table...\n");
					dimTableMD = mApp.createTargetTableMD("rpm_project_id_dim");
					dimTableMD.setTableType("1");
					dimTableMD.createFieldMD("RPM_ProjectID",String.valueOf("1"),String.valueOf(0),dimTableMD.getInternalName());
					dimTableMD.save();
				}
				catch(Throwable th)
				{
					// Creation failure is only logged; dimTableMD may stay null, and each table's
					// loop iteration then fails on it and is logged.
					writeMessage("Exception caught creating table: " + th + "\n");
				}
			}

			TargetTableMDs tableMDs = mApp.getTargetTableMDs();
			int newFieldLength = new Integer("1").intValue();
			int totalFieldsAdded = 0, totalFieldsFound = 0;
			String internalName = null;
			for(int i=0;i<tableMDs.size();i++)
			{
				try
				{
					TargetTableMD tableMD = tableMDs.getItem(i);
					// Only tables of type "0" are processed; the created dimension table is type
					// "1", so it is never given the field itself.
					if (tableMD.getTableType().equals("0"))
					{
						internalName = tableMDs.getItem(i).getInternalName();
						FieldMDs fieldMDs = tableMD.getFieldMDs();

						// Check if the table has an RPM_ProjectID field
						boolean addField = true;
						for(int j=0;j<fieldMDs.size();j++)
						{
							FieldMD fieldMD = fieldMDs.getItem(j);
							// A type "5" field pointing at the RPM_ProjectID dimension table means
							// the table already has it, so reruns add no duplicates.
							if (fieldMD.getFieldType().equals("5") &&
								fieldMD.getRelatedTargetTableMD().getInternalName().equals(dimTableMD.getInternalName()))
							{
								totalFieldsFound++;
								addField = false;
								break;
							}
						}

						// If not, add it
						if (addField)
						{
							writeMessage("Adding an RPM_ProjectID field to table " + internalName + "...\n");
							tableMD.createFieldMD("RPM_ProjectID",String.valueOf("5"),String.valueOf(0),dimTableMD.getInternalName());
							tableMD.save();
							totalFieldsAdded++;
						}
					}
				}
				catch(Throwable tableTh)
				{
					writeMessage("Exception caught adding RPM_ProjectID field to table " + internalName + ": " + tableTh + "\n");
				}
			}
		}
		catch(Throwable th)
		{
			writeMessage("Exception caught in UpdateDataWarehouse::checkOutSchema(): " + th + "\n");
			return false;
		}

		return true;
	}

	/**
	 * Always returns true; errors are only logged, and logout is attempted in every case.
	 */
	protected boolean checkInSchema()
	{
		try
		{
			// Check in the schema
			mApp.checkInSchema("Done updating the length of dim fields.\n");

			// Check if there are any changes to the database source
			if (mApp.canUpgradeDatabase(szDatabase))
				mApp.upgradeDatabase(szDatabase);
		}
		catch (Throwable th)
		{
			writeMessage("Exception caught in UpdateDataWarehouse::checkInSchema(): " + th + "\n");
		}
		finally
		{
			try
			{
				mApp.logout();
			}
			catch (Throwable th2)
			{
			}
		}

		return true;
	}

	public static void main(String args[])
	{
		new UpdateDataWarehouse().update();
	}
}
