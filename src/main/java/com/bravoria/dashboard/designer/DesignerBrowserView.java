package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.framework.CollectionTypeMDDataCollObj;
import com.bravoria.dashboard.framework.CollectionTypeMDDataObj;
import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.BrowserView;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.MDIChildWnd;
import com.bravoria.dashboard.jaf.MDIFrameWnd;
import com.bravoria.dashboard.jaf.MDIFrameWndEx;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.View;

import javax.swing.JMenuItem;

/**
 * A class derived from BrowserView
 */
public class DesignerBrowserView extends BrowserView {

	// the state variables
	static final String STATE_MAPPINGS = "Mappings";
	/**
	 * The string values are property keys on the browser document; doFileDelete looks collections
	 * up by them, so renaming a value breaks that lookup.
	 */
	static final String STATE_SOURCETYPES = "SourceTypes";
	static final String STATE_TARGET_TABLES = "TargetTables";
	static final String STATE_COLLECTION_TEMPLATE = "CollectionTemplates"; //$NON-NLS-1$
	static final String STATE_TRANSFORMATION = "Transformation"; //$NON-NLS-1$

	/**
	 * Refreshes the shared button bar as soon as the browser view exists, so toolbar state matches
	 * an empty selection.
	 */
	public DesignerBrowserView() {
		DesignerDocument.updateButtonBar();
	}

	/**
	 * Opens a document window for the item that was double clicked on in the
	 * tree control of the Browser View.
	 * 
	 * @param object
	 *            The user object for the tree item that was double clicked on.
	 */
	public void onDoubleClickTreeNode(Object object) {

		try {
			// Each branch opens the object through its named document template and then records
			// the frame against the object, so canDelete and doFileDelete can later map the active
			// frame back to its data object.
			if (object instanceof MappingTypeMDDataObj) { // double clicked on a
				// mapping object
				FrameBase frame = DesignerApp.getApplication().getDocumentTemplate(
						"MappingDocTemplate").openDocument(object, true); //$NON-NLS-1$
				// A null frame means no window was opened; return before recording a mapping or
				// refreshing the button bar.
				if (frame == null)
					return;
				getBrowserDocument().setFrameForObject(frame, object);
			} else if (object instanceof TargetTableMDDataObj) { // doouble
				// clicked
				// on a
				// target
				// table
				// object
				FrameBase frame = DesignerApp.getApplication().getDocumentTemplate(
						"TargetTableTemplate").openDocument(object, true); //$NON-NLS-1$
				if (frame == null)
					return;
				getBrowserDocument().setFrameForObject(frame, object);
			} else if (object instanceof TextAgentMDDataObj) { // double
				// clicked
				// on a
				// text
				// agent
				// object
				FrameBase frame = DesignerApp.getApplication().getDocumentTemplate(
						"TextAgentTemplate").openDocument(object, true); //$NON-NLS-1$
				if (frame == null)
					return;
				getBrowserDocument().setFrameForObject(frame, object);
			} else if (object instanceof RDSIAgentMDDataObj) {
				FrameBase frame = DesignerApp.getApplication().getDocumentTemplate(
						"RdsiAgentTemplate").openDocument(object, true); //$NON-NLS-1$
				if (frame == null)
					return;
				getBrowserDocument().setFrameForObject(frame, object);
			} else if (object instanceof TransformationMDDataObj) { // doouble
				// clicked
				// on a
				// transformation
				// object
				boolean bContinue = true;
				DesignerDocument pDoc = (DesignerDocument) getDocument();
				// Transformations open only with the schema checked out. When it is not, the user
				// is asked to confirm, and answering yes triggers a checkout whose result decides
				// whether the window opens.
				if (!(DesignerDocument.getUIInfo().isSchemaCheckOut())) {
					// not checked out - if user continues, check out
					int iUserResponse = OptionPaneEx.showConfirmDialog(
							getResourceBundle().getString(
							"IDS_TRANSFORMATION_IS_SCHEMA_CHECKED_OUT"),
							getResourceBundle().getString(
							"IDS_SCHEMA_CHECK_OUT_TITLE"),
							0);

					// Only a response of 0 counts as confirmation; any other answer, including
					// closing the dialog, cancels the open.
					if (iUserResponse != 0) {
						bContinue = false;
					} else {
						bContinue = pDoc.checkOut();
					}
				}
				if (bContinue) {
					FrameBase frame = DesignerApp.getApplication().getDocumentTemplate(
							"TransformationTemplate").openDocument(object,
							true); //$NON-NLS-1$
					if (frame == null)
						return;
					getBrowserDocument().setFrameForObject(frame, object);
				}
			} else if (object instanceof CollectionTypeMDDataObj) { // doouble
				// clicked
				// on a
				// collection
				// type
				// object
				if (((String) ((CollectionTypeMDDataObj) object).getProperty("CollectionTypeAgentType")).equals("TransformationAgent")) { //$NON-NLS-1$
					OptionPaneEx.showMessageDialog(getResource(
							"IDS_TRANSFORMATION_UNSUPPORTED_MESSAGE", null),
							getResource("IDS_TRANSFORMATION_UNSUPPORTED_TITLE",
							null), 1);
				} else {
					FrameBase frame = DesignerApp.getApplication().getDocumentTemplate(
							"CollectionTemplate").openDocument(object, true); //$NON-NLS-1$
					if (frame == null)
						return;
					getBrowserDocument().setFrameForObject(frame, object);
				}
			} else if (object instanceof CollectionTypeMDDataCollObj) { // double
				// clicked
				// on a
				// collection
				// type
				// collection
				FrameBase frame = DesignerApp.getApplication().getDocumentTemplate(
						"CollectionMdsTemplate").openDocument(object, true); //$NON-NLS-1$
				if (frame == null)
					return;
				getBrowserDocument().setFrameForObject(frame, object);
			} else if (object instanceof CollectionLogMDDataObj) { // double
				// clicked
				// on a
				// collection
				// log
				// object
				FrameBase frame = DesignerApp.getApplication().getDocumentTemplate(
						"CollectionLogTemplate").openDocument(object, true); //$NON-NLS-1$
				if (frame == null)
					return;
				getBrowserDocument().setFrameForObject(frame, object);
			} else if (object instanceof CollectionLogMDDataCollObj) { // double
				// clicked
				// on a
				// collection
				// log
				// collection
				FrameBase frame = DesignerApp.getApplication().getDocumentTemplate(
						"CollectionLogMdsTemplate").openDocument(object, true); //$NON-NLS-1$
				if (frame == null)
					return;
				getBrowserDocument().setFrameForObject(frame, object);
			}

			// Runs only when no branch returned early, so a null frame skips the button bar
			// refresh.
			DesignerDocument.updateButtonBar();
		} catch (Exception e) {
			// Any failure while opening, including a failed cast or a missing template, is
			// reported in a dialog instead of being propagated.
			OptionPaneEx.showMessageDialog("Unable to display document\n\n"
					+ e);
		}
	}

