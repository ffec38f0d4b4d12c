package com.bravoria.dashboard.dataaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Locked_byFieldUtility {

	private DataAccess mDataAccess = null;
	
	public Locked_byFieldUtility( DataAccess inDataAccess )
	{
		mDataAccess = inDataAccess;
	}

	/*==================================================
	 * updateTables
	 *==================================================*/
	public void updateTables()
	{
		List llst_tables = runQuery( mDataAccess, queryTableName );
		for ( int i = 0; i < llst_tables.size(); i++ )
			updateTable( (String) llst_tables.get( i )); 
	}

	/*==================================================
	 * updateTable
	 *==================================================*/
	public void updateTable( String uszEntity )
	{
		String szSql = "UPDATE " + uszEntity + " SET locked_by = " + "0" + " WHERE locked_by = " + "3";

		try
		{
			mDataAccess.executeSQLDirect( szSql );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/*==================================================
	 * runQuery
	 *==================================================*/
	protected ArrayList runQuery(DataAccess inDataAccess, String uszSql)
	{
		ArrayList lary_table = new ArrayList();
		
		try
		{
			ByteArrayOutputStream lbis_byteout = new ByteArrayOutputStream();	
			inDataAccess.executeRawSQL( uszSql, new ObjectOutputStream(lbis_byteout) );	

			// turn it into an input array for the following loop
			byte[] lary_bytes = lbis_byteout.toByteArray();
			ByteArrayInputStream lbis_bytesIn = new ByteArrayInputStream(lary_bytes);
			ObjectInputStream lois_objStream = new ObjectInputStream(lbis_bytesIn);
			
			int lint_numColumns = lois_objStream.readInt();
			int lint_numRows = lois_objStream.readInt();
			
			for (int j = 0; j < lint_numColumns; j++)
				lois_objStream.readInt();
			
			for (int j = 0; j < lint_numRows; j++)
			{
				for (int i = 0; i < lint_numColumns; i++)
				{
					String lstr_col = (String)lois_objStream.readObject();
					
					if ( i == 0 )
						lary_table.add( lstr_col );
				}
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		
		return lary_table;
	}	
	
	private static final String queryTableName = "SELECT t1.DB_NAME FROM ENTITYDEF t1, FIELDDEF t2 WHERE t1.ID = t2.ENTITYDEF_ID AND t2.NAME = 'locked_by' AND t2.\"TYPE\" = 5";
}
