/*
 * Lets a user pick fields of type infos from a browser tree on the left and build, in a tree on
 * the right, a list of selected artifact types with their properties. setRDSIAgentMDDataObj must
 * run before any add or remove, because every handler reads the working collections it builds and
 * the tree models it installs. Adding a field walks its browser path to find the owning type and a
 * dotted field name. It then records an artifact property and, for cardinality -1 fields, a
 * matching source field; cardinality 1 fields bring their return type into the browser. Removing
 * an entry deletes properties, dependent artifact types and source fields from the working copies,
 * and checks server mappings first for persisted artifact types. Callers read the results back
 * through getSelectedArtifacts and getSourceFields.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IMappingMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMDs;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfos;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.jaf.DefaultTreeCellRendererEx;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TreeNodeEx;
import com.bravoria.dashboard.jaf.TreeSorter;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class RDSIAgentBrowserDlg extends DialogEx
{

	/**
	 * Right-hand tree rooted at the selected artifact types; it allows a single selection, and a
	 * selection there enables the remove button.
	 */
	protected JTree mcntrlSelectedTree = new JTree();;
	/**
	 * Left-hand tree of type infos and their fields; its discontiguous selection lets one add
	 * handle several fields.
	 */
	protected JTree mcntrlBrowserTree = new JTree();;
	protected JButton mcntrlAddButton = new JButton(">>");
	protected JButton mcntrlRemoveButton = new JButton("<<");
	/**
	 * Source type whose Name is passed to the delete calls and matched against server mapping
	 * types in checkMapping.
	 */
	SourceTypeMDDataObj mSourceType = null;
	/**
	 * Every known type info; addTypeInfo copies entries from here into mSelectedTypeInfos by name.
	 */
	TypeInfoDataCollObj mTypeInfoColl = null;
	/**
	 * Working copy of the artifact collection passed to setRDSIAgentMDDataObj; lookups fall back
	 * to it when a type is not yet in mSelectedArtifactTypes, and getSelectedArtifacts returns it.
	 */
	ArtifactTypeMDDataCollObj mAllSelectedArtifactTypes = null;
	/**
	 * Type infos shown under the browser root; it grows only through addTypeInfo, which skips
	 * names already present.
	 */
	TypeInfoDataCollObj mSelectedTypeInfos = null;
	/**
	 * Artifact types shown in the selected tree, each holding its chosen properties under Selected
	 * Fields.
	 */
	ArtifactTypeMDDataCollObj mSelectedArtifactTypes = null;
	/**
	 * Working copy of the source fields; cardinality -1 properties get an entry here named
	 * artifact.field, and deletes remove that entry again.
	 */
	DocumentCollData mSourceFields = null;


	/**
	 * Constructor
	 */
	public RDSIAgentBrowserDlg(String title) 
	{
		super(true, title, 0);
	}
	
	/**
	 * Initializes the dialog.  This method overrides the base class method.
	 */
	public void onInitDialog(Container c)
	{
		// Two equal columns: the browser tree with the add and remove buttons on its east side,
		// then the selected tree.
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(0,2));
		BorderLayout bd = new BorderLayout();
		bd.setHgap(20);
		String selectedItems = getResource("SELECTED_ITEMS");

		JPanel selectPanel = new JPanel(bd);
		JScrollPane sPane = new JScrollPane();
		sPane.getViewport().add(mcntrlSelectedTree);

		selectPanel.add(sPane, BorderLayout.CENTER);
		selectPanel.add(new JLabel(selectedItems), BorderLayout.NORTH);
		
		String browseItems = getResource("BROWSE_ITEMS");

		JPanel panel1 = new JPanel(new BorderLayout());
		JPanel panel2 = new JPanel(new BorderLayout());
		JScrollPane bPane = new JScrollPane();
		bPane.getViewport().add(mcntrlBrowserTree);
		panel2.add(bPane, BorderLayout.CENTER);
		panel2.add(new JLabel(browseItems), BorderLayout.NORTH);
		
		// The glue cells fill the first and third rows of this three-row grid, so the buttons sit
		// in the middle row.
		JPanel panel3 = new JPanel(new GridLayout(3,0));
		JPanel bPanel = new JPanel(new BorderLayout());
		JPanel bPanel1 = new JPanel(new GridLayout(3,0));
		JPanel addPanel = new JPanel(new BorderLayout());
		JPanel addPanel1 = new JPanel(new BorderLayout());
		addPanel1.add(mcntrlAddButton, BorderLayout.NORTH);
		addPanel.add(addPanel1, BorderLayout.WEST);
		
		JPanel deletePanel = new JPanel(new BorderLayout());
		JPanel deletePanel1 = new JPanel(new BorderLayout());
		deletePanel1.add(mcntrlRemoveButton, BorderLayout.NORTH);
		deletePanel.add(deletePanel1, BorderLayout.WEST);
	
		bPanel1.add(addPanel);
		bPanel1.add(deletePanel);
		bPanel.add(bPanel1, BorderLayout.NORTH);
		panel3.add(Box.createVerticalGlue());
		panel3.add(bPanel);
		panel3.add(Box.createVerticalGlue());
		
		panel1.add(panel2, BorderLayout.CENTER);
		panel1.add(panel3, BorderLayout.EAST);
		panel.add(panel1);
		panel.add(selectPanel);
		panel.setPreferredSize( new Dimension( 500, 300 ) );
		c.add(panel);

		// A double-click on a browser node runs doAddButtonListener directly, whatever the add
		// button's state.
		mcntrlBrowserTree.addMouseListener(new BrowserTreeMouseListener(this));
		mcntrlBrowserTree.addTreeSelectionListener(new TreeSelectionHandler());

		DefaultTreeCellRendererEx rendExBrowserTree = new DefaultTreeCellRendererEx();
		mcntrlBrowserTree.setCellRenderer(rendExBrowserTree);

		DefaultTreeCellRendererEx rendExSelectedTree = new DefaultTreeCellRendererEx();
		mcntrlSelectedTree.setCellRenderer(rendExSelectedTree);
		
		// Both buttons start disabled; the selection listeners enable them once a suitable node is
		// chosen.
		mcntrlAddButton.setEnabled(false);
		mcntrlRemoveButton.setEnabled(false);

		mcntrlAddButton.addActionListener(new AddButtonListener());
		mcntrlRemoveButton.addActionListener(new DeleteButtonListener());
		// The browser allows several disjoint selections so one add can take many fields; the
		// selected tree allows one, since delete acts on a single path.
		mcntrlBrowserTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		mcntrlSelectedTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		mcntrlSelectedTree.getSelectionModel().addTreeSelectionListener(new SelectedTreeSelectionListener());
	}

	/**
	 * The artifact and field inputs are copied into working collections, so edits stay inside the
	 * dialog until they are read back. allArtifacts must be an ArtifactTypeMDDataCollObj, or the
	 * cast fails.
	 */
	public void setRDSIAgentMDDataObj(
			SourceTypeMDDataObj sourceType, String treeLabel, String rootType, TypeInfos typeInfos,
			DocumentCollData allArtifacts, DocumentCollData allFields)
	{
		mSourceType = sourceType;
		mSourceFields = new SourceFieldMDDataCollObj();
		mSourceFields.copy(allFields);
		mAllSelectedArtifactTypes = new ArtifactTypeMDDataCollObj((ArtifactTypeMDDataCollObj)allArtifacts);
		mSelectedArtifactTypes = mAllSelectedArtifactTypes.getArtifactTypeWithProperty();
		mSelectedTypeInfos = new TypeInfoDataCollObj();
		mSelectedTypeInfos.setProperty("Tree Label", treeLabel);
		mTypeInfoColl = new TypeInfoDataCollObj(typeInfos);
		// The root type and the type of each already selected artifact are loaded so their fields
		// can be browsed at once.
		addTypeInfo(rootType);
		initSelectedTypeInfos();

		TreeNodeEx node = new TreeNodeEx(mSelectedTypeInfos);
		TreeSorter ts = new TreeSorter(node);
		DefaultTreeModel treeModel = new DefaultTreeModel(ts);
		mcntrlBrowserTree.setModel(treeModel);
	
		TreeNodeEx selectNode = new TreeNodeEx(mSelectedArtifactTypes);
		TreeSorter ts1 = new TreeSorter(selectNode);
		DefaultTreeModel selectedTreeModel = new DefaultTreeModel(selectNode);
		mcntrlSelectedTree.setModel(selectedTreeModel);
	}
	
	/**
	 * Records a browser field as a property of a selected artifact type. parentObject is the
	 * field's immediate parent, parentType is the outermost ancestor found by getTreePath, and
	 * queryField is the dotted name from getPath. When the parent is a type info, the field goes
	 * straight onto that type's artifact. Otherwise, both the parent field and this field go onto
	 * the outer type's artifact, the latter under its dotted name. Example: a path printing as
	 * root, Order, customer, city gives parentObject customer, parentType Order and queryField
	 * customer.city.
	 */
	public void addItem(QueryFieldDataObj field, Object parentObject, Object parentType, String queryField, TreePath path)
	{
		if (parentObject instanceof TypeInfoDataObj) {
			int cardinality = ((Integer) field.getProperty("Cardinality")).intValue();
			TypeInfoDataObj typeInfo = (TypeInfoDataObj)parentObject;
			String name = (String)typeInfo.getProperty("Name");
			DocumentData pArtifact = getSelectedArtifactType(name);
			// Reuse the artifact already shown, else the one in the working copy, else a new one;
			// only the first case skips adding it to the selected tree.
			if (pArtifact == null) {
				pArtifact = getAllSelectedArtifactType(name);
				if (pArtifact == null) {
					pArtifact = (DocumentData) mAllSelectedArtifactTypes.createObject();
					pArtifact.setProperty("Name", (String)typeInfo.getProperty("Name"));
				}
				mSelectedArtifactTypes.addRow(pArtifact);
			}
			addPropertyType((DocumentCollData)pArtifact.getProperty("Selected Fields"), field, name);
		
			// A cardinality 1 field brings its return type into the browser, so that type's own
			// fields can be picked next.
			if (cardinality == 1) {
				String retType = (String)field.getProperty("Return Type");
				if (getSelectedArtifactType(retType) == null) {
					DocumentData tmpObj = (DocumentData)mAllSelectedArtifactTypes.createObject();
					tmpObj.setProperty("Name", retType);
				}
				addTypeInfo(retType);
				// Collapses every ancestor of the field's node except the root, which is the path
				// whose parent is null.
				TreePath path1 = path.getParentPath();
				while (path1 != null) {
					TreePath parentPath = path1.getParentPath();
					if (parentPath != null) mcntrlBrowserTree.collapsePath(path1);
					path1 = parentPath;
				}
			}
		}
		else {
			QueryFieldDataObj queryFieldData = (QueryFieldDataObj)parentObject;
			String retType = (String)queryFieldData.getProperty("Return Type");
			if (getAllSelectedArtifactType(retType) == null) {
				DocumentData tmpObj = (DocumentData)mAllSelectedArtifactTypes.createObject();
				tmpObj.setProperty("Name", retType);
			}
			TypeInfoDataObj tPart = (TypeInfoDataObj)parentType;
			String name = (String)tPart.getProperty("Name");
			DocumentData pArtifact = getAllSelectedArtifactType((String)tPart.getProperty("Name"));
			if (pArtifact == null) {
				pArtifact = (DocumentData) mAllSelectedArtifactTypes.createObject();
				pArtifact.setProperty("Name", (String)tPart.getProperty("Name"));
			}
			// Add the outer type's artifact to the selected tree only if no entry of that name is
			// there yet, so the name is not listed twice.
			if (getSelectedArtifactType((String)tPart.getProperty("Name")) == null) {
				mSelectedArtifactTypes.addRow(pArtifact);
			}
			DocumentCollData pArtCollProp =  (DocumentCollData)pArtifact.getProperty("Selected Fields");
			addPropertyType(pArtCollProp, queryFieldData, retType);
			addPropertyType(pArtCollProp, field, name, queryField);
		}
		mcntrlSelectedTree.updateUI();
	}
	
	class DeleteButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt) 
		{
			doDeleteButtonListener();
		}
	}

	/**
	 * Deletes the entry selected in the right tree after the user confirms. A property row is
	 * removed from the artifact named by its parent node. A relationship property also drops the
	 * artifact type it returns once no other property returns that type. An artifact type row
	 * takes all its properties with it, plus any property elsewhere that returns the deleted type.
	 * Entries that are not new are also deleted through their own delete calls under the source
	 * type's name.
	 */
	public void doDeleteButtonListener()
	{
		Cursor oldCursor = FrameBase.setCursor(null);
		TreePath path = mcntrlSelectedTree.getSelectionPath();
        Object userObj = getSelectedUserObject(path);
        SourceFieldMDDataCollObj sourceFields = (SourceFieldMDDataCollObj)mSourceFields;	
        String displayName = userObj.toString();

		String[] msgArgs;
		msgArgs = new String[2];
		msgArgs[0] = "artifact";	
		msgArgs[1] = displayName;
		// Only option 0 of the confirmation proceeds; any other answer leaves everything
		// unchanged.
		int status = OptionPaneEx.showConfirmDialog(ResourceLoaderHelper.GetMessage(getResourceBundle(), "IDS_DELETE_CONFIRMATION_MESSAGE", msgArgs), 
												ResourceLoaderHelper.getMessage(getResourceBundle(), "IDS_DELETE_CONFIRMATION_TITLE"), 0); 
			
		switch (status)
		{
			case 0:
				break;

			default:
				return;
		}
		
        if (userObj instanceof ArtifactPropertyMDDataObj) {
        	ArtifactPropertyMDDataObj tarObj = (ArtifactPropertyMDDataObj)userObj;
			String retTyp = (String)tarObj.getProperty("Return Type");
			String name = (String)tarObj.getProperty("Name");
			String relType = (String)tarObj.getProperty("Relationship Type");
			String pName = ((DocumentData)getSelectedUserObject(path.getParentPath())).toString();
			// A Relationship Type of -1 marks a property backed by a source field; any other value
			// means its Return Type names an artifact type that may be removed along with it.
			if (!relType.equals("-1")) {
				// The referenced artifact type is dropped only when no other property returns it
				boolean isLast = true;
				for (int i=0;i<mSelectedArtifactTypes.getSize();i++) {
					DocumentData artifact = (DocumentData)mSelectedArtifactTypes.getItem(i);
					ArtifactPropertyMDDataCollObj tArtColl = (ArtifactPropertyMDDataCollObj)artifact.getProperty("Selected Fields");
					for (int j=0;j<tArtColl.getSize();j++) {
						ArtifactPropertyMDDataObj tProp = (ArtifactPropertyMDDataObj)tArtColl.getItem(j);
						String tRetTyp = (String)tProp.getProperty("Return Type");
						String tName = (String)tProp.getProperty("Name");
						// Properties with the same Name as the one being deleted do not count, so
						// the deleted property itself never keeps the type alive.
						if (tRetTyp.equals(retTyp) && !tName.equals(name)) {
							isLast = false;
							break;
						}
					}
					if (!isLast) break;
				}
				if (isLast)
					for (int i=0;i<mSelectedArtifactTypes.getSize();i++) {
						ArtifactTypeMDDataObj artifact = (ArtifactTypeMDDataObj)mSelectedArtifactTypes.getItem(i);
						String tName = (String)artifact.getProperty("Name");
						if (tName.equals(retTyp)) {
							ArtifactPropertyMDDataCollObj tArtColl = (ArtifactPropertyMDDataCollObj)artifact.getProperty("Selected Fields");
							// A persisted artifact whose fields a server mapping still uses stops
							// the whole delete, leaving the property in place too.
							if (!artifact.isNew() && !checkMapping(tArtColl)) return;
							// Deletes from the front until the collection is empty, so indices
							// never shift under the loop.
							while (tArtColl.getSize() != 0) {
								ArtifactPropertyMDDataObj t = (ArtifactPropertyMDDataObj)tArtColl.getItem(0);
								String sourceFieldKey = (String)t.getProperty("SourceField");
								SourceFieldMDDataObj tField = (SourceFieldMDDataObj)sourceFields.getItem(sourceFieldKey);
								sourceFields.deleteObject(mSourceType, tField);
								tArtColl.delete(t);
							}
							String artifactName = (String)mSourceType.getProperty("Name");
							if (!artifact.isNew()) artifact.delete(artifactName);
							mSelectedArtifactTypes.delete(artifact);
							break;
						}
					}
				// Removes the property from the first artifact whose name matches the parent node
				// and returns at once.
				for (int i=0;i<mSelectedArtifactTypes.getSize();i++) {
					DocumentData artifact = (DocumentData)mSelectedArtifactTypes.getItem(i);
					String tName = (String)artifact.getProperty("Name");
					if (((String)artifact.getProperty("Name")).equals(pName)) {
						ArtifactPropertyMDDataCollObj tArtColl = (ArtifactPropertyMDDataCollObj)artifact.getProperty("Selected Fields");
						String artifactName = (String)mSourceType.getProperty("Name");
						if (!tarObj.isNew()) tarObj.delete(artifactName, tName);
						tArtColl.delete(tarObj);
						mcntrlSelectedTree.updateUI();
						FrameBase.setCursor(oldCursor);
						return;
					}
				}
			}
			else {
				// The property's source field is deleted first; if deleteObject reports failure,
				// the property is kept and the method returns.
				for (int i=0;i<mSelectedArtifactTypes.getSize();i++) {
					DocumentData artifact = (DocumentData)mSelectedArtifactTypes.getItem(i);
					String tName = (String)artifact.getProperty("Name");
					if (((String)artifact.getProperty("Name")).equals(pName)) {
						ArtifactPropertyMDDataCollObj tArtColl = (ArtifactPropertyMDDataCollObj)artifact.getProperty("Selected Fields");
						String sourceFieldKey = (String)tarObj.getProperty("SourceField");
						SourceFieldMDDataObj tField = (SourceFieldMDDataObj)sourceFields.getItem(sourceFieldKey);
						if (!sourceFields.deleteObject(mSourceType, tField)) return;
						tArtColl.delete(tarObj);
						break;
					}
				}
			}
        } else if (userObj instanceof ArtifactTypeMDDataObj) {
			ArtifactTypeMDDataObj tarObj = (ArtifactTypeMDDataObj)userObj;
			String pName = (String)tarObj.getProperty("Name");
			ArtifactPropertyMDDataCollObj tArtColl = (ArtifactPropertyMDDataCollObj)tarObj.getProperty("Selected Fields");
			String tName = (String)tarObj.getProperty("Name");
			String artifactName = (String)mSourceType.getProperty("Name");
			// Checked before anything is removed, so a mapping conflict leaves the artifact and
			// all its properties intact.
			if (!tarObj.isNew() && !checkMapping(tArtColl)) return;
			while (tArtColl.getSize() != 0) {
				ArtifactPropertyMDDataObj t = (ArtifactPropertyMDDataObj)tArtColl.getItem(0);
				String sourceFieldKey = (String)t.getProperty("SourceField");
				// A property with a source field is removed by deleting that field; one without it
				// is deleted directly if it was persisted.
				if (!sourceFieldKey.equals("")) {
					SourceFieldMDDataObj tField = (SourceFieldMDDataObj)sourceFields.getItem(sourceFieldKey);
					sourceFields.deleteObject(mSourceType, tField);
				}
				else if (!t.isNew()) t.delete(artifactName, pName);
				tArtColl.delete(t);
			}
			if (!tarObj.isNew()) tarObj.delete(artifactName);
			mSelectedArtifactTypes.delete(tarObj);
			// Remove the properties of other artifact types that return the deleted type
			for (int i=0;i<mSelectedArtifactTypes.getSize();i++) {
				DocumentData artifact = (DocumentData)mSelectedArtifactTypes.getItem(i);
				ArtifactPropertyMDDataCollObj tArtCol = (ArtifactPropertyMDDataCollObj)artifact.getProperty("Selected Fields");
				// Matches are gathered first and deleted afterwards, so removing them cannot shift
				// the indices of the scan.
				Vector vector = new Vector();
				for (int j=0;j<tArtCol.getSize();j++) {
					ArtifactPropertyMDDataObj tArt = (ArtifactPropertyMDDataObj)tArtCol.getItem(j);
					String retTyp = (String)tArt.getProperty("Return Type");
					if (retTyp.equals(tName)) vector.addElement(tArt);
				}
				for (int j=0;j<vector.size();j++) {
					ArtifactPropertyMDDataObj tArt = (ArtifactPropertyMDDataObj)vector.elementAt(j);
					String name = (String)artifact.getProperty("Name");
					if (!tArt.isNew()) tArt.delete(artifactName, name);
					tArtCol.delete(tArt);
				}
			}
        }
		mcntrlSelectedTree.updateUI();
		FrameBase.setCursor(oldCursor);
	}

	/**
	 * Mapping types are fetched from the server on each call, and only those whose source type
	 * equals this source type's Name are checked. Returns false after showing an error naming the
	 * mapping when a persisted property in artColl has a SourceField that the mapping uses.
	 * Example: a mapping listing source field Order.total blocks a non-new property whose
	 * SourceField is Order.total. Any exception while reading mappings also returns false, which
	 * blocks the delete without a message.
	 */
	public boolean checkMapping(ArtifactPropertyMDDataCollObj artColl)
	{
		try {
			IMappingTypeMDs mappingTypeMDs = DashboardDocument.getServerApplicationObject().getMappingTypeMDs(); 
			String artifactName = (String)mSourceType.getProperty("Name");	
			for (int i=0; i<mappingTypeMDs.getSize(); i++) {
				IMappingTypeMD mappingTypeMD = mappingTypeMDs.getItem(i);
				if (mappingTypeMD.getSourceType().equals(artifactName)) {
					IMappingMDs mappingMDs = mappingTypeMD.getMappingMDs();
					for (int j=0; j<mappingMDs.getSize(); j++) {
						String tSourceFeildName = mappingMDs.getItem(j).getSourceFieldName();
						for (int k=0;k<artColl.getSize();k++) {
							ArtifactPropertyMDDataObj artFields = (ArtifactPropertyMDDataObj)artColl.getItem(k);
							if (!artFields.isNew() && tSourceFeildName.equals((String)artFields.getProperty("SourceField"))) {				
								String mappingName = mappingTypeMD.getName();
								ResourceBundle res = FrameBase.getMainFrame().getResourceBundle();
								OptionPaneEx.showMessageDialog(ResourceLoaderHelper.GetMessage(res, "IDS_RDSI_DELETE_ARTIFACT_ERROR", new String[] {mappingName}),
											ResourceLoaderHelper.GetMessage(res, "IDS_RDSI_DELETE_ARTIFACT_ERROR_TITLE", null),
											2);
								return false;
							}
						}
					}
				}
			}
		}
		catch (Exception ex) {
			return false;
		}
		return true;
	}

	/**
	 * Builds a dotted field name from a tree path string, dropping its leading components.
	 */
	public String getPath(String strPath)
	{
		// The first two comma-separated components are dropped, and the rest are trimmed and
		// joined with dots. Example: "[root, Order, customer, city]" gives "customer.city".
		// "[root, Order]" gives "Order", because when i1 is -1, substring(0) keeps the whole
		// remainder and the loop never runs.
		strPath = strPath.replace(']', ' ');
		strPath = strPath.replace('[', ' ');
		strPath.trim();
		String reqName = new String();
		String tempStr = strPath.substring(strPath.indexOf(",")+1);	
		String tStr;
		int i1 = tempStr.indexOf(",");
		int i2 = i1;
		tStr = tempStr.substring(i1+1);
		while (i2 != -1) {
			i2 = tStr.indexOf(",");
			if (i2 != -1) {
				String str1, str = tStr.substring(0, i2);
				tStr = tStr.substring(i2+1);	
				str1 = str.trim();
				reqName = reqName + str1 + ".";
			}
		}

		tStr = tStr.trim();
		reqName = reqName + tStr;
		return reqName;
	}

	/**
	 * The Name check in isQueryFieldExists is what stops a field already listed from being added
	 * again. Only a cardinality -1 field also gets a source field, named artifactName.fieldName.
	 * The property stores that name under SourceField so a later delete can find the source field;
	 * other fields get no source field here.
	 */
	public void addPropertyType(DocumentCollData listProp, QueryFieldDataObj field,
			String artifactName)
	{
		String fieldName = (String)field.getProperty("Name");
		if (!isQueryFieldExists(listProp, fieldName)) {
			DocumentData propDetails = (DocumentData)listProp.createObject();
			int cardinality = ((Integer) field.getProperty("Cardinality")).intValue();
			if (cardinality == -1) {
				IDocumentData sourceField = mSourceFields.createObject();
				String temp = artifactName + "." + fieldName;
				sourceField.setProperty("Name", temp);
				sourceField.setProperty("ReturnType", (String)field.getProperty("Return Type"));
				propDetails.setProperty("SourceField", temp);
			}
			propDetails.setProperty("Name", fieldName);
			propDetails.setProperty("Return Type",(String)field.getProperty("Return Type"));
			propDetails.setProperty("Relationship Type",(String)field.getProperty("Relationship"));
		}
	}	

	/**
	 * Brings a cardinality 1 field's return type into the browser; other cardinalities do nothing.
	 */
	public void addQueryField(QueryFieldDataObj queryField)
	{
		int cardinality = ((Integer) queryField.getProperty("Cardinality")).intValue();
		if (cardinality == 1) {
			String retType = (String)queryField.getProperty("Return Type");
			addTypeInfo(retType);
		}
	}

	/**
	 * Adds the type info named retType to the browser root unless it is already there. The entry
	 * is a new TypeInfoDataObj over the same mObj taken from mTypeInfoColl, with the full
	 * collection set under TypeInfo. Names missing from mTypeInfoColl are ignored, so the browser
	 * shows only known types.
	 */
	public void addTypeInfo(String retType)
	{
		TypeInfoDataObj tarObj = (TypeInfoDataObj)mSelectedTypeInfos.getItem(retType);
		if (tarObj == null) {
			tarObj = (TypeInfoDataObj)mTypeInfoColl.getItem(retType);
			if (tarObj != null) {
				tarObj = new TypeInfoDataObj(tarObj.mObj);
				tarObj.setProperty("TypeInfo", mTypeInfoColl);
				mSelectedTypeInfos.add(tarObj);
				mcntrlBrowserTree.updateUI();
			}
		}
	}

	/**
	 * Makes each already selected artifact type browsable by adding the type info of the same
	 * name; addTypeInfo skips duplicates and unknown names.
	 */
	public void initSelectedTypeInfos()
	{
		for (int i=0;i<mSelectedArtifactTypes.getSize();i++) {
			DocumentData artTypInfo = (DocumentData)mSelectedArtifactTypes.getItem(i);
			String retType = (String)artTypInfo.getProperty("Name");
			addTypeInfo(retType);
		}
	}
	
    /**
     * Returns the user object of the path's last node, or null when that node is not a
     * DefaultMutableTreeNode.
     */
    public Object getSelectedUserObject(TreePath treePath)
    {
    	Object o = treePath.getLastPathComponent();

	    if (!(o instanceof DefaultMutableTreeNode))
	    {	
            return null;
        }

        DefaultMutableTreeNode node = (DefaultMutableTreeNode)o;
        return node.getUserObject();
    }
    
    /**
     * Adds every selected browser field; nodes whose user object is not a QueryFieldDataObj are
     * skipped, and a null selection does nothing. For each field it takes the immediate parent's
     * user object, unwrapping a TreeSorter node first, and passes it as addItem's parentObject.
     * The outermost ancestor from getTreePath becomes addItem's parentType. It then refreshes the
     * add button for that field.
     */
    public void doAddButtonListener()
    {
    	Cursor oldCursor = FrameBase.setCursor(null);

        Object userObj;
		TreePath []paths = mcntrlBrowserTree.getSelectionPaths();
		for (int i=0;paths != null && i<paths.length;i++) {
			TreePath path = paths[i];
        	userObj = getSelectedUserObject(path);
        	if (userObj instanceof QueryFieldDataObj) {
        		Object parentObject = path.getParentPath().getLastPathComponent();
        		if (parentObject instanceof TreeSorter) parentObject = ((TreeSorter)parentObject).getNode();
				Object parentType = ((DefaultMutableTreeNode)parentObject).getUserObject();

				Object obj = getTreePath(path);
				String path1 = path.toString();
				String reqName = getPath(path1);
				addItem((QueryFieldDataObj)userObj, parentType, obj, reqName, path);
	        	doAddChangeState(userObj);
        	}
		}
		FrameBase.setCursor(oldCursor);
    }                            
    
    /**
     * Walks up from the field's parent while the user objects are type infos, field collections or
     * fields, and returns the last one reached, the outermost of that unbroken run. Returns null
     * when the immediate parent is none of these. Each ancestor must be a DefaultMutableTreeNode,
     * or a TreeSorter whose getNode is one, or the cast fails.
     */
    Object getTreePath(TreePath path)
    {
    	Object objFree = null;
		TreePath path1 = path.getParentPath();
		while (path1 != null) {
			Object typeInfo = path1.getLastPathComponent();
			if (typeInfo instanceof TreeSorter) typeInfo = ((TreeSorter)typeInfo).getNode();
			Object pObj = ((DefaultMutableTreeNode)typeInfo).getUserObject();
			if (!(pObj instanceof TypeInfoDataObj ||
				pObj instanceof QueryFieldDataCollObj ||
				pObj instanceof QueryFieldDataObj)) {
				break;
			}
			objFree = pObj;
			path1 = path1.getParentPath();
		}
		return objFree;
    }
    
	/**
	 * Disables remove and clears the selected tree's selection so the buttons act on one tree at a
	 * time, then sets the add button from the node in the event's path.
	 */
	class TreeSelectionHandler implements TreeSelectionListener
	{
		public void valueChanged(TreeSelectionEvent event) 				
		{
			mcntrlRemoveButton.setEnabled(false);
			mcntrlSelectedTree.clearSelection();
			Object userObject = getSelectedUserObject(event.getPath());
			doAddChangeState(userObject);
		}	
	}
	
	/**
	 * Mirrors TreeSelectionHandler: a change here hands the buttons to the selected tree.
	 */
	class SelectedTreeSelectionListener implements TreeSelectionListener
	{
		public void valueChanged(TreeSelectionEvent event) 				
		{
			mcntrlRemoveButton.setEnabled(true);
			mcntrlAddButton.setEnabled(false);
			mcntrlBrowserTree.clearSelection();
		}	
	}
	
	/**
	 * Enables add only for a field whose Cardinality is neither 0 nor 2 and whose IsSelected is
	 * false. For example, Cardinality 1 with IsSelected false enables it, while Cardinality -1
	 * with IsSelected true disables it. Any other user object, including null, disables add.
	 */
	public void doAddChangeState(Object userObject)
	{
		if (userObject instanceof QueryFieldDataObj){			
			Integer cardinality = (Integer)((DocumentData) userObject).getProperty("Cardinality");
			Boolean flag = (Boolean)((DocumentData) userObject).getProperty("IsSelected");
			switch(cardinality.intValue()){
				case 0:
				case 2:
					mcntrlAddButton.setEnabled(false);
					break;
				default:
						mcntrlAddButton.setEnabled(flag ? false : true);
						break;
			}
		}
		else {
			mcntrlAddButton.setEnabled(false);
		}
	}

	/**
	 * Static listener that reaches the dialog through the reference passed to its constructor.
	 */
	static class BrowserTreeMouseListener extends MouseAdapter
	{
		private final RDSIAgentBrowserDlg dialog;

		BrowserTreeMouseListener(RDSIAgentBrowserDlg dlg)
		{
			this.dialog = dlg;
		}

		public void mouseClicked(MouseEvent e) 
		{
			if(e.getClickCount() != 2)
				return;
			dialog.doAddButtonListener();
		}
	}

	/**
	 * Finds the first artifact in the selected tree whose Name equals name, or returns null; each
	 * stored Name must be non-null.
	 */
	DocumentData getSelectedArtifactType(String name)
	{
		for (int i=0;i<mSelectedArtifactTypes.getSize();i++) {
			DocumentData artTypInfo = (DocumentData)mSelectedArtifactTypes.getItem(i);
			if (((String)artTypInfo.getProperty("Name")).equals(name))
				return artTypInfo;
		}
		return null;
	}

	/**
	 * Same search over the working copy of all artifacts, used when an artifact is not yet in the
	 * selected tree.
	 */
	DocumentData getAllSelectedArtifactType(String name) 
	{
		for (int i=0;i<mAllSelectedArtifactTypes.getSize();i++) {
			DocumentData artTypInfo = (DocumentData)mAllSelectedArtifactTypes.getItem(i);
			if (((String)artTypInfo.getProperty("Name")).equals(name)) return artTypInfo;
		}
		return null;
	}

	class AddButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt) 
		{
			doAddButtonListener();
		}
	}
	
	/**
	 * Variant for nested fields: the property and its source field are keyed and named by the
	 * dotted queryField instead of the field's own Name. For example, the property is named
	 * customer.city and its source field Order.customer.city.
	 */
	public void addPropertyType(DocumentCollData listProp, QueryFieldDataObj field,
								String artifactName, String queryField)
	{
		String fieldName = (String)field.getProperty("Name");
		if (!isQueryFieldExists(listProp, queryField)) {
			DocumentData propDetails = (DocumentData)listProp.createObject();
			int cardinality = ((Integer) field.getProperty("Cardinality")).intValue();
			if (cardinality == -1) {
				IDocumentData sourceField = mSourceFields.createObject();
				String temp = artifactName + "." + queryField;
				sourceField.setProperty("Name", temp);
				sourceField.setProperty("ReturnType", (String)field.getProperty("Return Type"));
				propDetails.setProperty("SourceField", temp);
			}
			propDetails.setProperty("Name", queryField);
			propDetails.setProperty("Return Type",(String)field.getProperty("Return Type"));
			propDetails.setProperty("Relationship Type",(String)field.getProperty("Relationship"));
		}
	}
	
	/**
	 * Linear search by Name; fieldName must not be null, because equals is called on it.
	 */
	public boolean isQueryFieldExists(DocumentCollData listProp, String fieldName)
	{
		for (int i=0; i<listProp.getSize(); i++) {
			DocumentData queryField = (DocumentData)listProp.getItem(i);
			if (fieldName.equals((String)queryField.getProperty("Name")))
				return true;
		}
		return false;
	}


	/**
	 * Returns the working copy of all artifacts rather than only those shown in the selected tree.
	 */
	DocumentCollData getSelectedArtifacts()
	{
		return mAllSelectedArtifactTypes;
	}
	
	/**
	 * Returns the working source-field collection that the add and delete methods operate on.
	 */
	DocumentCollData getSourceFields()
	{
		return mSourceFields;
	}
}
