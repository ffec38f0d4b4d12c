package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * StatusBar is a control panel which is placed usually at the bottom of the frame, 
 * it is used to display the information of current status.
 */
public class StatusBar extends JPanel {

	Hashtable mrgPanes = new Hashtable();
	SoftBevelBorder softBevelBorder = new SoftBevelBorder(BevelBorder.RAISED);
	SoftBevelBorder softBevelBorder1 = new SoftBevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorder = new BevelBorder(BevelBorder.LOWERED);
	JPanel mcntrlStatusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,0));
	
	public final static String ID_INDICATOR_CAPS = "ID_INDICATOR_CAPS";
	public final static String ID_INDICATOR_NUM  = "ID_INDICATOR_NUM";
	public final static String ID_INDICATOR_SCRL = "ID_INDICATOR_SCRL";
	public final static String ID_INDICATOR_MESSAGE = "ID_INDICATOR_MESSAGE";
	public final static String ID_MESSAGE_PANE = "ID_MESSAGE_PANE"; 

	public StatusBar()
	{
		setLayout(new BorderLayout());
		setBorder(softBevelBorder);
	}

	/**
	 * set indicator name for Status Bar
	 */
	public void setIndicator(String[] arrIDInfo)
	{
		createIndicators(arrIDInfo);
	}

