package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displayserver.ViewMDDataObj;
import com.bravoria.dashboard.jaf.Document;

/**
 * <code>ViewMDDocument</code> implements a Document interface class
 * that supports browser documents, commandIDs and data view objects.
 *
 */
public class ViewMDDocument extends Document
{
	static final String STATE_VIEWMD = "ViewMD";
	ViewMDDataObj mObj = null;
	
	/**
	 * Opens the document and its subscribed documents
	 * @param obj object data to be opened
	 */
	public void onOpenDocument(Object obj) {
		if(obj instanceof ViewMDDataObj){
			System.out.println("ViewMDDocument.onOpenDocument");
			mObj = (ViewMDDataObj)obj;
			// The data object is stored under STATE_VIEWMD so views can fetch it by that key; the
			// base class is still called for any other object type.
			setPropertyEx(STATE_VIEWMD, mObj);
		}
		else{
			System.out.println("obj not an instanceof ViewMDDataObj");
		}
		super.onOpenDocument(obj);
	}
	
	/**
	 * Called when a menu option is selected for a document view
	 * @param commandId the command identification string
	 * @param data additional property object data passed from petitioner
	 * @return Returns true if the message was handled, returns false if no handler was available to handle the
	 * 		   message
	 */
	public boolean onMenuSelected(String commandId, Object data) {
		// A null command id throws here; unknown ids return false so the caller can offer them to
		// another handler.
		if (commandId.equals("ID_INSERT_TABLE")){
			onInsertTable();
			return true;
		}
		
		if (commandId.equals("ID_INSERT_GAUGE")){
			onInsertGauge();
			return true;
		}
		if (commandId.equals("ID_INSERT_COUNTER")){
			onInsertCounter();
			return true;
		}
		return false;
	}
	
	/**
	 * Updates the user interface widgets
	 * @param data additional object data passed from petitioner
	 * @return Returns true if the message was handled, returns false if no handler was available to handle the
	 * 		   message
	 */
	public boolean onUpdateMenuUI(Object data) {
		// Returning false leaves the menu state to the other handlers.
		return false;
	}
	
	//
	// Command Handler
	//
	public void onInsertTable(){
		return;
	}
	public void onInsertGauge(){
		return;
	}
	public void onInsertCounter(){
		return;
	}

}
