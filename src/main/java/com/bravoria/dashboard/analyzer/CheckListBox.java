package com.bravoria.dashboard.analyzer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 *	Checkbox listbox - pressing the mouse on any item will toggle the checked state
 *	of that item
 */
public class CheckListBox extends JList
{
    public CheckListBox()
    {
        super();

        addMouseListener( new SymMouse() );

        setCellRenderer( new CheckListCellRenderer() );
	}

	/**
	 * A mouse press anywhere on an item toggles its check; a disabled
	 * list or an index of -1 does nothing.
	 */
	public void onItemPressed( int lIndex, Object sender )
	{
        if( !isEnabled())
            return;

        if( lIndex < 0 )
            return;

        ListModel lListModel= getModel();
        // Only a DefaultListModel whose items are CheckListCellValue can be toggled; other models
        // are ignored.
        if( lListModel instanceof DefaultListModel )
        {
            DefaultListModel    lModel= (DefaultListModel)lListModel;
            CheckListCellValue  lValue= (CheckListCellValue)lModel.get(  lIndex );

            if( lValue.isChecked())
                lValue.setChecked( false );
            else
                lValue.setChecked( true );

            // Setting the same item again fires a change event so the list repaints the new check
            // state.
            lModel.set( lIndex, lValue );
        }
    }

	public boolean	isChecked( int lIndex )
	{
        // Throws if the model is not a DefaultListModel or the index is out of range.
        DefaultListModel    lModel= (DefaultListModel)getModel();
        CheckListCellValue  lValue= (CheckListCellValue)lModel.get(  lIndex );

        return lValue.isChecked();
    }

	JList getListBox()
	{
        return this;
    }

	class SymMouse extends MouseAdapter
	{
		public void mousePressed(MouseEvent event)
		{
			int lnIndex= locationToIndex( event.getPoint() );
			// locationToIndex gives the nearest row, so a press below the last item is on none
			if( lnIndex >= 0 && !getCellBounds( lnIndex, lnIndex ).contains( event.getPoint() ))
				lnIndex= -1;
			CheckListBox.this.onItemPressed( lnIndex, this );
		}
	}


}
