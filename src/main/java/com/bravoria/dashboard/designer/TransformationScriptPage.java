/*
 * Builds the script tab of the transformation editor and moves the transformation's hook texts and
 * language name between its controls and the selected TransformationMDDataObj. The prologue pane
 * and language field sit at the top, the body pane fills the center inside a scroll pane, and the
 * epilogue pane sits at the bottom. Each onUpdate first resets which controls are enabled, then
 * transfers all four fields in the direction given by fromCtrlToData, then hands off to the base
 * page.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Script tab of the transformation metadata view.
 */
public class TransformationScriptPage extends TabbedPageView
{
    /**
     * Shared 10-pixel margin returned by getInsets; the same Insets object is returned on every
     * call.
     */
    final Insets   INSETS   = new Insets(10, 10, 10, 10);
    JScrollPane    mCntrlScrollPane = new JScrollPane();

    JEditorPane          mTopEditorPane  = new JEditorPane();
    JEditorPane          mBottomEditorPane  = new JEditorPane();
    JEditorPane          mCenterEditorPane = new JEditorPane();
    JLabel               mCntrlLanguageLabel;
    
    JLabel               mCntrlLangLabel   = new JLabel();
    JTextField           mCntrlLangTextField; 

    public TransformationScriptPage()
    {
        // 40 columns sets the field's preferred width in the row beside the language label.
        mCntrlLangTextField = new JTextField(40);
    }

    /**
     * Returns the insets for this panel.
     */
    public Insets getInsets()
    {
        return INSETS;
    }

    /**
     * Called when the view is being created.
     */
    public void onCreateView()
    {
        ResourceBundle rb = this.getResourceBundle();

        setPageTitle(ResourceLoaderHelper.getMessage(rb, "IDS_TRANSFORMATION_SCRIPT_PAGE_NAME"));

        setLayout(new BorderLayout());        

        String str = ResourceLoaderHelper.getMessage(rb, "IDS_TRANSFORMATION_LANGUAGE_LABEL");
        mCntrlLangLabel.setText(str);
        
        JPanel tempPanel0 = new JPanel(new BorderLayout());
        JPanel tempPanel1 = new JPanel(new BorderLayout());
        JPanel tempPanel2 = new JPanel(new BorderLayout());
        
        // Puts a 10-pixel gap around the language label and text field.
        tempPanel2.setBorder(new EmptyBorder(10, 10, 10, 10));
        
        tempPanel2.add(mCntrlLangLabel, BorderLayout.WEST);
        tempPanel2.add(mCntrlLangTextField, BorderLayout.CENTER);
        
        tempPanel1.add(tempPanel2, BorderLayout.NORTH);

        JPanel tempPanel3 = new JPanel(new BorderLayout());
        String scrptStr = ResourceLoaderHelper.getMessage(rb, "IDS_TRANSFORMATION_SCRIPT_LABEL");
        JLabel label = new JLabel(scrptStr);
        label.setHorizontalAlignment(JLabel.LEFT);
        tempPanel3.add(label, BorderLayout.NORTH);
        tempPanel3.add(mTopEditorPane, BorderLayout.CENTER);
        
        tempPanel0.add(tempPanel1, BorderLayout.NORTH);
        tempPanel0.add(tempPanel3, BorderLayout.CENTER);

        // Only the body editor scrolls; the prologue and epilogue panes are added without a scroll
        // pane.
        mCntrlScrollPane.getViewport().add(mCenterEditorPane);
        mCntrlScrollPane.setBorder(null);

        add(tempPanel0, BorderLayout.NORTH);
        add(mCntrlScrollPane, BorderLayout.CENTER);            
        add(mBottomEditorPane,BorderLayout.SOUTH); 
    }

    public void enableControls()
    {
        // All controls except the body editor are always disabled, so only the body text can be
        // edited on this page.
        mBottomEditorPane.setEditable(false);
        mBottomEditorPane.setEnabled(false);
        mTopEditorPane.setEnabled(false);
        mTopEditorPane.setEditable(false);
        mCntrlLangTextField.setEnabled(false);

        // canEnableForm is true only when schema check-out is allowed and the schema is checked
        // out, so the body editor is enabled just in that state.
        if(getDesignerDocument().getUIInfo().canEnableForm() == false)
        {
            mCenterEditorPane.setEnabled(false);
        }
        else
        {
            mCenterEditorPane.setEnabled(true);
        }
    }

    public DesignerDocument getDesignerDocument()
    {
        return (DesignerDocument)mDocument;
    }

    /**
     * Method called to update the user interface.
     */
    public void onUpdate(boolean fromCtrlToData, String selState)
    {
        DocumentData dd = (DocumentData)getDesignerDocument().getSelectedUserObj();
        // Cast without a type check, so a selection of another type fails here.
        TransformationMDDataObj tm = (TransformationMDDataObj)dd;

        // Disable the read-only controls.
        enableControls();

        // data xfer
        DataExchange.DataTransfer(mBottomEditorPane,  tm, "HookEpiLogue", selState, fromCtrlToData);
        // The same flag and state go to each transfer, so all four fields move in one direction
        // per update.
        DataExchange.DataTransfer(mTopEditorPane,  tm, "HookPrologue", selState, fromCtrlToData);
        DataExchange.DataTransfer(mCenterEditorPane,  tm, "Hookbody", selState, fromCtrlToData);
        DataExchange.DataTransfer(mCntrlLangTextField,  tm, "LanguageDisplayName", selState, fromCtrlToData);

        super.onUpdate(fromCtrlToData,selState);
    }
}
