/*
 * Builds and runs a dialog that sets up a scheduled publishing task for one view. The
 * four-argument constructor looks up an existing task on the server under a name derived from the
 * view and copies its saved parameters into the controls. When that lookup throws, it starts an
 * empty task with a default folder instead. onInitDialog lays out the task fields and embeds a
 * CollectionTypeMDSchedulePage bound to the same task object, and onOk relies on that page having
 * been created. On OK the estimated length of the server output path is checked against a
 * 240-character limit, then the task's properties and parameters are filled in and saved.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.administrator.UserMDDataObj;
import com.bravoria.dashboard.administrator.UserMDGeneralPage;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMDs;
import com.bravoria.dashboard.displayserver.MetricDisplayMDDataCollObj;
import com.bravoria.dashboard.displayserver.MetricDisplayMDDataObj;
import com.bravoria.dashboard.displayserver.PrintManager;
import com.bravoria.dashboard.displayserver.ViewMDDataObj;
import com.bravoria.dashboard.framework.CollectionTypeMDDataObj;
import com.bravoria.dashboard.framework.CollectionTypeMDSchedulePage;
import com.bravoria.dashboard.framework.CollectionTypeParameterMDDataCollObj;
import com.bravoria.dashboard.framework.CollectionTypeParameterMDDataObj;
import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * PublishSchedule Dialog that is used to configure published
 * view tasks to be scheduled to run.
 */
public class PublishScheduleDlg extends DialogEx
{
	public static final int NUM_VIEW_PARAMS = 3;
	
	private UserMDGeneralPage		mUserProfilePanel = null;
	private UserMDDataObj			mUserMDDataObj = null;
	private ViewMDDataObj			mViewMDDataObj = null;
	
	/**
	 * Created in onInitDialog and used again by onOk and createScheduledTask, so both depend on
	 * the dialog having been initialized first.
	 */
	private CollectionTypeMDSchedulePage mSchedulePanel = null;
	
	private JLabel					mTaskNameLabel = new JLabel();
	private JTextField				mTaskNameText = new JTextField();
	private JLabel					mMetricsPanelLabel = new JLabel();
	private JTextField				mMetricsPanelText = new JTextField();
	private JLabel					mFolderNameLabel = new JLabel();
	private JTextField				mFolderNameText = new JTextField();
	private JButton					mBrowseButton = new JButton();
	private JLabel					mFileTypeLabel = new JLabel();
	private JComboBox				mFileTypeCombo = new JComboBox();
	/**
	 * The task being edited: either the one found under the default task name or a fresh object.
	 * onOk replaces it again when the user renames the task.
	 */
	private CollectionTypeMDDataObj	mScheduledTask = null;
	
	private JCheckBox			    mSingleDocumentCheckbox = new JCheckBox();
	
	//	The folder hierarchy of the published view
	private String					mNodeHierarchy;
	
	//	The default name of the scheduled task
	private String					mTaskName;

	/**
	 * Only created when the view holds a chart display; it stays null otherwise, and
	 * getShowValueLabelsStatus treats null as unchecked.
	 */
	private JCheckBox mShowValueLablesCB;
	
	/**
	 * Base constructor that the other constructors chain to, so the browse button and
	 * single-document checkbox each get one SymAction listener.
	 */
	public PublishScheduleDlg(Frame frame, boolean bModal)
	{
		super(bModal, "IDD_PUBLISH_SCHEDULE_DLG", 0);
		setSize(400, 440);
		setVisible(false);

		mResourceBundle = FrameBase.getMainFrame().getResourceBundle();
		SymAction action = new SymAction();
		mBrowseButton.addActionListener(action);
		mSingleDocumentCheckbox.addActionListener(action);
	}

