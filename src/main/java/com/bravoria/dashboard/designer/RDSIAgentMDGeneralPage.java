/*
 * Shows a tabbed page with the name and description of the selected agent source type, labelled
 * from resource strings in onCreateView. onUpdate moves both values between the controls and the
 * selected data object through DataExchange, in the direction given by bTransfer, then refreshes
 * the controls. The name field can be edited only while the selected object is new, so the name
 * cannot change once the object is saved.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

///////////////////////////////////////////////////////////////////////////
// RDSIAgentMDGeneralPage

public class RDSIAgentMDGeneralPage  extends TabbedPageView
{
    /**
     * Returned by getInsets and reused as the empty border around both label and field rows.
     */
    final Insets                INSETS = new Insets ( 10, 10, 10, 10 );

    JLabel						mCntrlNameLabel = new JLabel();
    JTextField					mCntrlNameField = new JTextField(15);
    JLabel						mCntrlDescLabel = new JLabel();
    /**
     * Seven rows by forty columns, and it wraps at word boundaries inside a scroll pane with no
     * horizontal bar, so long text grows downward instead of sideways.
     */
    JTextArea					mCntrlDescField = new JTextArea(7,40);

    public Insets getInsets () { return INSETS; }

    public void onCreateView (){
		// initialization
		ResourceBundle rb = getResourceBundle();
        this.setPageTitle (ResourceLoaderHelper.getMessage(rb, "IDS_RDSI_SOURCE_TEMPLATE_GENERAL_PAGE_NAME"));

		// Construct display
		setLayout (new BorderLayout());
		String str = ResourceLoaderHelper.getMessage ( rb, "IDS_RDSI_SOURCE_TEMPLATE_NAME_LABEL" );
        mCntrlNameLabel.setText (str);

		str = ResourceLoaderHelper.getMessage ( rb, "IDS_RDSI_SOURCE_TEMPLATE_DESC_LABEL" );
        mCntrlDescLabel.setText (str);

        str = ResourceLoaderHelper.getMessage ( rb, "IDS_RDSI_SOURCE_TEMPLATE_NAME_TOOL_TIP" );
        mCntrlNameField.setToolTipText (str);

		str = ResourceLoaderHelper.getMessage ( rb, "IDS_RDSI_SOURCE_TEMPLATE_TOOL_TIP_LABEL" );
        mCntrlDescField.setToolTipText (str);

		//Name Field
		JPanel p = new JPanel( new BorderLayout());
		JPanel sizer = new JPanel( new BorderLayout());

        sizer.setBorder ( new EmptyBorder ( INSETS ) );
        sizer.add(mCntrlNameLabel, BorderLayout.WEST );
        sizer.add(mCntrlNameField, BorderLayout.CENTER);
		p.add(sizer ,BorderLayout.NORTH);
		// The name row sits at NORTH and the description panel at CENTER, so the description takes
		// all the remaining height.
		this.add(p, BorderLayout.NORTH);

		// Description Field
		JPanel sizerD = new JPanel( new BorderLayout());
        sizerD.setBorder ( new EmptyBorder ( INSETS ) );
		sizerD.add(mCntrlDescLabel, BorderLayout.NORTH);

		// A scroll pane to display the message text
		JScrollPane scp = new JScrollPane();	// for description

		scp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        mCntrlDescField.setLineWrap (true );
        mCntrlDescField.setWrapStyleWord (true );
		scp.getViewport().add(mCntrlDescField);

		sizerD.add ( scp, BorderLayout.CENTER );
		this.add(sizerD, BorderLayout.CENTER);
    }


	public DesignerDocument getDesignerDocument ()	{
		return (DesignerDocument) mDocument;
	}


    public void enableControls () {
       // Get the current source type
		DocumentData pData = (DocumentData) (getDesignerDocument()).getSelectedUserObj();
		// A missing selection disables the field as well.
		mCntrlNameField.setEnabled ( pData != null && pData.isNew() );

	}


	public void onUpdate (boolean bTransfer, String strKey )
	{
		// The cast expects the selected object to be an RDSIAgentMDDataObj.
		RDSIAgentMDDataObj pData = (RDSIAgentMDDataObj)getDesignerDocument().getSelectedUserObj();
			// Always transfer the name and Description
		DataExchange.DataTransfer ( mCntrlNameField,	pData,	"Name",strKey,bTransfer);
		DataExchange.DataTransfer ( mCntrlDescField,	pData,	"Description",strKey, bTransfer);

		enableControls();
		super.onUpdate ( bTransfer, strKey );
	}

}