	/**
	 * Sets the enabled state of File menu items. Returns true when this view decided the state,
	 * otherwise defers to BrowserView.
	 */
	public boolean onUpdateMenuUI(Object obj) {
		// only menu items are handled here
		if (obj instanceof JMenuItem) {
			JMenuItem btn = (JMenuItem) obj;
			// get the active frame, if one exists
			MDIChildWnd pFrame = ((MDIFrameWndEx) FrameBase.getMainFrame()).getActiveFrame();
			// count the open child frames
			int iChildFrameCount = ((MDIFrameWndEx) FrameBase.getMainFrame()).getChildFrameCnt();
			View pView = null;
			if (pFrame != null)
				pView = pFrame.getActiveView();
			// get the selected item user object
			Object obj2 = getSelectedTreeNodeUserObject();
			// compute the correct update state
			if (btn.getActionCommand().equals("ID_FILE_OPEN")) {
				// Open is allowed for single data objects and for the two log and collection-type
				// collections, matching the check in doFileOpen.
				btn.setEnabled(obj2 != null
						&& ((obj2 instanceof DocumentData)
						|| (obj2 instanceof CollectionLogMDDataCollObj) || (obj2 instanceof CollectionTypeMDDataCollObj)));
			} else if (btn.getActionCommand().equals("ID_FILE_SAVE")) {
				if (pView != null) {

					// update all views to make sure their changes are
					// registered in the document
					pFrame.getActiveDocument().updateAllViews(false, null);
					btn.setEnabled(pFrame.getActiveDocument().isDirty());
				} else
					btn.setEnabled(false);
			} else if (btn.getActionCommand().equals("ID_FILE_CLOSE")) {
				btn.setEnabled(pFrame != null);
			} else if (btn.getActionCommand().equals("ID_FILE_SAVE_ALL")) {
				btn.setEnabled(iChildFrameCount >= 1);
			} else if (btn.getActionCommand().equals("ID_FILE_CLOSE_ALL")) {
				btn.setEnabled(iChildFrameCount >= 1);
			} else if (btn.getActionCommand().equals("ID_FILE_DELETE")) {
				btn.setEnabled(this.canDelete());
			} else
				return super.onUpdateMenuUI(obj);
			return true;
		}
		return super.onUpdateMenuUI(obj);
	}

