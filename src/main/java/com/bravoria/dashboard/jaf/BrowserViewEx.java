package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Class <code>BrowserViewEx</code> is the derived class from <code> View </code>
 * that exposes a number of properties for the tree control in the view such as
 * listener for tree, tree model and tree cell renderer.
 */
public class BrowserViewEx extends View
{
    /** Tree control JTree for this view.  */
    protected JTree mCntrlTree;

    /**
     * Close label shown at the east end of the header bar; onCreateView places it, and callers
     * attach listeners to it through addMouseListernerForCloseButton.
     */
    JLabel mlabel;

    /** Listener handling double clicks on tree nodes. */
    protected MouseListener mouseListener = new MouseListener(this);

    //---------------------------------------------------------------------------
    /**
     * Default Constructor
     * 
     */
    public BrowserViewEx()
    {
        // The tree starts out allowing discontiguous multi-selection; setMultiSelectionMode can
        // narrow it to single selection later.
        super();
        mCntrlTree = new JTree();
        mlabel = new JLabel(" x "); //$NON-NLS-1$
        mCntrlTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // Makes an edit in progress commit its value, rather than be discarded, when editing is
        // interrupted by a selection change or a new model.
        mCntrlTree.setInvokesStopCellEditing(true);
    }

    //---------------------------------------------------------------------------
    /***
     * Sets the selection mode for the tree selection model.
     * 
     * @param
     *            mSel - boolean flag.
     *            true = discontiguous, false = single selection model.
     */
    public void setMultiSelectionMode(boolean mSel)
    {
        if (mSel)
        {
            mCntrlTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        }
        else
        {
            mCntrlTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        }

    }

    //---------------------------------------------------------------------------
    /***
     * Clears the tree control's selection.
     */
    public void clearTreeSelection()
    {
        mCntrlTree.clearSelection();
    }

    /**
     * The cast throws ClassCastException if the tree model set in onInitialUpdate is any TreeModel
     * other than a DefaultTreeModel.
     */
    public DefaultTreeModel getTreeModel()
    {
        return (DefaultTreeModel) mCntrlTree.getModel();
    }

    //---------------------------------------------------------------------------
    /**
     * <code>addTreeSelectionListener</code> adds a <code>TreeSelectionListener</code> to the
     * tree control.
     * 
     * @param the
     *            TreeSelectionListener
     */
    public void addTreeSelectionListener(TreeSelectionListener treeSelectionListener)
    {
        mCntrlTree.addTreeSelectionListener(treeSelectionListener);
    }

    //---------------------------------------------------------------------------
    /**
     * <code>addMouseListernerForCloseButton</code> adds a mouse listener to the close label.
     * 
     * @param MouseListener
     *                  xmouseListener - mouse listener to trap mouse events.
     */
    public void addMouseListernerForCloseButton(java.awt.event.MouseListener xmouseListener)
    {
        mlabel.addMouseListener(xmouseListener);

    }

    //---------------------------------------------------------------------------
    /**
     * Add a MouseListener to the tree.
     */
    public void addTreeMouseListener(java.awt.event.MouseListener xmouseListener)
    {
        mCntrlTree.addMouseListener(xmouseListener);
    }

    //---------------------------------------------------------------------------
    /**
     * void <code>addModelListener</code> adds the model Listerner
     * 
     * @param the
     *            TreeModelListener
     **/

    public void addModelListener(TreeModelListener treeModelListener)
    {
        // The listener is attached to the model current at call time; a later setModel in
        // onInitialUpdate leaves it on the old model.
        getTreeModel().addTreeModelListener(treeModelListener);
    }

    //---------------------------------------------------------------------------
    /**
     * <code>setTreeCellRenderer</code> sets the cell renderer for the tree
     * 
     * @param the
     *            DefaultTreeCellRendererEx
     */
    public void setTreeCellRenderer(DefaultTreeCellRendererEx treeCellRendererEx)
    {
        mCntrlTree.setCellRenderer(treeCellRendererEx);
    }

    //---------------------------------------------------------------------------
    /**
     * void <code>editTreeNode</code> allows the tree node to be edited for name change
     */

