/*
 * A JTable that places itself in its own scroll pane, shows a right-click popup menu whose Add
 * entry asks the model for a new row, and re-sorts on header clicks when given a TableSorter
 * model. setModel must be called with a TableModelEx before Add is used, since addRow reads
 * mTableModel; each header click flips the sorter's current direction and sorts on the clicked
 * model column.
 */
package com.bravoria.dashboard.jaf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;

public class TableEx extends JTable
{
    TableModelEx mTableModel = null;
    /**
     * Created with the table; init puts the table in its viewport, so callers add getScrollPane()
     * to their layout rather than the table itself.
     */
    protected JScrollPane mcntrlScrollPane = new javax.swing.JScrollPane();
    SymMouse mouseListener = new TableEx.SymMouse( this );
	HeaderMouseListener headerListener = new TableEx.HeaderMouseListener( this );
	JPopupMenu mTableMenu = null;

    /**
     * The default constructor always installs the Add/Delete menu, while TableEx(false) installs
     * neither a menu nor the popup mouse listener.
     */
    public TableEx()
    {
      init();
	    addTableMenu(null);
    }

  public void columnMarginChanged(ChangeEvent e)
  {
	editCellAt(0,0);
	super.columnMarginChanged( e );
  }
  public void processAction(ActionEvent evt)
  {
	Object obj = evt.getSource();
    if ( obj instanceof AbstractButton )
    {
		AbstractButton btn = (AbstractButton)obj;
		String szVKey = btn.getActionCommand();
        if( szVKey.equals("Add") )
		{
			addRow( evt );
			return;
		}
	}
	return;
  }

	/**
	 * Returning null turns off cell tooltips for the whole table.
	 */
	public String getToolTipText(MouseEvent event)
	{
		return null;
	}

    public TableEx(boolean bTableMenu)
    {
      init();
	  if ( bTableMenu == true )
			addTableMenu(null);
    }

    void init()
    {
      mcntrlScrollPane.getViewport().add( this );
    }

	JPopupMenu getDefaultTableMenu()
	{
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem item;
		
		item = new JMenuItem("Add");
		item.setActionCommand("Add");
		JMenuItem item2 = new JMenuItem("Delete");
		item2.setActionCommand("Delete");
		
		popupMenu.add(item);
		popupMenu.add(item2);
		item.addActionListener(new SymAction());
		item2.addActionListener(new SymAction());

		return popupMenu;
	}
    /**
         * addTableMenu() - Method to add a JPopMenu to the table, if no object passed
		    in, just add a default Add & Delete row as popup menu
         */
    void addTableMenu(JPopupMenu popup )
    {
		if( popup == null )
			mTableMenu = getDefaultTableMenu();
		else
			mTableMenu = popup;

		// The menu is added to both the table and the scroll pane, and the same SymMouse listener
		// watches both, so a right-click on the bare viewport below the last row also opens it.
		add( mTableMenu );
        mcntrlScrollPane.add( mTableMenu );
         /* Add the Mouse Listener to the TABLE object */
        this.addMouseListener(mouseListener);
		mcntrlScrollPane.addMouseListener( mouseListener );
    }

      /**
         * getScrollPane() - Public function to return the scrollpane attached to the
         * table.
         */
      public JScrollPane getScrollPane()
      {
        return mcntrlScrollPane;
      }

      void doSort(int x, int clickCount)
	  {
			// getColumnIndexAtX gives -1 for a point right of the last column, and JTable passes a
			// negative index through unchanged, so the -1 check skips such clicks.
			int column = convertColumnIndexToModel(getColumnModel().getColumnIndexAtX(x));
            if ((clickCount == 1) && (column != -1) )
			{
				if( mTableModel instanceof TableSorter )
				{
					// A sorter that is currently ascending is re-sorted descending on the clicked
					// column, whichever column it sorted before; double clicks skip sorting and
					// only reach updateUI.
					boolean ascending = !((TableSorter)mTableModel).isAscending();
					((TableSorter)mTableModel).sortByColumn( column, ascending );
				}
			}
			updateUI();
	  }

	  static class  HeaderMouseListener extends MouseAdapter
	  {
		private final TableEx mTable;
		HeaderMouseListener( TableEx aTableEx )
		{
			mTable = aTableEx;
		}

		public void mouseClicked(MouseEvent event)
		{
			mTable.doSort( event.getX(), event.getClickCount() );
		}
	  }

     class SymAction implements ActionListener
      {
          public void actionPerformed(ActionEvent event)
          {
            processAction( event );
          }
      }

      void addRow( ActionEvent evt )
      {
		  mTableModel.createRow();
		  this.updateUI();
      }
  public void setModel(TableModelEx model)
  {
		super.setModel( model );
		// Removing before adding keeps a single registration when the same model is set twice; the
		// header listener follows the same rule.
		model.removeTableModelListener(this);
		model.addTableModelListener(this);
		if( model instanceof TableSorter )
		{
			JTableHeader header = this.getTableHeader();
			header.removeMouseListener(headerListener);
			header.addMouseListener(headerListener);
            ((TableSorter)model).sortByColumn(0);
		}
		this.mTableModel = model;
  }
    /**
     * SymMouse - Mouse listener for the TableEx component.
     */
    static class SymMouse extends java.awt.event.MouseAdapter
    {
        private final TableEx mTable;

        SymMouse( TableEx aTableEx )
        {
            mTable = aTableEx;
        }
        public void mouseClicked( MouseEvent event )
        {
          // The modifiers must equal the right-button mask exactly, so a right-click with Shift or
          // Ctrl held shows no menu.
          if ( event.getModifiers() ==  InputEvent.BUTTON3_MASK )
            mTable.mTableMenu.show( event.getComponent(), event.getX(), event.getY() );
        }
    }
    public class TableModelListernerEx implements TableModelListener
    {
        public void tableChanged(TableModelEvent e)
        {
			// Stopping an active edit first commits the editor's value before the repaint shows
			// the changed model.
			if (isEditing())
				 getCellEditor().stopCellEditing();
			updateUI();
        }
    }
}
