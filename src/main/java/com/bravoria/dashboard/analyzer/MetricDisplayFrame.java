/*
 * Movable, resizable panel that shows a metric display inside a parent container, with a title bar
 * at the top and a resize button at the bottom right. Dragging either control shows a
 * black-bordered rubber band, a copy of both, at the top of the parent's z-order, and that copy
 * follows the new bounds. On mouse release the frame takes the rubber band's bounds, and the new
 * position or size is written into the MetricDisplayMDDataObj. For users who are neither
 * administrators nor allowed mViewResourceID, the dirty flag is cleared after that write.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.displayserver.MetricDisplayMDDataObj;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.DashSecurityManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class MetricDisplayFrame extends JPanel
{
	private EtchedBorder mPanelBorder = new EtchedBorder(EtchedBorder.RAISED);
	
	private javax.swing.JPanel mTitlePane = new javax.swing.JPanel(new java.awt.BorderLayout());
	private javax.swing.JLabel mTitleBar = new javax.swing.JLabel(new String(" "));
	
	/**
	 * Set by the first drag event on the title bar and cleared on release. The first event only
	 * starts the move; later events compute new bounds.
	 */
	private boolean mbDragging = false;
	private boolean mbResizing = false;
	
	/**
	 * These are mouse coordinates relative to the dragged control, not the frame. The real frame
	 * stays still until release, so later event coordinates are still comparable with this
	 * starting point.
	 */
	protected int miInitialMouseX;
	protected int miInitialMouseY;
	protected java.awt.Point mInitialLocation;
	protected java.awt.Dimension miInitialSize;
	/**
	 * Reused and returned by both getNewLocation and getNewSize.
	 */
	protected java.awt.Rectangle mBounds;
	
	private javax.swing.JButton mResizeButton;
	private javax.swing.JPanel mResizePanel = new javax.swing.JPanel(new java.awt.BorderLayout());
	/**
	 * The icon is static, so each new frame replaces the image shared by every frame.
	 */
	public static final ImageIcon mResizeIcon = new ImageIcon();
	
	/**
	 * This copy of the title bar and resize button is what the user sees move during a drag; the
	 * frame itself only jumps to its bounds on release.
	 */
	private javax.swing.JPanel mRubberBand;
	
	private javax.swing.JPanel mRbTitlePane = new javax.swing.JPanel(new java.awt.BorderLayout());
	private javax.swing.JLabel mRbTitleBar = new javax.swing.JLabel(new String(" "));
	
	private javax.swing.JButton mRbResizeButton;
	private javax.swing.JPanel mRbResizePanel = new javax.swing.JPanel(new java.awt.BorderLayout());
	public static final ImageIcon mRbResizeIcon = new ImageIcon();
	
	private MetricDisplayMDDataObj mMetricDisplayMDObj;
	
protected AnalyzerDocument mDocument;

protected java.util.ResourceBundle mResourceBundle; 

protected java.lang.String mViewResourceID;

	
public MetricDisplayFrame()
{
	this.setLayout(new BorderLayout());
	
	setSize(275,250);
		
	// The main frame must already exist when a display frame is built.
	mResourceBundle = FrameBase.getMainFrame().getResourceBundle();
	
	String szImageName  = ResourceLoaderHelper.getMessage(mResourceBundle,"IDI_RESIZE");		
	mResizeIcon.setImage(ResourceLoaderHelper.getImageFromJar(szImageName));
	mResizeButton = new javax.swing.JButton(mResizeIcon);
	mResizeButton.setBorder(new BevelBorder(BevelBorder.LOWERED));
	
	MetricDisplayMotionAdapter aMotionAdapter = new MetricDisplayMotionAdapter();

	mTitleBar.addMouseMotionListener(aMotionAdapter);
	mResizeButton.addMouseMotionListener(aMotionAdapter);

	MetricDisplayMouseAdapter aMouseAdapter = new MetricDisplayMouseAdapter();
	mTitleBar.addMouseListener(aMouseAdapter);
	mResizeButton.addMouseListener(aMouseAdapter);

	setBorder(mPanelBorder);

	mTitleBar.setHorizontalAlignment(SwingConstants.CENTER);
	
	mTitlePane.add("Center",mTitleBar);
	add("North",mTitlePane);
	
	mTitlePane.setBackground(new Color(SystemColor.activeCaption.getRGB()));
	mTitleBar.setForeground(new Color(SystemColor.activeCaptionText.getRGB()));
	
	mTitlePane.updateUI();
	
	//
	// Resize button becomes part of the south border
	//
	mResizePanel.add("East",mResizeButton);
	
	add("South",mResizePanel);
	
	// The rubber band's resize button also uses the shared mResizeIcon.
	mRbResizeButton = new javax.swing.JButton(mResizeIcon);
	mRbResizeButton.setBorder(new BevelBorder(BevelBorder.LOWERED));
	
	mRbResizePanel.add("East",mRbResizeButton);
	
	mRbTitleBar.setHorizontalAlignment(SwingConstants.CENTER);
	
	mRbTitlePane.add("Center",mRbTitleBar);
	
	mRbTitlePane.setBackground(new Color(SystemColor.activeCaption.getRGB()));
	mRbTitleBar.setForeground(new Color(SystemColor.activeCaptionText.getRGB()));
	
	mRbTitlePane.updateUI();

	mRubberBand = new javax.swing.JPanel(new java.awt.BorderLayout());
	mRubberBand.add("North",mRbTitlePane);
	mRubberBand.add("South",mRbResizePanel);
	
	// At this point the bounds are only the 275x250 set above, at the default location.
	mRubberBand.setBounds(getBounds());

	javax.swing.border.LineBorder aBorder = new javax.swing.border.LineBorder(java.awt.Color.black);
	mRubberBand.setBorder(aBorder);
	mResizeButton.setFocusPainted(false);
			
}

