/*
 * Tabbed page for a mapping, with a name field above a word-wrapped description area. onCreateView
 * lays out both, and onUpdate casts the document to MappingMDDocument and reads its mapping
 * object.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.TabbedPageView;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

public class MappingMDGeneralPage extends TabbedPageView{
    final Insets INSETS = new Insets( 10,10,10,10 );
    public Insets getInsets(){ return INSETS; }

    JLabel      mCntrlNameLabel     = new JLabel( "Name : ");
    JTextField  mCntrlNameField     = new JTextField( 15 );

    JLabel      mCntrlDescLabel     = new JLabel( "Description : " );
    JTextArea   mCntrlDescField     = new JTextArea( 7, 40);

    public void onCreateView(){
		
        setPageTitle("General Page");
        setLayout( new BorderLayout() );
        
        // The extra BorderLayout wrapper placed at NORTH keeps the name row at its preferred
        // height instead of letting it fill the page.
        JPanel panelNameTemp = new JPanel( new BorderLayout() );
        JPanel panelName = new JPanel( new BorderLayout() );
        panelName.setBorder( new EmptyBorder( 10,10,10,10 ) );
        panelName.add(  mCntrlNameLabel, BorderLayout.WEST  );
        panelName.add(  mCntrlNameField, BorderLayout.CENTER );
        panelNameTemp.add( panelName, BorderLayout.NORTH );
        add( panelNameTemp, BorderLayout.NORTH );

        //panel description
        JPanel panelDesc = new JPanel( new BorderLayout() );
        panelDesc.setBorder( new EmptyBorder( 10,10,10,10 ) );
        panelDesc.add( mCntrlDescLabel, BorderLayout.NORTH );
		JScrollPane spDesc = new JScrollPane();
		// Horizontal scrolling is turned off and wrapping is turned on at word boundaries, so long
		// descriptions flow downward and only a vertical scroll bar can appear.
		spDesc.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
        mCntrlDescField.setLineWrap( true );
        mCntrlDescField.setWrapStyleWord( true );
		spDesc.getViewport().add( mCntrlDescField );
        panelDesc.add( spDesc, BorderLayout.CENTER );

        add( panelDesc, BorderLayout.CENTER );
    }

    /**
     * The cast requires this page to sit in a MappingMDDocument; any other document type fails
     * with ClassCastException.
     */
    public void onUpdate( boolean bHint, String szHint ) {

	//Document is casted from one type to MappingMD Type
        MappingMDDocument pDoc = (MappingMDDocument)mDocument;
	MappingMDDataObj pObj = pDoc.mObj;

    }
}