	/**
	 * Also records the folder hierarchy used in the output path and the foldername parameter; with
	 * the four-argument constructor mNodeHierarchy stays null.
	 */
	public PublishScheduleDlg(Frame frame, boolean bModal, UserMDDataObj userMDDataObj, ViewMDDataObj viewMDDataObj, String nodeHierarchy ) 
	{
		this(frame, bModal, userMDDataObj, viewMDDataObj );
		mNodeHierarchy = nodeHierarchy;
	}
	public PublishScheduleDlg(Frame frame, boolean bModal, UserMDDataObj userMDDataObj, ViewMDDataObj viewMDDataObj)
	{
		this(frame, bModal);
		mUserMDDataObj = userMDDataObj;
		mViewMDDataObj = viewMDDataObj;
		// The user object is initialized on demand before its UserName property is read for the
		// default folder.
		if(!mUserMDDataObj.isInitialize())
			mUserMDDataObj.onInitialize();
		String szViewName = viewMDDataObj.toString();
		
		String szTitle = ResourceLoaderHelper.getMessage(mResourceBundle, "IDD_PUBLISH_SCHEDULE_DLG_TITLE");
		setTitle(szTitle + szViewName);
		
		String user = (String) mUserMDDataObj.getProperty("UserName");
		
		String szNamePrefix = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_PUBLISH_TASK_NAME_PREFIX");
		// The default task name is the localized prefix followed directly by the view's display
		// name, with no separator added; the same name is shown in the text field and used for the
		// server lookup.
		mTaskName = szNamePrefix + szViewName;
		mTaskNameText.setText(mTaskName);
		
		try
		{	
			// Looks up the task under the default name; a RemoteException from this or the
			// following steps sends control to the catch branch, which starts a new task instead.
			ICollectionTypeMD iCollType = AnalyzerApp.getServerApplication().getCollectionTypeMD(mTaskName);
			mScheduledTask = new CollectionTypeMDDataObj(iCollType);
			rebuildCurrentSelection();
			if(mFileTypeCombo.getItemCount() == 0)
				loadSupportedFormats();
		} catch(RemoteException re)
		{
			mScheduledTask = new CollectionTypeMDDataObj();
			// Only a new task gets a folder derived from the user name; a looked-up task takes its
			// folder from its foldername parameter.
			String foldername = new BrowseFolderDlg().constructDefaultFolderName(user);
			mFolderNameText.setText(foldername);
			// On the lookup path formats load with the saved file_type parameter, or after the
			// lookup when the saved task has none.
			loadSupportedFormats();
		}
	}

	/**
	 * Walks the saved task's parameters and copies foldername, doc and file_type into the matching
	 * controls, matching names case-insensitively and ignoring any others. The file_type branch
	 * locks the combo to PDF only if the doc parameter came earlier in the list, because
	 * onClickedSingleDocument reads the checkbox as it stands at that moment.
	 */
	private void rebuildCurrentSelection()
	{
		CollectionTypeParameterMDDataCollObj collParams = (CollectionTypeParameterMDDataCollObj)
															mScheduledTask.getProperty("Parameters");
		for(int i = 0; i < collParams.getSize(); i++)
		{
			CollectionTypeParameterMDDataObj obj = (CollectionTypeParameterMDDataObj)collParams.getItem(i);
			String paramName = (String)obj.getProperty("CollectionTypeParameterName");
			if(paramName.equalsIgnoreCase("foldername"))
			{
				String folder = (String)obj.getProperty("CollectionTypeParameterValue");
				mFolderNameText.setText(folder);
			}
			else
			if(paramName.equalsIgnoreCase("doc"))
			{
				String value = (String)obj.getProperty("CollectionTypeParameterValue");
				// Boolean(String) yields true only for the text true in any letter case, so any
				// other value, including null, clears the checkbox.
				Boolean flag = new Boolean(value);
				mSingleDocumentCheckbox.setSelected(flag.booleanValue());
			} 
			else
			if(paramName.equalsIgnoreCase("file_type"))
			{	
				// The combo is filled before the saved value is selected, because setSelectedItem
				// can only pick an item that is already in the list.
				loadSupportedFormats();
				String value = (String)obj.getProperty("CollectionTypeParameterValue");
				mFileTypeCombo.setSelectedItem(value);
				onClickedSingleDocument();
			}
		}		
	}