public MetricDisplayFrame(MetricDisplayMDDataObj metricDisplayObj)
{
	this();
	this.mMetricDisplayMDObj = metricDisplayObj;
}

boolean isAdminUser()
{
	// The non-short-circuit | always calls both checks.
	return (FrameworkUtilities.getIsAdministrator() | FrameworkUtilities.getIsSuperUser());
}

boolean isUserAuthorized(String resourceID)
{
	return DashSecurityManager.checkResourcePermission(resourceID);
}

public void setTitle(String title)
{
	mTitleBar.setText(title);
	mTitleBar.setToolTipText(title);
}

public String getTitle()
{
	return mTitleBar.getText();
}

public void setDisplayObject(MetricDisplayMDDataObj metricDisplayObj)
{
	this.mMetricDisplayMDObj = metricDisplayObj;
}

public MetricDisplayMDDataObj getDisplayObject()
{
	return mMetricDisplayMDObj;
}

private void beginMoveComponent(java.awt.event.MouseEvent event)
{
	// activate the dash object Dlg so user can move it
	mbDragging = true;
	mRbTitleBar.setText(getTitle());
	
	// Index 0 puts the rubber band at the top of the parent's z-order, so it paints over the frame
	// and its siblings.
	getParent().add(mRubberBand,0);
	
	// Only the location is recorded for a move; a resize records the size instead.
	mInitialLocation = getLocation();
	miInitialMouseX = event.getX();
	miInitialMouseY = event.getY();
}

private void endMoveComponent(java.awt.Rectangle rect)
{
	// deactivate the Dlg
	mbDragging = false;
	
	getParent().remove(mRubberBand);
	
	// Set rubberband invisible
	mRubberBand.setVisible(false);
	// set size --> location and size are now the same
	setBounds(mRubberBand.getBounds());
	
	onFrameMoved();
}

private void beginResizeComponent(java.awt.event.MouseEvent event)
{
	// activate the dash object Dlg so user can move it
	mbResizing = true;
	mRbTitleBar.setText(getTitle());
	getParent().add(mRubberBand,0);
	
	miInitialSize = getSize();

	miInitialMouseX = event.getX();
	miInitialMouseY = event.getY();
}

private void endResizeComponent(java.awt.Rectangle rect)
{
	// deactivate the Dlg
	mbResizing = false;

	getParent().remove(mRubberBand);
	// Set rubberband invisible
	mRubberBand.setVisible(false);
	// set size --> location and size are now the same
	setBounds(mRubberBand.getBounds());

	onFrameResized();
}

private java.awt.Rectangle getNewLocation(java.awt.event.MouseEvent event)
{
	mBounds = getBounds();

	// The new position is the start location plus the mouse offset, clamped only at zero. For
	// example, a frame at (100,80), pressed at (10,5) and now at (40,-100), gives (130,-25), which
	// is clamped to (130,0). There is no right or bottom limit.
	int iNewX = mInitialLocation.x + (event.getX() - miInitialMouseX);
	int iNewY = mInitialLocation.y + (event.getY() - miInitialMouseY);

	if( iNewX < 0 )
	{
		iNewX = 0;
	}

	if( iNewY < 0 )
	{
		iNewY = 0;
	}
	
	mBounds.setLocation(iNewX, iNewY);


	return mBounds;
}

private java.awt.Rectangle getNewSize(java.awt.event.MouseEvent event)
{
	mBounds = getBounds();

	// The size change is the mouse offset since the press. For example, an initial 275x250 pressed
	// at (5,5) and now at (-300,10) asks for -30x255, which checkMinimumSize then raises.
	int iNewWidth = (event.getX() - miInitialMouseX);
	int iNewHeight = (event.getY() - miInitialMouseY);
	
	
	java.awt.Dimension minSize = checkMinimumSize(miInitialSize.width + iNewWidth, miInitialSize.height + iNewHeight);
	mBounds.setSize(minSize.width, minSize.height);


	return mBounds;
}

private java.awt.Dimension checkMinimumSize(int width, int height)
{
	java.awt.Dimension titleSize = mTitleBar.getSize();
	java.awt.Dimension resizeButtonSize = mResizeButton.getSize();
	// The minimum height is the title bar plus the resize button, and the minimum width is the
	// button's width. A value below the minimum becomes minimum plus 5, while one equal to it is
	// kept. For example, a title 20 high and a 16x16 button give a minimum height of 36, so 30
	// becomes 41 and a width of -30 becomes 21.
	int minH = titleSize.height + resizeButtonSize.height;
	int minW = resizeButtonSize.width;
	
	if (height < minH)
		height = minH + 5;
		
	if (width < minW)
		width = minW + 5;
	
	return new java.awt.Dimension(width, height);
}

