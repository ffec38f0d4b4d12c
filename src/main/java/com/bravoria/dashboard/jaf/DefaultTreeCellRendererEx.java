package com.bravoria.dashboard.jaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class DefaultTreeCellRendererEx extends JLabel implements TreeCellRenderer {
	/** true if the node is selected */
	protected boolean             selected;
	/** true if has focus */
	private boolean             hasFocus;
	/** true if draws focus border around icon as well. */
	private boolean             drawsFocusBorderAroundIcon;

	// Closed image
    protected Image closedImage = null;

	// Open image
	protected Image openImage = null;
	 
	// Leaf image
	protected Image leafImage = null;
	
    /** Icon used to show non-leaf nodes that aren't expanded. */
	protected transient Icon        closedIcon;

	/** Icon used to show leaf nodes. */
	protected transient Icon        leafIcon;

	/** Icon used to show non-leaf nodes that are expanded. */
	protected transient Icon        openIcon;

	/** Color to use for the foreground for selected nodes. */
	protected Color                 textSelectionColor;

	/** Color to use for the foreground for non-selected nodes. */
	protected Color                 textNonSelectionColor;

	/** Color to use for the background when a node is selected. */
	protected Color                 backgroundSelectionColor;

	/** Color to use for the background when the node isn't selected. */
	protected Color                 backgroundNonSelectionColor;

	/** Color to use for the focus indicator when the node has focus. */
	protected Color                 borderSelectionColor;

	public DefaultTreeCellRendererEx() {
		super();

		setHorizontalAlignment(SwingConstants.LEFT);
		// The leaf icon always comes from the look and feel; only the closed and open icons are
		// loaded from the jar, falling back to the look-and-feel icons when the image is null or
		// loading throws.
		setLeafIcon(UIManager.getIcon("Tree.leafIcon"));
		try {
		    // Get the "default" closed folder image
		    
		    if (closedImage == null) {
				closedImage =ResourceLoaderHelper.getImageFromJar("images/DefaultClosed.gif");		        //$NON-NLS-1$
		    }
		    if (closedImage != null) {
		        setClosedIcon(new ImageIcon(closedImage));
		    } else {
		        setClosedIcon(UIManager.getIcon("Tree.closedIcon"));
		    }
		    
		    // Get the "default" open folder image
		    
		    if (openImage == null) {
				openImage =ResourceLoaderHelper.getImageFromJar("images/DefaultOpen.gif");		//$NON-NLS-1$
		    }
		    if (openImage != null) {
		        setOpenIcon(new ImageIcon(openImage));
		    } else {
		        setOpenIcon(UIManager.getIcon("Tree.openIcon"));
		    }
		    
		   
		}
		catch (Exception e) {
		    // If anything goes wrong, revert to the default images
		    System.out.println("Exception caught setting Icon: "+e);
		    setClosedIcon(UIManager.getIcon("Tree.closedIcon"));
		    setOpenIcon(UIManager.getIcon("Tree.openIcon"));
		}
		
		setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
		setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
		setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
		setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
		setBorderSelectionColor(UIManager.getColor("Tree.selectionBorderColor"));

		Object value = UIManager.get("Tree.drawsFocusBorderAroundIcon");
		// A missing key counts as false; a non-Boolean value under this key would throw
		// ClassCastException here.
		drawsFocusBorderAroundIcon = (value != null && ((Boolean)value).booleanValue());
	}

	/**
	 * Returns the default icon, for the current laf, that is used to
	 * represent non-leaf nodes that are expanded.
	 */
	public Icon getDefaultOpenIcon() {
		return UIManager.getIcon("Tree.openIcon");
	}

	/**
	 * Returns the default icon, for the current laf, that is used to
	 * represent non-leaf nodes that are not expanded.
	 */
	public Icon getDefaultClosedIcon() {
		return UIManager.getIcon("Tree.closedIcon");
	}

	/**
	 * Returns the default icon, for the current laf, that is used to
	 * represent leaf nodes.
	 */
	public Icon getDefaultLeafIcon() {
		return UIManager.getIcon("Tree.leafIcon");
	}

	/**
	 * Sets the icon used to represent non-leaf nodes that are expanded.
	 */
	public void setOpenIcon(Icon newIcon) {
		openIcon = newIcon;
	}

	/**
	 * Returns the icon used to represent non-leaf nodes that are expanded.
	 */
	public Icon getOpenIcon() {
		return openIcon;
	}

	/**
	 * Sets the icon used to represent non-leaf nodes that are not expanded.
	 */
	public void setClosedIcon(Icon newIcon) {
		closedIcon = newIcon;
	}

	/**
	 * Returns the icon used to represent non-leaf nodes that are not expanded.
	 */
	public Icon getClosedIcon() {
		return closedIcon;
	}

	/**
	 * Sets the icon used to represent leaf nodes.
	 */
	public void setLeafIcon(Icon newIcon) {
		leafIcon = newIcon;
	}

	/**
	 * Returns the icon used to represent leaf nodes.
	 */
	public Icon getLeafIcon() {
		return leafIcon;
	}

	/**
	 * Sets the color the text is drawn with when the node is selected.
	 */
	public void setTextSelectionColor(Color newColor) {
		textSelectionColor = newColor;
	}

	/**
	 * Returns the color the text is drawn with when the node is selected.
	 */
	public Color getTextSelectionColor() {
		return textSelectionColor;
	}

	/**
	 * Sets the color the text is drawn with when the node isn't selected.
	 */
	public void setTextNonSelectionColor(Color newColor) {
		textNonSelectionColor = newColor;
	}

	/**
	 * Returns the color the text is drawn with when the node isn't selected.
	 */
	public Color getTextNonSelectionColor() {
		return textNonSelectionColor;
	}

	/**
	 * Sets the color to use for the background if node is selected.
	 */
	public void setBackgroundSelectionColor(Color newColor) {
		backgroundSelectionColor = newColor;
	}

	/**
	 * Returns the color to use for the background if node is selected.
	 */
	public Color getBackgroundSelectionColor() {
		return backgroundSelectionColor;
	}

	/**
	 * Sets the background color to be used for non selected nodes.
	 */
	public void setBackgroundNonSelectionColor(Color newColor) {
		backgroundNonSelectionColor = newColor;
	}

	/**
	 * Returns the background color to be used for non selected nodes.
	 */
	public Color getBackgroundNonSelectionColor() {
		return backgroundNonSelectionColor;
	}

	/**
	 * Sets the color to use for the border.
	 */
	public void setBorderSelectionColor(Color newColor) {
		borderSelectionColor = newColor;
	}

	/**
	 * Returns the color the border is drawn.
	 */
	public Color getBorderSelectionColor() {
		return borderSelectionColor;
	}

	/**
	 * Subclassed to map FontUIResources to null. If
	 * <code>font</code> is null, or a FontUIResource, this has the effect
	 * of letting the font of the JTree show through. On the other hand,
	 * if <code>font</code> is non-null, and not a FontUIResource, the
	 * font becomes <code>font</code>.
	 */
	public void setFont(Font font) {
		// Look-and-feel fonts are dropped so the tree's own font shows through, while fonts set by
		// the application are kept.
		if(font instanceof FontUIResource)
			font = null;
		super.setFont(font);
	}

	/**
	 * Subclassed to map ColorUIResources to null. If
	 * <code>color</code> is null, or a ColorUIResource, this has the effect
	 * of letting the background color of the JTree show through. On the other hand,
	 * if <code>color</code> is non-null, and not a ColorUIResource, the
	 * background becomes <code>color</code>.
	 */
	public void setBackground(Color color) {
		// Look-and-feel backgrounds are dropped so the tree's background shows through; paint()
		// then falls back to getBackground() only when no non-selection color is set.
		if(color instanceof ColorUIResource)
			color = null;
		super.setBackground(color);
	}

	/**
	 * Configures the renderer based on the passed in components.
	 *	The value is set from messaging the tree with
	 *  <code>convertValueToText</code>, which ultimately invokes
	 * <code>toString</code> on <code>value</code>.
	 *	
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value,
												  boolean sel,
												  boolean expanded,
												  boolean leaf, int row,
												  boolean hasFocus) {
		// The focus flag is kept in a field because paint() needs it after this method returns,
		// when the shared renderer is stamped for this row.
		String         st = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);

		this.hasFocus = hasFocus;

		// set the text
		setText(st);

		// default the icons
		Icon openIcon = null, closeIcon = null, leafIcon = null;

		// get any icons from the user object
		Object userObject;
		// A TreeSorter wrapper is unwrapped up to two levels to reach the real user object; any
		// other value must be a DefaultMutableTreeNode or the cast throws ClassCastException.
		if (value instanceof TreeSorter) {
		    TreeSorter sorter = (TreeSorter)value;
		    userObject = sorter.getUserObject();
		    // handle the sorter applied to tree
		    if(userObject instanceof DefaultMutableTreeNode){
		        userObject = ((DefaultMutableTreeNode)userObject).getUserObject();
		    }
		}else{
		    userObject = ((DefaultMutableTreeNode) value).getUserObject();			
		}
		// Per-node icons come from the DocumentData properties "LeafIcon", "ClosedIcon" and
		// "OpenIcon"; each must hold an Icon or the cast throws, and a missing one keeps the
		// renderer-wide default.
		if( userObject instanceof DocumentData )
		{
		    DocumentData data = (DocumentData)userObject;
		    Object obj = data.getProperty("LeafIcon");
		    if( obj != null )
		        leafIcon = (Icon) obj;
		    obj = data.getProperty("ClosedIcon");
		    if( obj != null )
		        closeIcon = (Icon) obj;
		    obj = data.getProperty("OpenIcon");
		    if( obj != null )
		        openIcon = (Icon) obj;
		}
		
		
		if (sel)
			setForeground(getTextSelectionColor());
		else
			setForeground(getTextNonSelectionColor());

		// A disabled tree always shows the renderer-wide icons; per-node icons are ignored here
		// and setIcon is not called, so the icon left from the previous row is what gets greyed.
		if (!tree.isEnabled()) {
			setEnabled(false);
			if (leaf) {
				setDisabledIcon(getLeafIcon());
			}
			else if (expanded) {
				setDisabledIcon(getOpenIcon());
			}
			else {
				setDisabledIcon(getClosedIcon());
			}
		}
		else {
			setEnabled(true);
			if (leaf) {
				if (leafIcon != null ) setIcon(leafIcon); else
					setIcon(getLeafIcon());
			}
			else if (expanded) {
				if( openIcon != null) setIcon(openIcon);
				else
				    setIcon(getOpenIcon());
			}
			else if( closeIcon == null )
			{
				setIcon(getClosedIcon());
			}
			else
			{
				setIcon(closeIcon);
			}
		}
		// Stored last so that paint() uses the selection state of the row being rendered.
		selected = sel;
		return this;
	}

	/**
	 * Paints the value.  The background is filled based on selected.
	 */
	public void paint(Graphics g) {
		// Only the label area right of the icon is filled, so the icon keeps the tree background.
		// A null selection color means no fill at all when the node is selected.
		Color bColor;

		if (selected) {
			bColor = getBackgroundSelectionColor();
		}
		else {
			bColor = getBackgroundNonSelectionColor();
			if (bColor == null)
				bColor = getBackground();
		}
		int                  imageOffset = -1;
		if (bColor != null) {
		    Icon currentI = getIcon();

		    imageOffset = getLabelStart();
		    g.setColor(bColor);
		    g.fillRect(imageOffset, 0, getWidth() - 1 - imageOffset,
			       getHeight());
		}
		// With drawsFocusBorderAroundIcon the focus rectangle starts at x 0 and takes in the icon;
		// otherwise it starts where the text begins, reusing the offset if the fill already worked
		// it out.
		if (hasFocus) {
	    	if (drawsFocusBorderAroundIcon) {
				imageOffset = 0;
			}
			else if (imageOffset == -1) {
	    	    imageOffset = getLabelStart();
			}
			bColor = getBorderSelectionColor();
			if (bColor != null) {
				g.setColor(bColor);
				g.drawRect(imageOffset, 0, getWidth() - 1 - imageOffset,
							   getHeight() - 1);
			}
	    }

		// Drawn after the fill and border so the icon and text stay on top of them.
		super.paint(g);

	}

	/**
	 * Returns the x where the text begins, or 0 when there is no icon or no text. Example: a
	 * 16-pixel icon with a gap of 4 gives 16 + 3 = 19.
	 */
	private int getLabelStart() {
	    Icon                 currentI = getIcon();

	    if(currentI != null && getText() != null) {
		    return currentI.getIconWidth() + Math.max(0, getIconTextGap() - 1);
		}
		return 0;
	}

	/**
	 * Overriden to return a slightly bigger preferred size.
	 *
	 */
	public Dimension getPreferredSize(){
	    // The 3 extra pixels leave room for the focus rectangle, which is drawn one pixel inside
	    // the right edge.
	    Dimension        retDimension = super.getPreferredSize();

	    if(retDimension != null)
	        retDimension = new Dimension(retDimension.width + 3, retDimension.height);

	    return retDimension;
	}
}
