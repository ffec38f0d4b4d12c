/*
 * Shows a read-only, word-wrapped message area and, on Next, applies a package to the database
 * chosen on a ConnectDatabaseInformationPanel. Each message goes both to the area and, when one is
 * set, to the inherited log file.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import java.awt.GridLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FinishUpgradeWarehousePanel extends WizardPanel {
	public WizardPanel[] myPanels;
	JTextArea messages = new JTextArea();
	JScrollPane scroller = new JScrollPane();

	/**
	 * FinishUpgradeWarehousePanel constructor.
	 * @param b java.lang.String
	 */
	public FinishUpgradeWarehousePanel(String b) {
		super(b);
		setLayout(new GridLayout(1,1));
		scroller.getViewport().add(messages);
		add(scroller);
		messages.setEditable(false);
		messages.setLineWrap(true);
		messages.setWrapStyleWord(true);
		this.updateUI();
	}
	public String getDescription() { return getResource("IDS_FINISH_UPGRADE_WAREHOUSE_MESSAGE"); }
	public void onInitialize() {
		messages.setText(new String());
	}
	public void writeMessage(String m) {
		messages.append(m);
		// Log write errors are ignored so the message still appears on screen.
		try { if (logFile != null) { logFile.write(m); logFile.flush(); } } catch (Exception e) { ; }
		// Moving the caret to the end scrolls the area to the newest message.
		messages.setCaretPosition(messages.getText().length());
		messages.getRootPane().updateUI();
	}
	public boolean onNextCommand(WizardPanel[] thePanels) {

  		messages.setText(new String());

		// Upgrade an existing metrics warehouse
		writeMessage("Upgrade an existing metrics warehouse\n");

		ConnectDatabaseInformationPanel prevPanel = null;
		// With no break, the last matching panel is used; with none, null is passed to apply.
		for (int i = 0; i < thePanels.length; ++i)
			if (thePanels[i] instanceof ConnectDatabaseInformationPanel)
				prevPanel = (ConnectDatabaseInformationPanel)thePanels[i];

		ApplyPackage db = new ApplyPackage(messages,logFile);
		db.apply(prevPanel);

		writeMessage("Operation complete.\n");

	  	// Returns true whatever apply did, so the wizard always moves on.
	  	return true;
	}

	/**
	 * Return true to allow moving back to the previous panel.
	 */
	public boolean onBackCommand() {
		return true;
	}
	public boolean onCancelCommand() { return true; }
}