void onFrameResized()
{
	java.awt.Dimension size = getSize();
	
	mMetricDisplayMDObj.setProperty("Height", new Integer(size.height));
	mMetricDisplayMDObj.setProperty("Width", new Integer(size.width));

	// The new size is still stored, but for a user who is neither an administrator nor allowed
	// this resource the object's dirty flag is cleared afterwards.
	if (!isAdminUser() && (!isUserAuthorized(mViewResourceID)))
   		mMetricDisplayMDObj.setDirty(false);
	
}

public BrowserDocument getBrowserDocument()
{
	FrameBase frame = FrameBase.getMainFrame();
	return (BrowserDocument) frame.getActiveDocument();
}

void onFrameMoved()
{
	java.awt.Point pt = getLocation();
	
	
	mMetricDisplayMDObj.setProperty("XLocation",new Integer(pt.x));
	mMetricDisplayMDObj.setProperty("YLocation",new Integer(pt.y));
	
	
	if (!isAdminUser() && !isUserAuthorized(mViewResourceID))
	   		mMetricDisplayMDObj.setDirty(false);
}

public boolean onProperties()
{
	return true;	
}

public void onShowContextMenu(java.awt.event.MouseEvent event) 
{
	// to be overriden
}

class MetricDisplayMotionAdapter extends java.awt.event.MouseMotionAdapter
	{
		public void mouseDragged(java.awt.event.MouseEvent event)
		{
			// The current bounds are the default, so on the first drag event the rubber band
			// appears exactly over the frame.
			java.awt.Rectangle rect = getBounds();
			Object obj = event.getSource();
			
			if( obj == mTitleBar )
			{
				if( !mbDragging )
					beginMoveComponent(event);
				else
					rect = getNewLocation(event);
			}
			else
				if( obj == mResizeButton )
				{
					if( !mbResizing )
						beginResizeComponent(event);
					else
						rect = getNewSize(event);
				}
			// Hide Rubber band during drag and set new rubberband location
			mRubberBand.setVisible(false);
			mRubberBand.setBounds(rect);
			mRubberBand.setVisible(true);
			updateUI();
		}
	}

class MetricDisplayMouseAdapter extends java.awt.event.MouseAdapter
{
public void mouseReleased(java.awt.event.MouseEvent event) 
 {
	 Object obj = event.getSource();
		
	 // Both flags are checked on their own, so whichever operation is active ends here.
	 if( mbDragging )
	 	endMoveComponent(mRubberBand.getBounds());
	 if ( mbResizing)
	 	endResizeComponent(mRubberBand.getBounds());
	 	
	// Bring this frame back to the top of its parent
	getParent().add(MetricDisplayFrame.this,0);
	updateUI();
	
	 	
	// This relies on the active document being a BrowserDocument that holds an AnalyzerBrowserView
	// under this key.
	AnalyzerBrowserView analyzerBrowserView = (AnalyzerBrowserView)getBrowserDocument().getProperty("STATE_ANALYZER_BROWSERVIEW");
	analyzerBrowserView.forceUpdateMenuUI();
 }
 
 public void mouseEntered(java.awt.event.MouseEvent event) 
{
	Object obj = event.getSource();
	
	if( obj == mResizeButton )
	{
		mResizeButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.NW_RESIZE_CURSOR));
		updateUI();
	}
 }

 public void mouseExited(java.awt.event.MouseEvent event) 
 {
  	Object obj = event.getSource();
	if( obj == mResizeButton )
	 {	
		 mResizeButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
		 updateUI();
	}
 
 }
 
 public void mousePressed(java.awt.event.MouseEvent event) 
 {
 	Object obj = event.getSource();	
 	
 	// The modifiers must match exactly, so a right click while holding Shift or Ctrl does not open
 	// the context menu.
 	if (event.getModifiers() == java.awt.event.MouseEvent.BUTTON3_MASK)
 	{
 		onShowContextMenu(event);
 	}
 
 }
}

public void setDocument(AnalyzerDocument document)
{
	this.mDocument = document;
}
public AnalyzerDocument getDocument()
{
	return mDocument;
}


public boolean confirmDelete()
{
	//get dash object name
	String szObjName = mMetricDisplayMDObj.getTitle();
	
	Object[] args = new Object[1];
	args[0] = szObjName;
  	
  	// The object's title is passed as the message argument.
  	String szMessage = ResourceLoaderHelper.GetMessage(mResourceBundle, "IDS_CONFIRM_DELETE", args);
  	String szTitle = ResourceLoaderHelper.getMessage(mResourceBundle, "IDR_APPLICATION_TITLE");
  	
  	int response = OptionPaneEx.showConfirmDialog(szMessage, szTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	
  	// Only Yes returns true; No or closing the prompt returns false.
  	if (response == JOptionPane.YES_OPTION)
  		return true;
  	else
  		return false;
}
}
