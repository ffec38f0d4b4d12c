/*
 * Renders JList rows as check-list entries, with a checked or unchecked icon taken from each
 * CheckListCellValue's state, its text, and the list's selection or normal colors. The constructor
 * loads both images into static icons that all renderers share. A separate per-row icon vector,
 * filled by setIcon and flipped by toggleIcon, is read by getIcon but not during rendering.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Component;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

class
CheckListCellRenderer extends JLabel implements ListCellRenderer {
	
	public static final ImageIcon mCheckedIcon = new ImageIcon();
	public static final ImageIcon mUnCheckedIcon = new ImageIcon();

	Vector mCellImages = new Vector();
	protected static Border mEmptyBorder;

public CheckListCellRenderer(){
	mEmptyBorder = BorderFactory.createEmptyBorder(2,2,2,2);
	setOpaque(true);
	// The image names are looked up by resource key, so the main frame and its bundle must already
	// exist before a renderer is constructed.
	ResourceBundle lBundle = FrameBase.getMainFrame().getResourceBundle();
	String lImageName = ResourceLoaderHelper.getMessage(lBundle,"IDI_CHECKED");
	mCheckedIcon.setImage(ResourceLoaderHelper.getImageFromJar(lImageName));
	lImageName = ResourceLoaderHelper.getMessage(lBundle,"IDI_UNCHECKED");
	mUnCheckedIcon.setImage(ResourceLoaderHelper.getImageFromJar(lImageName));
	
}
public
Component getListCellRendererComponent(JList list, Object value,int index, boolean isSelected, boolean cellHasFocus){
		// Values of other types keep the icon and text left from the previous row rendered.
		if (value instanceof CheckListCellValue) {
			CheckListCellValue lCellValue = (CheckListCellValue)value;
			if (lCellValue.isChecked() == true) {
				setIcon(mCheckedIcon);
			}else {
				setIcon(mUnCheckedIcon);
			}
			setText(lCellValue.toString());
		}

		if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}else{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
		setEnabled(list.isEnabled());
		setFont(list.getFont());
		return this;

}

/**
 * Appends whatever the index, so rows must be registered in index order.
 */
public
void setIcon(int index,ImageIcon icon) { mCellImages.addElement(icon); }
public 
void toggleIcon(int index,JList l){
	// Compares by identity against the shared static icons; an index past the vector's size
	// throws.
	if (((ImageIcon)mCellImages.elementAt(index)) == mCheckedIcon){
		mCellImages.setElementAt(mUnCheckedIcon,index);
	}else {
		mCellImages.setElementAt(mCheckedIcon,index);
	}
	l.repaint(0L);
}
public
ImageIcon getIcon(int index){ 
	// With no rows registered, every index reads as unchecked.
	if(mCellImages.size() == 0) return mUnCheckedIcon; 
	else return (ImageIcon)mCellImages.elementAt(index);
}
}