	/**
	 * Builds the task-information panel at the top and the schedule page in the center. The
	 * schedule page is created here, bound to whichever mScheduledTask the constructor left, and
	 * then filled from that object.
	 */
	public void onInitDialog(Container container)
	{
		Container contentPane = container;
		contentPane.setLayout(new BorderLayout());
	
		JPanel  rootPanel = new JPanel( new BorderLayout() );
		rootPanel.setBorder( new EmptyBorder(5,5,5,5));
		container.add(rootPanel, BorderLayout.CENTER);
		
		JPanel  topPanel = new JPanel( new BorderLayout() );
		topPanel.setBorder( new EmptyBorder(10,10,10,10));
		rootPanel.add(topPanel, BorderLayout.NORTH);
		
		
		JPanel	panel = new JPanel( new BorderLayout() );

		TitledBorder tb = new TitledBorder(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_TASK_INFO_LABEL") ); 
		panel.setBorder( tb );
		topPanel.add(panel, BorderLayout.NORTH);
		
		JPanel	inner_panel = new JPanel( new BorderLayout(5,5) );
		inner_panel.setBorder( new EmptyBorder(5,5,5,5));
		panel.add(inner_panel, BorderLayout.CENTER );
		
		JPanel	inner_panel_left = new JPanel( new GridLayout(5,1,5,5) );
		JPanel	inner_panel_right = new JPanel( new GridLayout(5,1,5,5) );
		inner_panel.add(inner_panel_left, BorderLayout.WEST );
		inner_panel.add(inner_panel_right, BorderLayout.CENTER );

		inner_panel_left.add(mTaskNameLabel);
			mTaskNameLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_PUBLISH_TASK_NAME_LABEL"));
		inner_panel_right.add(mTaskNameText);
			mFolderNameLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_PUBLISH_FOLDER_NAME_LABEL"));
			
			JPanel folder_panel =  new JPanel( new BorderLayout() );
			folder_panel.add(mFolderNameText, BorderLayout.CENTER);
			mFolderNameText.setEditable(false);
			
			mBrowseButton.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_BROWSE_BUTTON_LABEL"));
			folder_panel.add(mBrowseButton, BorderLayout.EAST);

		inner_panel_left.add(mFileTypeLabel);
			mFileTypeLabel.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_FILE_TYPE_LABEL"));
		inner_panel_right.add(mFileTypeCombo);
		
		mSingleDocumentCheckbox.setText(ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_PUBLISH_SINGLE_DOC"));
		inner_panel_left.add(mSingleDocumentCheckbox);
		// The value-labels checkbox is added only for views that contain a chart display.
		if(isChartExists()){
			mShowValueLablesCB = new JCheckBox("Show chart value labels");
			inner_panel_left.add(mShowValueLablesCB);
		}
		mSchedulePanel = new CollectionTypeMDSchedulePage();
		mSchedulePanel.setCollectionTypeMDObject(mScheduledTask);
		mSchedulePanel.onCreateView();
		
		mSchedulePanel.setPreferredSize(new Dimension(440,380));
		rootPanel.add(mSchedulePanel,BorderLayout.CENTER);
		
		mSchedulePanel.onUpdate(true,null); // need to initialize all the controls from this object
	}

	public boolean getShowValueLabelsStatus() {
		if(mShowValueLablesCB != null)
			return mShowValueLablesCB.isSelected();
		else
			return false;
	}
	
	/**
	 * Returns true at the first metric display whose display type is Chart, compared
	 * case-insensitively. A missing or empty MetricDisplays collection gives false.
	 */
	private boolean isChartExists(){
		MetricDisplayMDDataCollObj dispDataColl = (MetricDisplayMDDataCollObj)mViewMDDataObj.getProperty("MetricDisplays");
		if(dispDataColl == null || dispDataColl.getSize() == 0)
		    return false;
		for(int i=0; i < dispDataColl.getSize(); i++){
		    MetricDisplayMDDataObj dispDataObj = (MetricDisplayMDDataObj)dispDataColl.getItem(i);
		    String type = dispDataObj.getDisplayType();
		    if(type.equalsIgnoreCase("Chart"))
		        return true; 
		}
		return false;
	}

	/**
	 * Appends every format PrintManager reports without clearing the combo first, which is why the
	 * constructor checks the item count before calling it.
	 */
	private void loadSupportedFormats()
	{
		String[] saTypeItem = PrintManager.getSupportedFormats();
		int size = saTypeItem.length;

		for(int i=0; i < size; i++ )
		{
			mFileTypeCombo.addItem( saTypeItem[i] );	
		}	
	}
	
	/**
	 * Estimates the output path length and refuses to publish when it reaches 240 characters;
	 * otherwise it saves the task. super.onOk runs on this path only when the save reports
	 * success.
	 */
	public void onOk() 
	{
		String message1 = "Unable to publish the selected view or metric display.\n" + 
						"The full path to the published file would exceed the operating system limit.\n" +
						"You need to shorten the name of the folders, view, or metric display.";
		String message2 = "Unable to publish the selected metric display.\n" + 
						"The file name would exceed the operating system limit.\n" +
						"You need to shorten the name of the file.";
		String errorMessage = message1;
				
		String file_separator = FileSystemService.FILE_SEPARATOR;
		String server_path = null;
		int name_length = 0;

		String file_name_extension = (String) mFileTypeCombo.getSelectedItem();
	
		//	Try to figure out the character length of the execution file
		try {
			// If either branch throws, the exception is dropped and name_length keeps whatever
			// value it had reached, which is zero at worst.
			if (mSingleDocumentCheckbox.isSelected()) {
				// If single doc, name_length is the length of the display name
				name_length = mViewMDDataObj.toString().length();
			} else {
				// If not single doc, find the longest name of the associated display file.
				IMetricDisplayMDs coll = 
					AnalyzerApp.getServerApplication().getMetricDisplayMDs(mViewMDDataObj.getInternalID());
				for (int i = 0; i < coll.getSize(); i++) {
					int length = coll.getItem(i).getName().length();
					if (length > name_length) {
						name_length = length;
					}
				}
			}
		} catch (Exception e) {
		}
			
		//	Determine the length of the absolute path on the server to the output file
		int file_name_portion = 	name_length + (file_name_extension.length() + 1);
		
		//	If the length of the path reaches 240 characters, then do not continue with the process
		try {
			server_path = AnalyzerApp.getServerApplication().getAbsoluteWebDirectory() + 
							FileSystemService.FILE_SEPARATOR + "PublishedViews" + 
							file_separator + mNodeHierarchy + file_separator;
			// Worked example: a view named Sales (5 characters) saved as PDF gives a file portion
			// of 5 + 3 + 1 = 9, the 1 being the dot. With a 231-character server path the total is
			// 240, which already reaches the limit.
			int path_length = server_path.length() + file_name_portion;
			// At the limit, the dialog's OK handling runs, a warning is shown and no task is
			// saved. If building the path throws, the check is skipped and publishing continues.
			if ( path_length >= 240) {
				super.onOk();
				OptionPaneEx.showMessageDialog(errorMessage, "Error", OptionPaneEx.WARNING_MESSAGE);
				return;
			}
		} catch (Exception e) {
		}
	
		// If the user changed the task name away from the default, the schedule page is rebound to
		// a new empty task object, so the object looked up under the default name is not the one
		// that gets renamed and saved.
		if (!mTaskName.equals(mTaskNameText.getText()))
		{
			mScheduledTask = new CollectionTypeMDDataObj();
			mSchedulePanel.setCollectionTypeMDObject(mScheduledTask);
			mSchedulePanel.onCreateView();
		}
		
		boolean status = createScheduledTask();
		
		// Touch the session state. 
		BrowserDocument doc = getBrowserDocument();
		// The session-state flag is set whether or not the save succeeded.
		Boolean bTouchSessionState = new Boolean(true);
		doc.setProperty("TOUCH_SESSION_STATE", bTouchSessionState);
		
		if (status)
			super.onOk();
	}
	
	/**
	 * Takes the schedule settings from the page, then sets the name from the text field and fixed
	 * host, agent and enabled values. It adds the publish parameters and returns the result of
	 * save.
	 */
	private boolean createScheduledTask()
	{
			// Runs in the opposite direction to the onUpdate(true, ...) call in onInitDialog, and
			// comes before the other properties are set.
			mSchedulePanel.onUpdate(false, null);
			mScheduledTask.setProperty("CollectionTypeName", mTaskNameText.getText());
			mScheduledTask.setProperty("CollectionTypeHostName", "<ProjectConsole Server>");
			mScheduledTask.setProperty("CollectionTypeAgentType", "PublisherAgent");
			mScheduledTask.setProperty("CollectionTypeEnabled", new Boolean(true));

			initializePublishViewParams();
			
		return (mScheduledTask.save(null));
	}

	/**
	 * Adds five parameters: the selected format, the view's internal ID, a folder under
	 * PublishedViews built from mNodeHierarchy, and the value-labels and single-document flags as
	 * the strings true or false. The folder comes from mNodeHierarchy, not from the folder text
	 * field.
	 */
	private void initializePublishViewParams()
	{
		// The parameters of the task that will be saved with it
		CollectionTypeParameterMDDataCollObj collParams = (CollectionTypeParameterMDDataCollObj)
															mScheduledTask.getProperty("Parameters");
		collParams.createObject("file_type", (String) mFileTypeCombo.getSelectedItem());
		collParams.createObject("view_id", mViewMDDataObj.getInternalID());
		collParams.createObject("foldername", "PublishedViews" + FileSystemService.FILE_SEPARATOR 
					+ mNodeHierarchy);
		collParams.createObject("show_chart_value_labels", (new Boolean(getShowValueLabelsStatus())).toString());
		collParams.createObject("doc", (new Boolean(mSingleDocumentCheckbox.isSelected())).toString());	
	}
	
	
	/**
	 * The folder text is replaced only when the browse dialog was closed with OK.
	 */
	private void onBrowseFolder()
	{
		BrowseFolderDlg dlg = new BrowseFolderDlg();
		dlg.setVisible(true);
		if(dlg.isOK())
		{
			mFolderNameText.setText(dlg.getPath());
		}
	}
	
	/**
	 * Checking the box selects PDF and disables the combo. Unchecking re-enables the combo but
	 * keeps whatever is currently selected.
	 */
	private void onClickedSingleDocument()
	{
		boolean bCheck = mSingleDocumentCheckbox.isSelected();
		if( bCheck )
		{
			mFileTypeCombo.setSelectedItem("PDF");
			mFileTypeCombo.setEnabled(false);
		}
		else
		{
			mFileTypeCombo.setEnabled(true);
		}
	}
	/**
	 * Returns the main frame's active document cast to BrowserDocument; onOk sets a property on
	 * it.
	 */
	public BrowserDocument getBrowserDocument()
	{
		return (BrowserDocument) FrameBase.getMainFrame().getActiveDocument();
	}
	
 	/**
 	 * One listener that routes events by comparing the event source against the browse button and
 	 * the single-document checkbox.
 	 */
 	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if(  object == mBrowseButton)
				onBrowseFolder();
			else if(object == mSingleDocumentCheckbox)
				onClickedSingleDocument();
		}
	}
}
