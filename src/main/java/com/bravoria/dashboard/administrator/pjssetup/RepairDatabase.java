/*
 * Runs repair and query jobs against the dashboard database and reports progress as text. Each
 * public job creates its own DataAccess, logs on with the system id, does its work and then calls
 * logout; errors are caught and passed to writeMessage rather than thrown. writeMessage sends each
 * message to an optional log file and then to a PrintStream or JTextArea. runQuery turns a raw SQL
 * result stream into a table of first-column ids. cleanupTable uses those tables to find and
 * delete rows whose foreign key matches no row in the referenced table.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.coreobjectmodel.Application;
import com.bravoria.dashboard.coreobjectmodel.SodaAgentMD;
import com.bravoria.dashboard.coreobjectmodel.SodaAgentMDs;
import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.dataaccess.Locked_byFieldUtility;
import com.bravoria.dashboard.dataaccess.TimeDimensionUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JTextArea;

public class RepairDatabase
{
	/**
	 * Only a PrintStream or JTextArea receives messages; null or any other type means messages
	 * reach only the log file.
	 */
	Object mMessageDestination = null;
	FileWriter mLogFile = null;
	public RepairDatabase(Object messageDestination, FileWriter mLogFile )
	{
		this.mMessageDestination = messageDestination;
		this.mLogFile = mLogFile;
	}
	/**
	 * The log file is written first and its errors are swallowed, so a failing file never stops
	 * the on-screen message.
	 */
	public void writeMessage( String message )
	{
		try
		{
			if( mLogFile != null )
			{
				mLogFile.write( message );
				mLogFile.flush();
			}
		}catch( Exception e )
		{
			// ignore
		}

		if( mMessageDestination == null )
		{
			return;
		}

		if( mMessageDestination instanceof PrintStream )
		{
			((PrintStream)mMessageDestination).println( message );

		}else if( mMessageDestination instanceof JTextArea )
		{
			((JTextArea)mMessageDestination).append( message );
			((JTextArea)mMessageDestination).setCaretPosition( ((JTextArea)mMessageDestination).getText().length() );
			((JTextArea)mMessageDestination).getRootPane().updateUI();
		}
	}
	/**
	 * Deletes chart-property and analyzer-query rows whose metric_display_fk matches no
	 * dbm_metric_display row, then renames the agent domain, all in one logged-on session.
	 */
	public void cleanupInvalidReferences()
	{
		try
		{
			DataAccess da = new DataAccess();
			da.systemLogon( "dashsysID" );

			// CHART PROPS
			cleanupTable( da, "dbm_chart_props", "dbm_metric_display", "metric_display_fk" );
			cleanupTable( da, "dbm_analyzer_query", "dbm_metric_display", "metric_display_fk" );

			updateRseDomain( da, "TeamTest", "TestManager" );
			da.logout();
		}catch( Throwable t )
		{
			writeMessage( "Exception caught: " + t + "\n" );
		}
	}
	/**
	 * Matches domain names case-insensitively, so "teamtest" is also renamed; each matching agent
	 * is saved on its own.
	 */
	protected void updateRseDomain( DataAccess da, String oldName, String newName )
	{
		try
		{
			Application app = new Application( da );
			SodaAgentMDs agents = app.getRDSIAgentMDs();
			for( int i = 0 ; i < agents.getSize() ; i++ )
			{
				SodaAgentMD agent = agents.getItem( i );
				if( agent.getDomainName().equalsIgnoreCase( oldName ))
				{
					writeMessage( "Updating " + oldName + " reference to " + newName + " for " + agent.getName() + "\n" );
					agent.setDomainName( newName );
					agent.setDirty( true );
					agent.save();
				}
			}
		}catch( Throwable t )
		{
			writeMessage( "Exception caught in updateRseDomain: " + t + "\n" );
		}
	}
	public void updateTimeDimTables()
	{
		try
		{
			DataAccess da = new DataAccess();
			// The utility is built on the same DataAccess that is logged on next, so its work runs
			// in that session.
			TimeDimensionUtility tdu = new TimeDimensionUtility(da);
			da.systemLogon( "dashsysID" );
			tdu.updateTimeDimTables();
			da.logout();
		}catch( java.lang.Exception e )
		{
			String exMsg = e.getMessage();
			if( exMsg != null && exMsg.length() > 0 )
				writeMessage( "Exception caught while updating time dimension tables: " + exMsg + "\n" );
			else
				writeMessage( "Exception caught while updating time dimension tables.\n" );
		}
	}

        /*
          Read the CQ feature level of the user database.
          Defaults to 3, which is also used for metaschema 20.
        */
	public int getUserDB_CQFL()
	{
                // Also the result when anything fails: a null runQuery result makes isEmpty throw,
                // the catch logs it, and 3 is returned.
                int retLevel = 3;
		try
		{
			DataAccess da = new DataAccess();
			da.systemLogon( "dashsysID" );
			Hashtable ht = runQuery( da, "Select metaschema_version from dbglobal;" );
                        // runQuery stores first-column ints as strings, so this checks whether any
                        // dbglobal row has metaschema_version 20.
                        if (!ht.isEmpty() && ht.containsValue("20"))
                        {
                                // Metaschema is 20
                                retLevel = 3;
                        }
                        else
                        {
                                // otherwise read the stored feature level
                                Hashtable ht2 = runQuery(da, "Select feature_level from dbglobal;");
                                if (!ht2.isEmpty())
                                {
                                        Enumeration e = ht2.elements();
                                        // Takes one stored value and parses it; with a single
                                        // dbglobal row, this is its feature_level.
                                        retLevel = Integer.parseInt((String)e.nextElement());
                                }
                        }
			da.logout();
		}catch( java.lang.Exception e )
		{
			String exMsg = e.getMessage();
			if( exMsg != null && exMsg.length() > 0 )
				writeMessage( "Exception caught while getting the CQ feature level: " + exMsg + "\n" );
			else
				writeMessage( "Exception caught while getting the CQ feature level.\n" );
		}
                return retLevel;
	}
	// update the locked_by field
	public void updateLocked_byField()
	{
		try
		{
			DataAccess da = new DataAccess();
			Locked_byFieldUtility lu = new Locked_byFieldUtility(da);
			da.systemLogon( "dashsysID" );
			lu.updateTables();
			da.logout();
		}catch( java.lang.Exception e )
		{
			String exMsg = e.getMessage();
			if( exMsg != null && exMsg.length() > 0 )
				writeMessage( "Exception caught while updating locked_by filed: " + exMsg + "\n" );
			else
				writeMessage( "Exception caught while updating locked_by filed.\n" );
		}
	}
	/**
	 * Example: the first query returns dbids 1, 2 and 3, and the join returns 1 and 3, so 2 is
	 * left. The statement sent is then "DELETE from t where dbid in (2)". Rows with dbid 0 are
	 * excluded from both queries.
	 */
	protected void cleanupTable( DataAccess da, String tableName, String fkTableName, String fkColumnName )
	{
		try
		{
			Hashtable ht = runQuery( da, "select dbid from " + tableName + " where dbid <> 0" );
			if( ht == null )
			{
				return;
			}

			// The first selected column is t1.dbid, and runQuery keeps only that column, so the
			// keys are the rows whose foreign key resolves.
			Hashtable htTemp = runQuery( da, "select t1.dbid,t2.dbid from " + tableName + " t1, " + fkTableName + " t2 where t1." + fkColumnName + "=t2.dbid and t1.dbid <> 0" );
			if( htTemp == null )
			{
				return;
			}
			for( Enumeration e = htTemp.keys() ; e.hasMoreElements() ; )
			{
				String dbid = (String)e.nextElement();
				ht.remove( dbid );
			}
			// remaining dbids... do cleanup
			Enumeration itemEnum = ht.keys();
			// The delete runs only when at least one orphan is left, so an empty "in ()" list is
			// never sent.
			if( itemEnum.hasMoreElements() )
			{
				String sql = "DELETE from " + tableName + " where dbid in (";
				while( itemEnum.hasMoreElements() )
				{
					String dbid = (String)itemEnum.nextElement();
					sql += dbid;
					if( itemEnum.hasMoreElements() )
					{
						sql += ",";
					}
				}
		        	sql += ")";
				writeMessage( "There are some records to cleanup in table " + tableName + "\n" );
				writeMessage( "Executing delete query: " + sql + "\n" );
				int cnt = da.executeSQLDirect( sql );
				writeMessage( cnt + " record(s) deleted\n" );
			}
		}catch( Throwable t )
		{
			writeMessage( "Caught exception during table cleanup: " + t + "\n" );
		}
	}
	/**
	 * Expects the stream to hold a column count and a row count, then one size per column, then
	 * every cell as an int in row order. Only column 0 is kept, as both key and value, so
	 * duplicate ids collapse into one entry. Any read failure returns null.
	 */
	protected Hashtable runQuery( DataAccess da, String query )
	{
		try
		{
			// get the results of the relation query
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			da.executeRawSQL(query, new ObjectOutputStream(baos));

			// create the response ByteArrayInputStream from the ByteArrayOutputStream we wrote into.
			byte[] responseData = baos.toByteArray();
			ByteArrayInputStream bais = new ByteArrayInputStream(responseData);
			ObjectInputStream ois = new ObjectInputStream(bais);

			// get counts
			int columnCount = ois.readInt();
			int rowCount = ois.readInt();

			// skip the column sizes - we basically ignore them.
			for(int i=0; i <columnCount; i++)
			{
				ois.readInt();
			}

			Hashtable rvHash = new Hashtable();
			for(int row=0; row <rowCount; row++)
			{
				for(int col=0; col<columnCount; col++)
				{
					// Every cell must be read, even when it is not kept, to stay in step with the
					// stream.
					int dbidVal = ois.readInt();
					if( col == 0 )
					{
						String dbidString = String.valueOf( dbidVal );
						rvHash.put( dbidString, dbidString );
					}
				}
			}
			return rvHash;
		}catch( Throwable t )
		{
			writeMessage( "Exception caught running query: " + t + "\n" );
			return null;
		}
	}
	/**
	 * Looks up the collector host by name and deletes it; any failure, including an unknown host,
	 * is dropped without a message.
	 */
	protected void deleteCollectorHost( String hostName )
	{
		try
		{
			DataAccess da = new DataAccess();
			da.systemLogon( "dashsysID" );
			Application app = new Application( da );
			app.getCollectorHostMDs().getItem( hostName ).delete();
		}catch( Throwable t )
		{
		}
	}
}
