/*
 * Lets the user choose the platform script language from names listed in the resources. Combo
 * positions and stored language codes map both ways, with position 0 to code 5 and position 1 to
 * code 1. Picking a different language asks for confirmation and restores the old selection if
 * declined. The chosen code is only held in the dialog until OK, which writes it to UIInfo if it
 * differs.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.OptionPaneEx;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

///////////////////////////////////////////////////////////////////////////
// SchemaPropertiesDlg

public class SchemaPropertiesDlg extends DialogEx
{
	public SchemaPropertiesDlg () {	super(true, "IDD_SCHEMA_PROPERTIES_DLG", 0);}

    /**
     * The selected language index (5 or 1).
     */
    int miSelectedLanguageIndex = 0;
	JComboBox mctrlLanguages           = null;

	// other members
	UIInfo minfo = new UIInfo();

    public void onInitDialog (Container dialogContainer){
		// initialization
        String str1 = getResource ("UNIX_SCRIPTING");
        String str2 = getResource ("TRANSFORMATION_LANGUAGE_1");

        JPanel dlgPanel = new JPanel(new GridLayout(2,0));
        JPanel northPanel = new JPanel( new BorderLayout());

        JPanel sizer = new JPanel( new BorderLayout());
        sizer.setBorder ( new EmptyBorder ( 5, 5, 5, 5 ) );
        sizer.add(new JLabel( str1 ), BorderLayout.WEST );
        sizer.add(new JLabel( str2 ),BorderLayout.CENTER);
        northPanel.add(sizer ,BorderLayout.NORTH);

		// The combo lists TRANSFORMATION_LANGUAGE_1, _2 and so on in resource order, so code 5
		// must match the first entry and code 1 the second.
		Vector languadgeTypes = getLanguageTypes();
		mctrlLanguages = new JComboBox (languadgeTypes);
        str1 = getResource("WINDOW_SCRIPTING");
 		northPanel = new JPanel(new BorderLayout());
 		sizer = new JPanel( new BorderLayout());
		sizer.setBorder ( new EmptyBorder ( 5, 5, 5, 5 ) );

        sizer.add(new JLabel( str1 ), BorderLayout.WEST );
        sizer.add(mctrlLanguages, BorderLayout.CENTER);
        northPanel.add(sizer,BorderLayout.NORTH);
		dlgPanel.add ( northPanel);

        dialogContainer.add(dlgPanel,BorderLayout.NORTH);

		// get the combo box
        miSelectedLanguageIndex = minfo.getPlatformScriptLanguage();
		// A stored code 1 selects position 1; a code other than 5 or 1 gives -1, which leaves the
		// combo with no selection.
		int index = getIndex( miSelectedLanguageIndex );
		mctrlLanguages.setSelectedIndex( index );
		// The listener is added after the initial selection, so setting that selection does not
		// ask for confirmation.
		mctrlLanguages.addActionListener( new SourceTableListAction());
	}

    class SourceTableListAction implements ActionListener {
        public void actionPerformed (ActionEvent arg0 ) {
            int newIndex = convertSelectedIndexToLanguageIndex( mctrlLanguages.getSelectedIndex() );
            int oldIndex = minfo.getPlatformScriptLanguage();

            if ( newIndex != oldIndex ) {
                // A return of 0 from the confirm dialog counts as acceptance.
                if ( OptionPaneEx.showConfirmDialog (getResource("WARNING")    // warning
                                                   , getResource("WARNING_TITLE"), 0 ) == 0 ) {
					// cache the selected Command
					miSelectedLanguageIndex = newIndex;
                }
                else {
					// reselect the original.
					int index = getIndex( oldIndex );
					// Restoring the selection fires this listener again; newIndex then equals
					// oldIndex, so that pass only caches the old code.
					mctrlLanguages.setSelectedIndex( index );
                }
            }
            else {
                miSelectedLanguageIndex = newIndex;
            }
        }
    }

    /**
     * Nothing is exchanged here; the chosen code is written in onOk.
     */
    public void onUpdate (boolean i , String s){
    }

	/**
	 * The loop stops at the first number with no resource, so a gap in the numbering hides every
	 * later language.
	 */
	public Vector getLanguageTypes()
	{
		int i = 1;
		Vector values = new Vector();
        String str1 = "TRANSFORMATION_LANGUAGE_";
		String str2 = null;
        str2 = getResource ( str1 + i );
        while (str2 != null){
			if (str2 != null)
			{
				values.addElement( str2 );
			}
          i++;
          str2 = getResource( str1 + i );
      }
      return values;
    }

	/**
	 * Converts a language code to its combo position, for example 5 to 0; any other code gives -1.
	 */
	public int getIndex (int ladguageIndex){

		if (ladguageIndex == 5)
		{
			return 0;
		}
		else if (ladguageIndex == 1)
		{
			return 1;
		}
		return -1;
	}

    /**
     * Converts a combo position back to a code, for example 0 to 5; any other position gives -1.
     */
    public int convertSelectedIndexToLanguageIndex(int selectedIndex) {
        if (selectedIndex == 0)
			return 5;
        else if (selectedIndex == 1)
			return 1;
		return -1;
    }

    public void onOk() {
		// UIInfo is written only when the code has changed.
		if( minfo.getPlatformScriptLanguage() != miSelectedLanguageIndex )
			minfo.setPlatformScriptLanguage( miSelectedLanguageIndex );

		super.onOk();
	}


} // SchemaPropertiesDlg