    public void editTreeNode(boolean edit)
    {
        if (edit)
        {
            mCntrlTree.setEditable(true);
            // Re-setting the current selection first ensures the path being edited is the one the
            // tree reports as selected; with nothing selected, editing is not started.
            mCntrlTree.setSelectionPath(mCntrlTree.getSelectionPath());
            mCntrlTree.startEditingAtPath(mCntrlTree.getSelectionPath());
        }
        else
            mCntrlTree.setEditable(false);
    }

    //---------------------------------------------------------------------------

    /**
     * Builds the layout of the view: a header bar with the close label and the
     * tree control inside a scroll pane.
     */
    public void onCreateView()
    {
        // The base view is set up first; a renderer installed before this call through
        // setTreeCellRenderer is kept and any other renderer is replaced.
        super.onCreateView();

        if (!(mCntrlTree.getCellRenderer() instanceof DefaultTreeCellRendererEx))
        {
            DefaultTreeCellRendererEx treeCellRendererEx = new DefaultTreeCellRendererEx();
            mCntrlTree.setCellRenderer(treeCellRendererEx);
        }

        setLayout(new BorderLayout());

        JPanel tBar = new JPanel(new BorderLayout());
        tBar.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        tBar.add(mlabel, "East"); //$NON-NLS-1$
        this.add(tBar, "North"); //$NON-NLS-1$

        JScrollPane sPane = new JScrollPane();
        // The tree is added to the viewport so it scrolls inside the centre region below the
        // header bar.
        sPane.getViewport().add(mCntrlTree);

        this.add(sPane, "Center"); //$NON-NLS-1$

    } /* end of onCreateView */

    //---------------------------------------------------------------------------

    /**
     * The initial update to the view
     */
    public void onInitialUpdate()
    {
        // The tree shows the document's model, so this must run after the document is attached to
        // the view.
        TreeModel myModel = getBrowserDocument().getTreeModel();
        mCntrlTree.setModel(myModel);

        /* handle double click on tree node events */
        mCntrlTree.removeMouseListener(mouseListener);
        // Removing before adding keeps a repeated initial update from registering the double-click
        // listener twice, which would open each node twice.
        mCntrlTree.addMouseListener(mouseListener);
         
        super.onInitialUpdate();

    } /* end of onInitialUpdate */

    //---------------------------------------------------------------------------

    /**
     * getBrowserDocument() gives the BrowserDocument associated with this view
     * 
     * @return a BrowserDocument
     */
    public BrowserDocument getBrowserDocument()
    {
        return (BrowserDocument) mDocument;
    }

    //---------------------------------------------------------------------------

    /*****
     * sub-class should implement this to update the tree control display.
     ******/
    public void onUpdate(boolean fAll, String hint)
    {
        // updateUI reinstalls the look-and-feel delegate so node sizes and labels are recomputed;
        // the fAll and hint arguments are not used here.
        mCntrlTree.updateUI();
    }

    /***
     * prepare for double click the tree node
     ***/
    public void onDoubleClickTreeNodeEx(Object ob, BrowserDocument doc)
    {
        // The cursor is swapped for the duration of the open and restored afterwards with the
        // value returned here.
        Cursor saveCursor = mFrameBase.setCursor(null);

        // bring an already open frame for this object to front
        FrameBase obDocFrame = (FrameBase) BrowserDocument.getFrameforObject(ob);
        // An object that already has a frame is only brought to front; onDoubleClickTreeNode runs
        // only when no frame exists for it.
        if (obDocFrame != null)
            obDocFrame.toFront();
            else
            {
                try
                {
                    // Exceptions from the subclass hook are swallowed so the cursor is always
                    // restored.
                    onDoubleClickTreeNode(ob);
                }
                catch (Exception e)
                {
                }
            }

        mFrameBase.setCursor(saveCursor);
    }
    /**
     * custom function interface for onDoubleClickTreeNode
     */
    public void onDoubleClickTreeNode(Object ob)
    {

    }