	/**
	 * Every handled File command and every deferred one ends with a button bar refresh, so toolbar
	 * state follows the result.
	 */
	public boolean onMenuSelected(String szItem, Object obj) {
		boolean rc = true;
		if (szItem.equals("ID_FILE_OPEN")) {
			this.doFileOpen();
		} else if (szItem.equals("ID_FILE_DELETE")) {
			this.doFileDelete();
		} else if (szItem.equals("ID_FILE_SAVE")) {
			this.doFileSave(null);
		} else if (szItem.equals("ID_FILE_SAVE_ALL")) {
			this.doFileSaveAll();
		} else if (szItem.equals("ID_FILE_CLOSE_ALL")) {
			this.doFileCloseAll();
		} else if (szItem.equals("ID_FILE_CLOSE")) {
			this.doFileClose();
		} else {
			rc = super.onMenuSelected(szItem, obj);
		}
		DesignerDocument.updateButtonBar();
		return rc;
	}

	/**
	 * Determines whether the tree item can be deleted or not. Override for
	 * extra functionality.
	 * 
	 * @return True to allow deleting the tree item.
	 */
	public boolean canDelete() {

		// get the active frame, if one exists
		MDIChildWnd pFrame = ((MDIFrameWndEx) FrameBase.getMainFrame()).getActiveFrame();
		if (pFrame == null)
			return false;
		Object pDataObj = getBrowserDocument().getObjectForFrame(pFrame);

		boolean bBypass = false;
		// Objects flagged as new have no stored copy yet, so deletion is refused for them.
		if (pDataObj instanceof MappingTypeMDDataObj) {
			bBypass = ((MappingTypeMDDataObj) pDataObj).isNew();
		} else if (pDataObj instanceof CollectionTypeMDDataObj) {
			bBypass = ((CollectionTypeMDDataObj) pDataObj).isNew();
		} else if (pDataObj instanceof SourceTypeMDDataObj) {
			bBypass = ((SourceTypeMDDataObj) pDataObj).isNew();
		} else if (pDataObj instanceof TransformationMDDataObj) {
			bBypass = ((TransformationMDDataObj) pDataObj).isNew();
		} else if (pDataObj instanceof TargetTableMDDataObj) {
			bBypass = ((TargetTableMDDataObj) pDataObj).isNew();
		} else if (pDataObj instanceof CollectionLogMDDataObj) {
			bBypass = ((CollectionLogMDDataObj) pDataObj).isNew();
		}
		if (bBypass) {
			return false;
		}
		// Assumes an active frame always has an active view; a null view would throw here.
		View pView = pFrame.getActiveView();
		// make sure their changes are registered in the document
		pView.getDocument().updateAllViews(false, null);
		// transformations and target tables need the schema checked out
		if ((pView instanceof TransformationMDView)
				|| (pView instanceof TargetTableMDView)) {
			DesignerDocument pDoc = (DesignerDocument) getDocument();
			return DesignerDocument.getUIInfo().isSchemaCheckOut();
		}
		return true;
	}

