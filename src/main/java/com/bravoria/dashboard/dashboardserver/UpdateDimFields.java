/*
 * Command-line tool that sets a new length on each dimension field of each dimension table in a
 * fixed schema. It logs in as system and designer, stops if the schema is already checked out, and
 * otherwise checks it out. It then calls upgradeFieldDef for each matching field, checks the
 * schema in, and upgrades the warehouse when canUpgradeDatabase allows. Progress messages print
 * only in debug mode, and any Throwable is printed and ends the run.
 */
package com.bravoria.dashboard.dashboardserver;

import com.bravoria.dashboard.coreobjectmodel.Application;
import com.bravoria.dashboard.coreobjectmodel.FieldMD;
import com.bravoria.dashboard.coreobjectmodel.FieldMDs;
import com.bravoria.dashboard.coreobjectmodel.Server;
import com.bravoria.dashboard.coreobjectmodel.TargetTableMD;
import com.bravoria.dashboard.coreobjectmodel.TargetTableMDs;

public class UpdateDimFields{

	public static void main(String [] args){
		try{
			
			boolean debug = false;
			// An argument equal to debug in any letter case, at any position, turns on progress
			// output.
			for(int i = 0; i < args.length; i++){
				if(args[i].equalsIgnoreCase("debug"))
					debug = true;
			}
			
			String schemaName = "Dash";
			String warehouseName = "TstD1";
			String login = "Mastr";
			 
			if(debug){System.out.println("Creating a new ProjectConsole session...");}
		    Server server = new Server();
	        Application app = server.systemLogon("dashsysID");
	
			if(debug){System.out.println("Logging in as the designer...");}
		    app.designerLogon(login, "dashboardsystem", "dashboardsystem");
										  
			// Refusing here leaves another user's checkout untouched; no change is made.
			if(app.isSchemaCheckedOut(schemaName)){
				System.out.println("The schema is currently checked out." +
					"\nCheck in the schema and run this tool again.\n");
				return;
			}
																														    		 	
			if(debug){System.out.println("Checking out the schema...");}
			app.checkOutSchema(schemaName, "Updating the length of dim fields.");
			
			
			if(debug){System.out.println("Loading table information...");}
			TargetTableMDs targetTables = app.getTargetTableMDs();

			// Table and field types are compared as strings, so an item qualifies only when its
			// type is exactly the string 1.
			final int FIELD_LEN = new Integer("1");
			final String FIELD_TYPE_DIM = "1";
			final String TABLE_TYPE_DIM = "1";
			final String COMMENTS = "";

            if(debug){System.out.println("Processing " + targetTables.size() + " tables.." );}
			
			int dimFieldsUpdated = 0;
			for(int itt = 0; itt < targetTables.size(); itt++){
				TargetTableMD table = targetTables.getItem(itt);
				// Tables of any other type are skipped without their fields being read.
				if(table.getTableType().equals(TABLE_TYPE_DIM)){
					String tableName = targetTables.getItem(itt).getInternalName();
			
					FieldMDs fields = table.getFieldMDs();
					for(int itf = 0; itf < fields.size(); itf++){
						FieldMD field = fields.getItem(itf);
						if(field.getFieldType().equals(FIELD_TYPE_DIM)){
							String fieldName = field.getInternalName();
							if(debug){System.out.println("Updating field " + field.getDisplayName() +
												" in table " + table.getDisplayName());}				
							// The counter goes up once per updated field, so a table with two
							// dimension fields adds two.
							app.upgradeFieldDef(tableName, fieldName, FIELD_LEN, COMMENTS);
							dimFieldsUpdated++;
						}					
					}
				}
			}

            if(debug){System.out.println("Checking in the schema...");}				
			app.checkInSchema("Done updating the length of dim fields.");

			// Because the else applies to the debug check, nothing is printed when no upgrade is
			// needed unless debug is on.
			if(app.canUpgradeDatabase(warehouseName)){
                if(debug){System.out.println("Upgrading the ProjectConsole data warehouse...");}				
				app.upgradeDatabase(warehouseName);
			}else
			if(debug){System.out.println("Warehouse upgrade is not required");}
													
			// This summary prints whether or not debug is on, and reports the count gathered in
			// the loop.
			System.out.println("\n" + dimFieldsUpdated +
								" dimension tables have been updated." + 
								"\n\nThe following services need to be restarted:\n" + 
								"\n\tRational ProjectConsole Dashboard Server" +
								"\n\tRational ProjectConsole Collection Server\n");
		}
		catch(Throwable e){
			System.out.println("Exception caught: " + e);
		}
	}
}