    /**
     * Detaches this view's parent frame from the document when the view closes.
     */
    public void onCloseView()
    {
        BrowserDocument doc = getBrowserDocument();

        doc.removeFrame(getParentFrame());

    }

    /***
     * Tree MOUSE Listener - handle double clicked event
     * 
     */
    static class MouseListener extends MouseAdapter
    {
        /**
         * Static nested class holding the view explicitly, so one instance can be removed and
         * re-added as a listener by identity.
         */
        private final BrowserViewEx outer;

        MouseListener(BrowserViewEx outer)
        {
            this.outer = outer;
        }

        /**
         * Runs on a single click when running as an applet, otherwise only on a double click.
         */
        public void mouseClicked(MouseEvent ev)
        {
            //for applet support
            if ((Application.getApplication().isRunningAsApplet()) || (ev.getClickCount() == 2))
            {
                if ((ev.getSource() instanceof JTree))
                {
                    // Uses the tree's current selection, not the clicked location, so the click
                    // must have selected the node first.
                    TreePath tPath = ((JTree) (ev.getSource())).getSelectionPath();

                    if (tPath == null)
                    {
                        return;
                    }

                    Object tobject = tPath.getLastPathComponent();
                    if ((tobject instanceof DefaultMutableTreeNode))
                    {
                        Object ob = ((DefaultMutableTreeNode) tobject).getUserObject();
                        if (ob != null)
                        {
                            BrowserDocument doc = outer.getBrowserDocument();
                            // The document records the user object before the open so handlers can
                            // read the selected object from it.
                            doc.setSelectedUserObj(ob);

                            outer.onDoubleClickTreeNodeEx(ob, doc);
                        }
                        else
                        {
                            try
                            {
                                // Nodes without a user object are passed to the hook as the node
                                // itself.
                                outer.onDoubleClickTreeNode(tobject);
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }
                }
            } //end if double click
        }

    } /* end of MouseListener */

    //---------------------------------------------------------------------------

    /**
     * return the user data of the current selected node on the tree
     */
    public Object getSelectedTreeNodeUserObject()
    {
        // Returns null when nothing is selected or the lead node is not a DefaultMutableTreeNode;
        // the user object itself may also be null.
        TreePath tPath = mCntrlTree.getSelectionPath();
        Object userObjectFound = null;

        if (tPath != null)
        {
            Object tobject = tPath.getLastPathComponent();
            if ((tobject instanceof DefaultMutableTreeNode))
            {
                Object ob = ((DefaultMutableTreeNode) tobject).getUserObject();

                userObjectFound = ob;
            }
        }

        return userObjectFound;
    }

    /**
     * Return the current selected node object
     */
    public Object getSelectedTreeNodeObject()
    {
        TreePath tPath = mCntrlTree.getSelectionPath();
        Object tobject = null;

        if (tPath != null)
        {
            Object tobj = tPath.getLastPathComponent();
            if ((tobj instanceof DefaultMutableTreeNode))
            {
                DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) tobj;
                aNode.getUserObject();

                tobject = aNode;
            }
        }

        return tobject;
    }

    /**
     * return the currently selected nodes of the tree
     */
    public Object[] getSelectedTreeNodeObjects()
    {
        // getSelectionPaths returns null, not an empty array, when nothing is selected, and that
        // null is passed on.
        TreePath[] pathes = mCntrlTree.getSelectionPaths();

        if (pathes == null)
        {
            return null;
        }

        // The array has one slot per selected path; slots whose node is not a
        // DefaultMutableTreeNode stay null.
        DefaultMutableTreeNode[] selNodes = new DefaultMutableTreeNode[pathes.length];

        for (int i = 0; i < pathes.length; i++)
        {
            if (pathes != null)
            {
                Object tobj = pathes[i].getLastPathComponent();
                if ((tobj instanceof DefaultMutableTreeNode))
                {
                    selNodes[i] = (DefaultMutableTreeNode) tobj;
                }

            } /* end of if */
        } /* end of for i*/

        return selNodes;
    } /* end of getSelectedTreeNodeObjects */

} /* end of class BrowserViewEx */