	/**
	 * Responds to user selection of the File_Open menu item.
	 */
	public void doFileOpen() {
		// get the user object of the selected item
		Object obj = getSelectedTreeNodeUserObject();

		// if it's not valid, do nothing.
		if (obj == null
				|| !((obj instanceof DocumentData)
				|| (obj instanceof CollectionLogMDDataCollObj) || (obj instanceof CollectionTypeMDDataCollObj))) {
			OptionPaneEx.showMessageDialog(getResource(
					"IDS_INVALID_TREE_SELECTION_MESSAGE", null), //$NON-NLS-1$
					getResource("IDS_INVALID_SELECTION_TITLE", null), //$NON-NLS-1$
					1);
			return;
		}

		// call the double click functionality.
		onDoubleClickTreeNodeEx(obj, getBrowserDocument());
	}

	/**
	 * Utility function, specific to Console to load formatted string resources
	 * from the resource bundle.
	 * 
	 * @param szKey
	 *            resource key
	 * @param obj
	 *            substitution arguments
	 * @return string retrieved from the resource bundle
	 */
	public String getResource(String szKey, Object[] obj) {
		// Messages always come from the main frame's bundle, with obj as the substitution
		// arguments (for example, the type and name in the delete confirmation).
		return ResourceLoaderHelper.GetMessage(FrameBase.getMainFrame().getResourceBundle(),
				szKey, obj);
	}

