/*
 * Builds the tab's controls once in onCreateView, then moves data through onUpdate. onUpdate
 * passes each control, the document's SourceTypeMDDataObj and a property key to DataExchange, with
 * bToControls choosing the direction. The name field sits in the top band and the description area
 * fills the centre, so extra height goes to the description. onUpdate requires the owning document
 * to be a SourceTypeMDDocument that has already been opened, since it reads that document's mObj.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.TabbedPageView;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * General page of a source type definition: edits its name and description.
 */
public class SourceTypeMDGeneralPage extends TabbedPageView
{
	/**
	 * Fixed 10-pixel margin on every side, returned by getInsets as one shared instance.
	 */
	final Insets INSETS = new Insets( 10, 10, 10, 10 );
	JLabel mCntrlNameLabel = new JLabel( "Name : " );
	JTextField mCntrlNameField = new JTextField( 15 );
	JLabel mCntrlDescLabel = new JLabel( "Description : " );
	JTextArea mCntrlDescField = new JTextArea( 7, 40 );

	public Insets getInsets()
	{
		return INSETS;
	}

	public void onCreateView()
	{
		// The user needs to provide a name and description for the source type.
		setPageTitle( "General Page" );

		JPanel panel = new JPanel( new BorderLayout() );
		JPanel panel2 = null;
		setLayout( new BorderLayout() );

		panel2 = new JPanel( new BorderLayout() );
		panel2.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		panel2.add( mCntrlNameLabel, BorderLayout.WEST );
		panel2.add( mCntrlNameField, BorderLayout.CENTER );
		panel.add( panel2, BorderLayout.NORTH );
		add( panel, BorderLayout.NORTH );

		panel2 = new JPanel( new BorderLayout() );
		panel2.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		panel2.add( mCntrlDescLabel, BorderLayout.NORTH );
		JScrollPane scrlPane = new JScrollPane();
		// Horizontal scrolling is off and the text area wraps at word boundaries, so long
		// descriptions grow downward instead of sideways.
		scrlPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		mCntrlDescField.setLineWrap( true );
		mCntrlDescField.setWrapStyleWord( true );
		scrlPane.getViewport().add( mCntrlDescField );
		panel2.add( scrlPane, BorderLayout.CENTER );
		add( panel2, BorderLayout.CENTER );
	}

	public void onUpdate( boolean bToControls, String szHint )
	{
		SourceTypeMDDataObj pCtx = ((SourceTypeMDDocument)mDocument).mObj;
		// These are the same keys that SourceTypeMDDataObj initializes and that its save writes to
		// the server.
		DataExchange.DataTransfer( mCntrlNameField, pCtx, SourceTypeMDDataObj.STATE_NAME, szHint, bToControls );
		DataExchange.DataTransfer( mCntrlDescField, pCtx, SourceTypeMDDataObj.STATE_DESCRIPTION, szHint, bToControls );
	}
}
