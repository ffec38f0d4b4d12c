/*
 * Keeps a Swing menu of drill-down choices in step with an observed model. A Vector notification
 * rebuilds every item, and a DrillDownInfo notification removes or adds a single item. Each item's
 * action command is a field's unique key, or the label itself for plain strings. All items share
 * the one ActionListener stored by registerDrillDownListener.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displaymodel.Field;

import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class DrillDownMenu extends JMenu implements Observer
{
	protected boolean bListenerReg = false;
	private ActionListener mActionListener;

	public DrillDownMenu()
	{
		// With a null layout, the menu is given a fixed size of 430 by 270 plus its insets.
		setLayout(null);
		Insets insets = getInsets();
		setSize(insets.left + insets.right + 430, insets.top + insets.bottom + 270);
	}

	public DrillDownMenu(String szName)
	{
		super(szName);
	}
	
	public void update(Observable obj, Object oValue)
	{
		if(oValue instanceof Vector)
		{
			if(getItemCount() > 0)
			{
				removeAll();
			}

			Field field = null;
			String szLabel;
			// Reset so that the next registerDrillDownListener call attaches its listener to the
			// rebuilt items.
			bListenerReg = false; // flag indicating whehter the action listener was registered.

			// rebuild the menu     
			Vector drillDownChoices = new Vector();
			drillDownChoices = (Vector)oValue;
			Object oItem = null;
			JMenuItem drillDownItem = null;
			for(int i=0;i<drillDownChoices.size();i++)
			{
				oItem = drillDownChoices.elementAt(i);
				// Elements that are neither a Field nor a String get no item.
				if(oItem instanceof Field)
				{
					field = (Field)oItem;	
					drillDownItem = new JMenuItem(field.getDisplayName());
					drillDownItem.setActionCommand(field.buildUniqueKey());
					add(drillDownItem);
					if(mActionListener != null)
						drillDownItem.addActionListener(mActionListener);
				}
				else if(oItem instanceof String)
				{
					szLabel = (String)oItem;
					drillDownItem = new JMenuItem(szLabel);
					drillDownItem.setActionCommand(szLabel);
					add(drillDownItem);
					if(mActionListener != null)
						drillDownItem.addActionListener(mActionListener);
				}
			}
		}
		else if(oValue instanceof DrillDownInfo)
		{
			DrillDownInfo info = (DrillDownInfo)oValue;
			Field field = info.getDrillDownTo();
			String szMenuName = field.getDisplayName();
			if(info.isDrillDown())
			{
				// Only the first item whose text equals the field's display name, ignoring case,
				// is removed.
				for(int i=0;i<getItemCount();i++)
					if(getItem(i).getText().equalsIgnoreCase(szMenuName))
					{
						remove(i);
						break;
					}
			}
			else
			{
				JMenuItem drillDownItem = new JMenuItem(szMenuName);
				drillDownItem.setActionCommand(field.buildUniqueKey());
				add(drillDownItem);
				drillDownItem.addActionListener(mActionListener);
			}
		}
	}

	public void registerDrillDownListener(ActionListener listener)
	{
		JMenuItem item = null;
		
		if(!bListenerReg) // if listener hasn't been registered with the menu items
		{
			mActionListener = listener;
			int iCount = getItemCount();
		
			for(int i=0;i<iCount;i++)
			{
				item = this.getItem(i);
				if(item == null)
					continue;
				// Removing before adding keeps a listener from being attached twice to the same
				// item.
				item.removeActionListener(listener);
				item.addActionListener(listener);
			}

			bListenerReg = true;
		}
	}
	
	
}
