package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.ResourceBundle;

/**************************************************************************
* Class BrowseFolderDlg
*   - public class dialog to browse folder locations in file system
**************************************************************************/
public class BrowseFolderDlg extends DialogEx
{
    // also serves as the out-parameter returned by getPath()
    private String mszSelectedPath = new String();

    private BrowseFolderPanel mBrowsePanel = null;

    /**************************************************************************
    * BrowseFolderDlg
    *   - constructor
    **************************************************************************/
    public BrowseFolderDlg()
    {
        super(true, "IDD_SAVE_AS_DLG", 0);
        setResizable(false);
    }//BrowseFolderDlg

    /**************************************************************************
    * BrowseFolderDlg(String)
    *   - constructor taking a default path to locate on
    **************************************************************************/
    public BrowseFolderDlg(String szPath)
    {
        this();
        mszSelectedPath = szPath;
    }//BrowseFolderDlg

    /**************************************************************************
    * onInitDialog(Container)
    *   - initialization processing on dialog up
    **************************************************************************/
    public void onInitDialog(Container dlgContainer)
    {
        mBrowsePanel = new BrowseFolderPanel();

        // configure the content pane
        dlgContainer.setLayout(new BorderLayout());
        dlgContainer.add(mBrowsePanel, BorderLayout.CENTER);
    }//onInitDialog

    /**************************************************************************
    * onOk()
    *   - process the Ok button, set the out-parameter and close
    **************************************************************************/
    public void onOk()
    {
        // set the out-parameter
        String szPath = mBrowsePanel.getPath();
        if (szPath == null) return;
        mszSelectedPath = szPath;

        // keep the dialog open while the path is empty
        if (mszSelectedPath.trim().length() != 0) super.onOk();
    }//onOk

    /**************************************************************************
    * getPath()
    *   - function to return the out-parameter
    **************************************************************************/
    public String getPath() {
        return mszSelectedPath;
    }

    public String constructDefaultFolderName(String szName)
    {
        String szFolder = null;

        try
        {
            ResourceBundle resBundle = mResourceBundle;
            String szRelativePrivateFolder = ResourceLoaderHelper.getMessage(resBundle, "IDS_PRIVATE_PUBLISH_FOLDER") + FileSystemService.FILE_SEPARATOR;

            // Example: for name "X" the result is "PublishedViews" + separator + the private
            // publish folder + separator + "X".
            szFolder = "PublishedViews" + FileSystemService.FILE_SEPARATOR;  // top-level folder for published views
            szFolder += (szRelativePrivateFolder + szName);
        }
        catch (Throwable t) {}  // already set szFolder to null

        return szFolder;
    }
}//BrowseFolderDlg
