/*
 * Command-line tool that logs in as system and then as designer, and checks out a fixed schema. It
 * creates modify and delete actions for each target table, checks the schema back in, and upgrades
 * the warehouse if the upgrade check allows it. Any exception is printed and ends the run.
 */
package com.bravoria.dashboard.dashboardserver;

import com.bravoria.dashboard.coreobjectmodel.Application;
import com.bravoria.dashboard.coreobjectmodel.Server;
import com.bravoria.dashboard.coreobjectmodel.TargetTableMDs;

public class AddActions{

	public static void main(String [] args){
		try{
			String schemaName = "Dash";
			String warehouseName = "TstD1";
			String login = "Mastr";
			String password = "dashboardsystem";
			String schemaComment = "Adding Modify and Delete Actions";
			
		    System.out.println("System login...");
		    Server server = new Server();
	        Application app = server.systemLogon("dashsysID");
				
		    System.out.println("Designer login...");		    
		    app.designerLogon(login, password, "dashboardsystem");
			  
			// Exits before making any change if the schema cannot be checked out.
			if(!app.okToCheckoutSchema(schemaName)){
				System.out.println("The schema is already checked out");
				return;
			}
			System.out.println("Check out schema...");
			app.checkOutSchema(schemaName, schemaComment);

			System.out.println("Get Target Tables...");
			TargetTableMDs tableMDs = app.getTargetTableMDs();
			// Tables are reached by index through getItem(int), which walks the collection's
			// enumeration.
			for(int i = 0; i < tableMDs.size(); i++){
				String tableName = tableMDs.getItem(i).getInternalName();
				System.out.println("Adding actions to " + tableName + "...");
				app.createModifyAndDeleteActions(tableName);
			}
			
			System.out.println("Check in schema...");
			app.checkInSchema("Done adding Modify and Delete Actions");

			// The upgrade is attempted only after check-in, and only when canUpgradeDatabase
			// reports true.
			if(app.canUpgradeDatabase(warehouseName)){
				System.out.println("Upgrade warehouse...");
				app.upgradeDatabase(warehouseName);
			}else
				System.out.println("Warehouse upgrade is not required");
							
			System.out.println("All Done");						
		}
		catch(Exception e){
			System.out.println("Exception caught:: " + e);
		}
	}
}
