package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.jaf.DialogEx;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog for picking a view, with a table of views and Group/Owner filters plus All/Public/Private
 * selection. The table only ever holds a placeholder row, and the filters are not wired to
 * anything.
 */
public class ViewOpenDlg extends DialogEx {
    boolean fComponentsAdjusted = false;
    JPanel viewsPanel = new JPanel();
    JTable viewTable = new JTable();
    JPanel selectGroupPanel = new JPanel();
    ButtonGroup selectGroup = new ButtonGroup();
    JRadioButton allButton = new JRadioButton();
    JRadioButton publicButton = new JRadioButton();
    JRadioButton privateButton = new JRadioButton();
    JPanel filterPanel = new JPanel();
    JLabel groupLabel = new JLabel();
    JComboBox groupDropList = new JComboBox();
    JLabel ownerLabel = new JLabel();
    JComboBox ownerDropList = new JComboBox();
    TitledBorder filterPanelBorder = new TitledBorder("Filter");
    TitledBorder selectBorder = new TitledBorder("Select");

    DefaultTableModel viewTableModel = new DefaultTableModel();


    //------------------------------------------------------------------------
    public ViewOpenDlg(Frame parent, boolean modal) {
        // The components are created in onInitDialog, which the DialogEx constructor is expected
        // to call.
        super(parent, modal, "IDD_VIEW_OPEN_DLG", 0);

        setSize(430, 332);
        setVisible(false);

        addWindowListener(new ViewOpenDlg.SymWindow(this));
    }

