/*
 * A compact chart-type picker panel: a top strip holds a disabled button that shows the current
 * type's icon and a drop-down arrow button, and below it sits a hidden grid of five type buttons.
 * Clicking the arrow reveals the grid. Clicking a type button hides the grid again and copies that
 * button's icon onto the display button. Hovering a type button swaps its border from lowered to
 * raised and back. The chosen type is kept only as the icon now on the display button.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.utilities.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;

public class JRChartTypeComboBox extends JPanel 
{
 private String resourcePath = Analyzer.getResourcePath ();
	
	ImageIcon scatterIcon = new ImageIcon();
	
	JPanel comboPanel = new JPanel();
	JButton selectedType = new JButton();
	JButton dropDown = new JButton();
	
	ImageIcon barIcon = new ImageIcon();
	ImageIcon dropDownIcon = new ImageIcon();
	
	EtchedBorder comboPanelBorder = new EtchedBorder();
	
	JPanel typePanel = new JPanel();
	JButton lineType = new JButton();
	JButton barType = new JButton();
	JButton pieType = new JButton();
	JButton scatterType = new JButton();
	JButton stackBarType = new JButton();

	/**
	 * Bevel type 0 is BevelBorder.RAISED, put on a type button while the pointer is over it.
	 */
	SoftBevelBorder selectedBorder = new SoftBevelBorder(0);
	/**
	 * Bevel type 1 is BevelBorder.LOWERED, the resting border every type button starts with and
	 * returns to on mouse exit.
	 */
	SoftBevelBorder unselectedBorder = new SoftBevelBorder(1); // used in setBorder of JButton
	
	ImageIcon lineIcon = new ImageIcon();
	LineBorder typePanelBorder = new LineBorder(Color.black,1, false);

	ImageIcon stackIcon = new ImageIcon();
	ImageIcon pieIcon = new ImageIcon();
	
public JRChartTypeComboBox()
{
	setLayout(new BorderLayout(0,0));
	setSize(101,79);
	// If an image cannot be loaded, the exception is swallowed and the field keeps its blank
	// ImageIcon, so the matching button shows no picture.
	try
	{
		scatterIcon = new ImageIcon (Resource.getImageFromJar ("/images/scatter-icon16.jpg"));
	}
	catch (Exception e)
	{
		
	}
	
	comboPanel.setBorder(comboPanelBorder);
	comboPanel.setLayout(new BorderLayout(0,0));
	add("North",comboPanel);
	comboPanel.setBounds(0,0,101,24);
	selectedType.setBorderPainted(false);
	selectedType.setActionCommand("jbutton");
	// Disabled so it cannot be clicked; it only displays the icon copied from the last chosen type
	// button.
	selectedType.setEnabled(false);
	comboPanel.add("West",selectedType);
	selectedType.setBounds(2,2,35,27);
	dropDown.setBorderPainted(false);
	// 4 is SwingConstants.RIGHT, which pushes the arrow icon to the button's right edge.
	dropDown.setHorizontalAlignment(4);
	dropDown.setToolTipText("Select Type");
	dropDown.setOpaque(false);
	dropDown.setActionCommand("jbutton");
	comboPanel.add("East",dropDown);
	dropDown.setBounds(48,2,51,27);
	
	try
	{
	barIcon = new ImageIcon (Resource.getImageFromJar ("/images/bar-icon16.jpg"));
	dropDownIcon = new ImageIcon (Resource.getImageFromJar ("/images/combo-arr.jpg"));
	}
	catch (Exception e)
	{
		
	}

	typePanel.setBorder(typePanelBorder);
	// Two rows of three cells hold the five type buttons, so the last cell of the second row stays
	// empty.
	typePanel.setLayout(new GridLayout(2,3,0,0));
	add("Center",typePanel);
	typePanel.setBounds(0,31,101,48);
	// Starts hidden; only a click on the drop-down arrow makes it visible.
	typePanel.setVisible(false);
	lineType.setToolTipText("Line");
	lineType.setBorder(unselectedBorder);
	typePanel.add(lineType);
	lineType.setBounds(1,1,33,23);
	barType.setToolTipText("Bar");
	barType.setBorder(unselectedBorder);
	typePanel.add(barType);
	barType.setBounds(34,1,33,23);
	pieType.setToolTipText("Pie");
	pieType.setBorder(unselectedBorder);
	typePanel.add(pieType);
	pieType.setBounds(67,1,33,23);
	scatterType.setToolTipText("Scatter");
	scatterType.setBorder(unselectedBorder);
	typePanel.add(scatterType);
	scatterType.setBounds(1,24,33,23);
	stackBarType.setToolTipText("Stacking Bar");
	stackBarType.setBorder(unselectedBorder);
	typePanel.add(stackBarType);
	stackBarType.setBounds(34,24,33,23);
	
	try
	{
	lineIcon = new ImageIcon (Resource.getImageFromJar ("/images/line-icon16.jpg"));
	}
	catch (Exception e)
	{
		
	}

	try
	{
	stackIcon = new ImageIcon (Resource.getImageFromJar ("/images/stack-icon16.jpg"));
	}
	catch (Exception e)
	{
		
	}
	try
	{
	pieIcon = new ImageIcon (Resource.getImageFromJar ("/images/pie-icon16.jpg"));
	}
	catch (Exception e)
	{
		
	}
	pieType.setIcon(pieIcon);
	stackBarType.setIcon(stackIcon);
	barType.setIcon(barIcon);
	lineType.setIcon(lineIcon);
	scatterType.setIcon(scatterIcon);
	
	dropDown.setIcon(dropDownIcon);

	// Every type button gets the action and hover listeners, so each one selects a type and highlights.
	SymAction lSymAction = new SymAction();
	// The arrow button gets the action listener only, not the hover listener, so its border never
	// changes on mouse over.
	dropDown.addActionListener(lSymAction);

    SymMouse aSymMouse = new SymMouse(this);
    lineType.addMouseListener(aSymMouse);
    lineType.addActionListener(lSymAction);
	barType.addMouseListener(aSymMouse);
	barType.addActionListener(lSymAction);
	pieType.addMouseListener(aSymMouse);
	pieType.addActionListener(lSymAction);
	scatterType.addMouseListener(aSymMouse);
	scatterType.addActionListener(lSymAction);
	stackBarType.addMouseListener(aSymMouse);
	stackBarType.addActionListener(lSymAction);
    
}



