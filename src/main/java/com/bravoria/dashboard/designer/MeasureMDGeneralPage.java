/*
 * Tab with fixed English labels for a measure's name and description, laid out like the mapping
 * type's general page: a name row at the top and a wrapping description area below. Unlike that
 * page, onUpdate only casts the document to a MeasureMDDocument and moves no data between the
 * controls and a measure.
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


public class MeasureMDGeneralPage extends TabbedPageView
{
    /**
     * A fixed 10-pixel margin on every side, returned by getInsets.
     */
    final Insets INSETS = new Insets(10, 10, 10, 10);
    JLabel mCntrlNameLabel = new JLabel("Name : ");
    JTextField mCntrlNameField = new JTextField(15);
    JLabel mCntrlDescLabel = new JLabel("Description : ");
    JTextArea mCntrlDescField = new JTextArea(7, 40);

    public Insets getInsets() 
   	{
			return INSETS;
    }
  
    public void onCreateView() 
    {
				
		setPageTitle("General Page");
		  
		setLayout(new BorderLayout());

		JPanel p = new JPanel(new BorderLayout());
		JPanel namepanel = new JPanel(new BorderLayout());
		namepanel.setBorder(new EmptyBorder(10,10,10,10));
		namepanel.add(mCntrlNameLabel, BorderLayout.WEST );
		namepanel.add(mCntrlNameField, BorderLayout.CENTER);
		p.add(namepanel, BorderLayout.NORTH);
		add(p, BorderLayout.NORTH);
	
		JPanel descpanel = new JPanel(new BorderLayout());
		descpanel.setBorder(new EmptyBorder(10,10,10,10));
		descpanel.add(mCntrlDescLabel, BorderLayout.NORTH);

		JScrollPane scrollpane = new JScrollPane();
		// With the horizontal bar off and word wrap on, the description scrolls only vertically.
		scrollpane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mCntrlDescField.setLineWrap(true);
		mCntrlDescField.setWrapStyleWord(true);
		scrollpane.getViewport().add(mCntrlDescField);
		descpanel.add(scrollpane, BorderLayout.CENTER);
		add(descpanel, BorderLayout.CENTER);
    }
  


	public void onUpdate(boolean isPropUpdate, String propName) 
	{
		MeasureMDDocument theDoc = (MeasureMDDocument)mDocument;
	}

}