	/**
	 * Responds to user selection of the File_Delete menu item.
	 */
	public boolean doFileDelete() {
		int i;
		// get the active frame, if one exists
		MDIChildWnd pFrame = ((MDIFrameWndEx) FrameBase.getMainFrame()).getActiveFrame();
		// Also works as a null check, since getActiveFrame returns an MDIChildWnd or null.
		if (pFrame instanceof MDIChildWnd) {
			// Brings the frame forward so the user can see what the confirmation dialog refers to.
			pFrame.toFront();
			Object pDataObj = getBrowserDocument().getObjectForFrame(pFrame);

			// bring up a confirmation dialog.
			String[] szDocArgs = {null, null};

			if (pDataObj instanceof MappingTypeMDDataObj) {
				szDocArgs[0] = "Mapping"; //$NON-NLS-1$
				szDocArgs[1] = (String) ((MappingTypeMDDataObj) pDataObj).getProperty("Name"); //$NON-NLS-1$
			} else if (pDataObj instanceof CollectionTypeMDDataObj) {
				szDocArgs[0] = "Task";
				szDocArgs[1] = (String) ((CollectionTypeMDDataObj) pDataObj).getProperty("CollectionTypeName"); //$NON-NLS-1$
			} else if (pDataObj instanceof SourceTypeMDDataObj) {
				szDocArgs[0] = "Source Template";
				szDocArgs[1] = (String) ((SourceTypeMDDataObj) pDataObj).getProperty("Name"); //$NON-NLS-1$
			} else if (pDataObj instanceof TransformationMDDataObj) {
				szDocArgs[0] = "Transformation";
				szDocArgs[1] = (String) ((TransformationMDDataObj) pDataObj).getProperty("Name"); //$NON-NLS-1$
			} else if (pDataObj instanceof TargetTableMDDataObj) {
				szDocArgs[0] = "Table";
				szDocArgs[1] = (String) ((TargetTableMDDataObj) pDataObj).getProperty("Name"); //$NON-NLS-1$
			} else if (pDataObj instanceof CollectionLogMDDataObj) {
				szDocArgs[0] = "Log";
				szDocArgs[1] = (String) ((CollectionLogMDDataObj) pDataObj).getProperty("CollectionLogName"); //$NON-NLS-1$
			} else {

				OptionPaneEx.showMessageDialog(getResource(
						"IDS_INVALID_TREE_SELECTION_MESSAGE", null),
						getResource("IDS_INVALID_SELECTION_TITLE", null),
						1);
				// Returns true even though nothing was deleted, because the command was handled.
				return true;
			}

			i = OptionPaneEx.showConfirmDialog(getResource(
					"IDS_DELETE_CONFIRMATION_MESSAGE", szDocArgs),
					getResource("IDS_DELETE_CONFIRMATION_TITLE", null),
					0);
			// Any answer other than 0 cancels the deletion without touching the collection.
			if (i != 0) {
				return true;
			}
			// delete the object from its collection. If this fails, eat the delete.
			if (pDataObj instanceof CollectionTypeMDDataObj) {
				if (((CollectionTypeMDDataCollObj) getBrowserDocument().getProperty(STATE_COLLECTION_TEMPLATE)).delete((CollectionTypeMDDataObj) pDataObj) == false) {
					return true;
				}
			} else if (pDataObj instanceof CollectionLogMDDataObj) {
				if (((CollectionLogMDDataCollObj) getBrowserDocument().getProperty("CollectionLogs")).delete((CollectionLogMDDataObj) pDataObj) == false) {
					return true;
				}
			} else {
				if (pDataObj instanceof MappingTypeMDDataObj) {
					if (((MappingTypeMDDataCollObj) getBrowserDocument().getProperty(STATE_MAPPINGS)).delete((MappingTypeMDDataObj) pDataObj) == false) {
						return true;
					}
				} else {
					if (pDataObj instanceof SourceTypeMDDataObj) {
						if (((SourceTypeMDDataCollObj) getBrowserDocument().getProperty(STATE_SOURCETYPES)).delete((SourceTypeMDDataObj) pDataObj) == false) {
							return true;
						}
					} else {
						if (pDataObj instanceof TransformationMDDataObj) {
							if (((TransformationMDDataCollObj) getBrowserDocument().getProperty(STATE_TRANSFORMATION)).delete((TransformationMDDataObj) pDataObj) == false) {
								return true;
							}
						} else {
							if (pDataObj instanceof TargetTableMDDataObj) {
								if (((TargetTableMDDataCollObj) getBrowserDocument().getProperty(STATE_TARGET_TABLES)).delete((TargetTableMDDataObj) pDataObj) == false) {
									return true;
								}
							}
						}
					}
				}
			}
			// pFrame cannot be null at this point, so deletion always ends here with true.
			if (pFrame != null) {
				try {
					getBrowserDocument().removeFrame(pFrame);
					// Errors from unregistering or closing the frame are ignored, so the views
					// below are still refreshed.
					pFrame.destroyFrame();
				} catch (Exception e) {
				}
				// update all open views that list schemas.
				getBrowserDocument().updateAllViews(false, null);
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Handles the File_Save menu item for this view by routing the save
	 * request to the active child frame. This function is necessary because
	 * the Browser cannot rely on menu updating and handling if it is not the
	 * active view.
	 * 
	 * After processing the save request, the frame title is updated as well.
	 * 
	 * @param obj
	 *            unused
	 * @return Boolean indicating whether the save request was passed on.
	 */
	public boolean doFileSave(Object obj) {
		// Saves through the MDI parent's active child, because the browser is not necessarily the
		// active view when Save is chosen.
		FrameBase pMainFrame = getParentFrame();
		// get the MDI frame
		if (pMainFrame instanceof MDIFrameWndEx) {
			MDIFrameWndEx pMDIFrame = (MDIFrameWndEx) pMainFrame;

			// get the active frame from the MDI frame.
			MDIChildWnd pFrame = pMDIFrame.getActiveFrame();
			if (pFrame != null) {
				pFrame.toFront();

				// tell the child frame to save the current document.
				pFrame.routeMenuAction("ID_FILE_SAVE", null);
				// post an update to update the child frame title
				onUpdate(true, null);
				return true;
			}

			OptionPaneEx.showMessageDialog(getResource(
					"IDS_INVALID_FRAME_SELECTION_MESSAGE", null),
					getResource("IDS_INVALID_SELECTION_TITLE", null),
					1);
		}

		// if we've made it this far, then a save did not take place.
		return false;
	}

	public boolean doFileSaveAll() {
		return ((MDIFrameWnd) FrameBase.getMainFrame()).saveAll();
	}

	public boolean doFileCloseAll() {
		return ((MDIFrameWnd) FrameBase.getMainFrame()).closeAll();
	}

	public boolean doFileClose() {
		FrameBase pFrame = getParentFrame();
		if (pFrame instanceof MDIFrameWndEx) {
			MDIChildWnd pChild = ((MDIFrameWndEx) pFrame).getActiveFrame();
			if (pChild == null)
				return false;
			// Closes through the child's own window-close action, so any close handling in the
			// child runs.
			pChild.routeMenuAction("ID_WINDOW_CLOSE", null);
			DesignerDocument.updateButtonBar();
			return true;
		}
		return false;
	}

}