class SymAction implements ActionListener
{
	/**
	 * Routes by source identity: the arrow opens the type grid, and any other JButton counts as a
	 * type choice. Events from sources that are not buttons are ignored.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		if( object instanceof JButton )
		{
			if (object == dropDown)
				dropDown_actionPerformed(event);
			else // might include one of the button or combo item
				typeSelection_actionPerformed(event);
		}
		
	}
}

void typeSelection_actionPerformed(ActionEvent event)
{
	// Each step has its own try, so a failure in one does not stop the other: the grid closes, and
	// the clicked button's icon, possibly the blank one, becomes the displayed type.
	try { typePanel.setVisible(false);} catch (Exception e) {}
	
	try { selectedType.setIcon(((JButton)event.getSource()).getIcon());} 
		catch (Exception e) {}
	 
}


void dropDown_actionPerformed(ActionEvent event)
{
	dropDown_actionPerformed_Interaction1(event);
}

void dropDown_actionPerformed_Interaction1(ActionEvent event)
{
	// This only opens the grid and never closes it, so a second arrow click leaves it visible
	// until a type is chosen.
	try { typePanel.setVisible(true);} catch (Exception e) {}
}

/**
 * One instance serves all five type buttons, because it uses event.getSource() to find which
 * button to restyle.
 */
class SymMouse extends MouseAdapter
{
	private final JRChartTypeComboBox box;
	
	SymMouse (JRChartTypeComboBox adaptee)
	{
		box = adaptee;
	}
	
	public void mouseExited(MouseEvent event)
	{
		Object object = event.getSource();
		if( object instanceof JButton )
		{
			box.lowerBorder_actionPerformed(event);
		}
		
	}
	
	public void mouseEntered(MouseEvent event)
	{
		Object object = event.getSource();
		if( object instanceof JButton )
		{
			box.raiseBorder_actionPerformed(event);
		}
		
	}
}

void lowerBorder_actionPerformed(MouseEvent event)
{
	// The cast holds because the adapter forwards only events whose source is a JButton.
	try { ((JButton)event.getSource()).setBorder(unselectedBorder);} 
	catch (Exception e) {}
}


void raiseBorder_actionPerformed(MouseEvent event)
{
   try { ((JButton)event.getSource()).setBorder(selectedBorder);} 
	catch (Exception e) {}
}

}