/**
 * create indicator panes.
 * @param arrIDInfo array of string
 */
	void createIndicators(String[] arrIDInfo)
	{
		// arrIDInfo[0] must be the key of the central message pane. An empty array throws
		// ArrayIndexOutOfBoundsException.
		JLabel indicatorMessage = new JLabel();
		indicatorMessage.setBorder(softBevelBorder1);
		
		//store message indicator
		mrgPanes.put(arrIDInfo[0],indicatorMessage);
		//set each indicator with correct size.
		for (int i = 1; i < arrIDInfo.length; i++) {
		
			String ID = arrIDInfo[i];
			String lableName = "";
			
			// Blank text sets each pane's starting width. createWhiteSpace adds two extra blanks,
			// so CAPS gets 6 spaces. Unknown IDs get an empty label.
			if ( ID.equals(StatusBar.ID_INDICATOR_CAPS) || ID.equals(StatusBar.ID_INDICATOR_SCRL) )
				lableName = createWhiteSpace(4);
			else if ( ID.equals(StatusBar.ID_INDICATOR_NUM) )
				lableName = createWhiteSpace(3);
			else if ( ID.equals(StatusBar.ID_INDICATOR_MESSAGE) )
				lableName = createWhiteSpace(11);		
		
			JLabel lablePane = new JLabel(lableName);
			lablePane.setOpaque(true);
			lablePane.setBorder(softBevelBorder1);
			mcntrlStatusPanel.add(lablePane);
			mrgPanes.put(ID,lablePane);		
		}
		add(mcntrlStatusPanel,BorderLayout.EAST);
		add(indicatorMessage, BorderLayout.CENTER);
		// Must run after the panes are stored, because only panes that exist get a key binding.
		registerKeyboardAction();
	}

	/**
	 * register keyboard action event for CapsLok,NumLock & ScrollLock.
	 */
	protected void registerKeyboardAction()
	{
	
		// Each lock key flips its pane between the label text and blanks. The pane shows the key's
		// state only if it started in step with the real lock.
		if ( getPane(StatusBar.ID_INDICATOR_CAPS ) != null )
		{
			registerKeyboardAction(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					String szText = getPane(StatusBar.ID_INDICATOR_CAPS).getText();
					if ( szText.equals("CAPS") )
					{
						String szKey = createWhiteSpace(4);
						setPaneText(StatusBar.ID_INDICATOR_CAPS, szKey);
					}
					else
					{
						setPaneText(StatusBar.ID_INDICATOR_CAPS,"CAPS");
					}
				} 
			},
			KeyStroke.getKeyStroke(KeyEvent.VK_CAPS_LOCK, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
		
		if ( getPane(StatusBar.ID_INDICATOR_NUM ) != null )
		{
			registerKeyboardAction(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					String szText = getPane(StatusBar.ID_INDICATOR_NUM).getText();
					if ( szText.equals("NUM") )
					{
						String szKey = createWhiteSpace(3);
						setPaneText(StatusBar.ID_INDICATOR_NUM, szKey);
					}
					else
					{
						setPaneText(StatusBar.ID_INDICATOR_NUM,"NUM");
					}
				} 
			},
			KeyStroke.getKeyStroke(KeyEvent.VK_NUM_LOCK, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
		
		if ( getPane(StatusBar.ID_INDICATOR_SCRL ) != null )
		{
			registerKeyboardAction(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					String szText = getPane(StatusBar.ID_INDICATOR_SCRL).getText();
					if ( szText.equals("SCROLL") )
					{
						// This clears with 3 blanks, giving 5 spaces, not the 6 set at creation.
						String szKey = createWhiteSpace(3);
						setPaneText(StatusBar.ID_INDICATOR_SCRL, szKey);
					}
					else
					{
						setPaneText(StatusBar.ID_INDICATOR_SCRL,"SCROLL");
					}
				} 
			},
			KeyStroke.getKeyStroke(KeyEvent.VK_SCROLL_LOCK, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}

	/**
	 * create whitespace for each indicator.
	 * @param nSize number of extra blanks.
	 * @return an instance of String to create blank string with size nSize.
	 */
	protected String createWhiteSpace(int nSize)
	{
			// The result is always nSize+2 spaces long, for example 11 gives 13.
			String szSpace = new String(" ");
			for (int k = 0; k < nSize; k++)
			{
				szSpace += " ";
			}	
			szSpace += " ";
			
			return szSpace;
	}

	/**
	 * show Progress Meter when such process is operating.
	 */
	public void showProgressMeter(boolean bShow)
	{
		try
		{
			//set correct indications.
			if( bShow)
			{
				// Only works if ID_INDICATOR_MESSAGE was one of the IDs passed to setIndicator.
				// Otherwise mesLable is null, and the catch below swallows the
				// NullPointerException.
				JLabel mesLable = (JLabel)mrgPanes.get(ID_INDICATOR_MESSAGE);
				String szEmptyText = "";
				mesLable.setText(szEmptyText);

				Image progreImage = ResourceLoaderHelper.getImageFromJar("images/progress.gif");
				ImageIcon progressIcon = new ImageIcon( progreImage );
				mesLable.setIcon(progressIcon);
			}
			else
			{
				JLabel mesLable = (JLabel)mrgPanes.get(ID_INDICATOR_MESSAGE);
				mesLable.setIcon(null);
				String szEmptyText = createWhiteSpace(11);
				mesLable.setText(szEmptyText);
			}
			
			
		}
		catch(Throwable t) 
		{
			//no exception when failed to load the image
		}
		
	}

	/**
	 * set pane label with specific text.
	 * @param sID String - pane indicator name
	 * @param sText String - corresponding text.
	 */

	public void setPaneText(String sID, String sText)
	{
		// An unknown sID throws NullPointerException.
		JLabel paneLabel = (JLabel)mrgPanes.get(sID);
		paneLabel.setText(sText);
	}

	/**
	 * set pane size for the label JLabel.
	 * @param sID String - pane indicator name
	 * @param nCount int - size numbers of pane indicator.
	 */
	
	void setPaneSize(String sID, int nCount)
	{
		
		String szEmptyText = createWhiteSpace(nCount);
		JLabel mesLable = (JLabel)mrgPanes.get(sID);
		mesLable.setText(szEmptyText);
		
	}

	/**
	 * get pane indicator details.
	 * @param sIDPane String - pane indicator name
	 * @return indicator pane instance JLabel.
	 */
	
	JLabel getPane(String sIDPane)
	{
		// Returns null for IDs that were never created; callers test for this.
		return (JLabel)mrgPanes.get(sIDPane);
	}

}
