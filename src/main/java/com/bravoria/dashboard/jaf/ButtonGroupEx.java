package com.bravoria.dashboard.jaf;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
 * Class <code>ButtonGroupEx</code> extends the button group with lookup by action command
 */
public class ButtonGroupEx extends ButtonGroup
{

	//---------------------------------------------------------------------------
	/**
	 * Return the command of the selected buttonCommand
	 *
	 */

	
	public String getSelectedButtonCmdString()
	{
            // Returns the action command of the first selected button in insertion order, or null
            // when none is selected.
            for ( int i = 0 ; i < buttons.size(); i++ )
            {
                AbstractButton b = buttons.elementAt(i);
                if ( b.isSelected() )
                    return b.getActionCommand();
            }
            
            return null;
	}
        
        //---------------------------------------------------------------------------
	/**
	 * select the specified button
         * @param cmdString - button command string to be selected
	 */

	
	public void selectButton(String cmdString)
	{
            // Every button whose command matches is selected; in a ButtonGroup each selection
            // deselects the previous one, so the last match stays selected. A null cmdString
            // throws NullPointerException.
            for ( int i = 0 ; i < buttons.size(); i++ )
            {
                AbstractButton b = buttons.elementAt(i);
                if ( cmdString.equals(b.getActionCommand()) )
                    b.setSelected(true);
            }
            
	}
        
        
	
}