    // Adjusts the location of the components on the dialog by the insets
    // on the first call.
    public void addNotify() {
        // The size is captured before super.addNotify() because the native peer creates the insets
        // that are then added to it.
        Dimension origSize = getSize();
        super.addNotify();

        // Is this the first time addNotify is invoked?
        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        Insets insets = getInsets();
        // Enlarges the dialog by its insets so that the original 430x332 size is the usable client
        // area.
        setSize(insets.left + insets.right + origSize.width, insets.top + insets.bottom + origSize.height);
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    //------------------------------------------------------------------------
    public ViewOpenDlg(String title) {
        this();
        setTitle(title);
    }

    //------------------------------------------------------------------------
    public ViewOpenDlg() {
        this((Frame) null, true);
    }

    //------------------------------------------------------------------------
    public static void main(String args[]) {
        (new ViewOpenDlg()).setVisible(true);
    }

    //------------------------------------------------------------------------
    public void setVisible(boolean b) {
        if (b) {
            // Every time the dialog is shown, it is moved back to (50, 50), overriding any
            // setLocationRelativeTo.
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    //------------------------------------------------------------------------
    void ViewOpenDlg_WindowClosing(WindowEvent event) {
        this.dispose();
    }

    //------------------------------------------------------------------------
    // The components are laid out with a LayoutManager so the dialog can be
    // resized.
    //------------------------------------------------------------------------
    public void onInitDialog(Container contentPane) {
        layoutControls(contentPane);
    }

    //------------------------------------------------------------------------
    // Layout the controls for this dialog.
    //------------------------------------------------------------------------
    void layoutControls(Container contentPane) {
        // set up the pane
        GridBagLayout gridbag = new GridBagLayout();
        // One GridBagLayout instance is shared by the content pane, filterPanel and
        // selectGroupPanel; GridBagLayout keeps its constraints per component, so sharing is
        // allowed.
        contentPane.setLayout(gridbag);

        // create the constraints
        GridBagConstraints constraints = new GridBagConstraints();

        // Define an inset border
        constraints.insets = new Insets(8, 8, 8, 8);

        // Create the views panel
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        // REMAINDER makes the views panel fill the whole first row, and weighty 1.0 gives it all
        // the extra height.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        contentPane.add(viewsPanel, constraints);
        {
            constraints.fill = GridBagConstraints.BOTH;
            // RELATIVE puts the filter panel next to last in its row, so the select panel, added
            // with REMAINDER, ends the row beside it.
            constraints.gridwidth = GridBagConstraints.RELATIVE;

            // Create the Filter panel
            constraints.weighty = 0.0;
            constraints.weightx = 1.0;
            filterPanel.setBorder(filterPanelBorder);
            contentPane.add(filterPanel, constraints);
            {
                // Create the Select Group panel
                selectGroupPanel.setBorder(selectBorder);
                constraints.gridwidth = GridBagConstraints.REMAINDER;
                contentPane.add(selectGroupPanel, constraints);
            }
            // Create the views table
            viewsPanel.setLayout(new BorderLayout());
            JScrollPane scrollPane = new JScrollPane(viewTable);
            scrollPane.setOpaque(true);
            viewsPanel.add(BorderLayout.CENTER, scrollPane);

            viewTable.setAutoCreateColumnsFromModel(true);
            viewTableModel.setColumnIdentifiers(new String[]{"View Name", "Description"}); // column headings
            // The table is seeded with a single placeholder row; it is never filled from real
            // data.
            Object[] row = new Object[]{"<no views available>", "<none>"};
            viewTableModel.addRow(row);
            viewTable.setModel(viewTableModel);

            {
                // Stuff does not scroll without a viewport.
                scrollPane.getViewport().add(viewTable);
            }
        }

        // Create the components for the Filter panel
        {
            // setup the filterPanel
            filterPanel.setLayout(gridbag);
            // The constraints object is reused, so its earlier settings carry over, and every
            // field that matters is reset before each add.
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;

            // Create the Group label
            constraints.fill = GridBagConstraints.BOTH;
            constraints.gridwidth = GridBagConstraints.RELATIVE;
            groupLabel.setText("Group");
            filterPanel.add(groupLabel, constraints);

            // Create the Group drop list
            constraints.weightx = 1.0;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            filterPanel.add(groupDropList, constraints);

            // Create the Owner label
            constraints.weightx = 0.0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.gridwidth = GridBagConstraints.RELATIVE;
            ownerLabel.setText("Owner");
            filterPanel.add(ownerLabel, constraints);

            // Create the Owner drop list
            constraints.weightx = 1.0;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            filterPanel.add(ownerDropList, constraints);
        }

        // Create the components for the Select Group panel
        {
            // Tighter insets apply only to the radio buttons; the constraints object is never
            // reset back to 8 afterwards.
            constraints.insets = new Insets(2, 2, 2, 2);
            // setup the selectGroupPanel
            selectGroupPanel.setLayout(gridbag);

            constraints.weightx = 1.0;
            constraints.weighty = 0.0;
            constraints.fill = GridBagConstraints.BOTH;
            // REMAINDER gives each radio button its own row, which stacks them vertically.
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            allButton.setText("All");
            publicButton.setText("Public");
            privateButton.setText("Private");

            // Select All should be the default so make sure that it is selected
            allButton.setSelected(true);

            // Add the buttons to the panel
            selectGroupPanel.add(allButton, constraints);
            selectGroupPanel.add(publicButton, constraints);
            selectGroupPanel.add(privateButton, constraints);
            // And make sure that they are in a ButtonGroup so that only one at a time
            // can be selected
            selectGroup.add(allButton);
            selectGroup.add(publicButton);
            selectGroup.add(privateButton);
        }
    }

    //------------------------------------------------------------------------
    //InnerClass for Window Event Adapter
    //------------------------------------------------------------------------
    static class SymWindow extends WindowAdapter {
        private final ViewOpenDlg owner;

        SymWindow(ViewOpenDlg aViewOpenDlg) {
            owner = aViewOpenDlg;
        }

        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            // Only close events from this dialog are handled; the closing handler disposes it.
            if (object == owner)
                owner.ViewOpenDlg_WindowClosing(event);
        }
    }
}
