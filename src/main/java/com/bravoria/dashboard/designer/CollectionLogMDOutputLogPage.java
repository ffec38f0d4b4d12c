/*
 * Shows a task's output log as a read-only page of text, one window of lines at a time. getLogFile
 * starts a GetLogFileTask thread that fetches the whole log from the server proxy as a Vector of
 * lines. The thread then picks the first or the last window, depending on atBottom, and calls
 * displayLines. The five buttons share MyActionListener, which sizes the window to fit the text
 * area and moves the half-open range currentStart..currentEnd over the cached logFile without
 * fetching again; only Refresh fetches again. setCollectionLogMDObject must be called before any
 * load, because the task reads the host name and ID from mObj.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IProxy;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class CollectionLogMDOutputLogPage extends TabbedPageView
{
	final Insets	INSETS				= new Insets(10, 10, 10, 10);
	ResourceBundle	bundle				= FrameBase.getMainFrame().getResourceBundle();
	protected CollectionLogMDDataObj mObj =	 null;
	JTextArea		mCntrlOutputLogField	= new JTextArea();
	JTable			logTable				= new JTable();
	JList           logList             = new JList() ;
	JButton			topButton			= new JButton();
	JButton			bottomButton			= new JButton();
	JButton			pgUpButton			= new JButton();
	JButton			pgDnButton			= new JButton();
	JButton			refreshButton		= new JButton();
	/**
	 * Start and end of the shown range, with the end exclusive; both stay -1 until the first load.
	 */
	int				currentStart			= -1;
	int				currentEnd			= -1;
	/**
	 * Lines per window; 50 is used only until a button press recomputes it from the text area
	 * height.
	 */
	int				incriment			= 50;
	/**
	 * When true, a reload shows the tail of the log instead of its head.
	 */
	boolean			atBottom			= false;
	/**
	 * The cached log, one String per element; it stays null until a load succeeds, and each
	 * navigation button does nothing while it is null.
	 */
	Vector          logFile             = null;

	public Insets getInsets()
	{
		return INSETS;
	}

	public void setCollectionLogMDObject(CollectionLogMDDataObj obj)
	{
		mObj	=	obj;
	}
	// Create the view even all the widgets in the page
	public void onCreateView()
	{
		 mCntrlOutputLogField.setEditable(false);

		setPageTitle(ResourceLoaderHelper.getMessage(bundle, "IDS_OUTPUT_LOG_LABEL"));

		setLayout(new BorderLayout(10, 10));

		JPanel panel = new JPanel(new GridLayout(1, 1));

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(mCntrlOutputLogField);
		JPanel panel1 = new JPanel(new GridLayout(0, 5, 10, 10));

		topButton	= new JButton(ResourceLoaderHelper.getMessage(bundle, "IDS_TOP_BUTTON_LABEL"));
		bottomButton	= new JButton(ResourceLoaderHelper.getMessage(bundle, "IDS_BOTTOM_BUTTON_LABEL"));
		pgUpButton	= new JButton(ResourceLoaderHelper.getMessage(bundle, "IDS_PGUP_BUTTON_LABEL"));
		pgDnButton	= new JButton(ResourceLoaderHelper.getMessage(bundle, "IDS_PGDN_BUTTON_LABEL"));
		refreshButton	= new JButton(ResourceLoaderHelper.getMessage(bundle, "IDS_REFRESH_BUTTON_LOAD_LABEL"));
		MyActionListener mActionListener	= new MyActionListener();

		topButton.addActionListener(mActionListener);
		pgUpButton.addActionListener(mActionListener);
		refreshButton.addActionListener(mActionListener);
		pgDnButton.addActionListener(mActionListener);
		bottomButton.addActionListener(mActionListener);

		panel1.add(topButton);
		panel1.add(pgUpButton);
		panel1.add(refreshButton);
		panel1.add(pgDnButton);
		panel1.add(bottomButton);
 
		add(scrollPane, BorderLayout.CENTER);
		add(panel1, BorderLayout.SOUTH);
	}

	// Update this page by getting the output log file.
	public void getLogFile()
	{

		// The fetch runs on its own thread, so this method returns at once.
		GetLogFileTask taskThread	= new GetLogFileTask(this);
		taskThread.start();  
   }

	// thread used to get the log file.
	static class GetLogFileTask extends Thread
	{
		private final CollectionLogMDOutputLogPage outerPage;

		GetLogFileTask(CollectionLogMDOutputLogPage collectionLogMDOutputLogPage)
		{
			outerPage	= collectionLogMDOutputLogPage;
		}

		public void run()
		{
			FrameBase.getMainFrame().setStatusMessage("Loading task log...");

			// The cursor returned here is put back in finally, and the status message is cleared
			// there too, whether or not the fetch fails.
			Cursor saveCursor = FrameBase.setCursor(null);
			try
			{
				IProxy proxy = DashboardDocument.getServerApplicationObject().getProxy();
				// The ID property is parsed from a String, so a non-numeric ID throws and lands in
				// the catch, which shows the exception message in the text area.
				outerPage.logFile	= proxy.getInstanceLogContents((String) outerPage.mObj.getProperty("CollectionLogHostName"),new Integer((String)outerPage.mObj.getProperty("CollectionLogID"))); 
				if (!outerPage.atBottom)
				{
					outerPage.currentStart	 = 0;
					outerPage.currentEnd	= outerPage.currentStart + outerPage.incriment;
				}
				else
				{
					outerPage.currentEnd	= outerPage.logFile.size();
					// Tail window: with 120 lines and a window of 50, end is 120 and start is 70;
					// a log shorter than the window starts at 0.
					outerPage.currentStart = outerPage.currentEnd - outerPage.incriment;
					if (outerPage.currentStart < 0)
					{
						outerPage.currentStart	= 0;
					}
				}

				if (outerPage.currentEnd > outerPage.logFile.size())
				{
					outerPage.currentEnd	=	outerPage.logFile.size();
				}
				outerPage.displayLines() ;
				// After a successful load the button label changes from the load text to the
				// refresh text.
				outerPage.refreshButton.setText(ResourceLoaderHelper.getMessage(outerPage.bundle, "IDS_REFRESH_BUTTON_LABEL"));
			}
			catch (Exception e)
			{
				outerPage.mCntrlOutputLogField.setText(e.getMessage());
			}
			finally
			{
				FrameBase.setCursor(saveCursor);
				FrameBase.getMainFrame().setStatusMessage("");
			}

		}
	}
	public class MyActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object object	= e.getSource();
			// The window size is the number of font lines that fit in the text area, less two: a
			// 600-pixel area with 15-pixel lines gives 38.
			incriment	=( mCntrlOutputLogField.getHeight()	/ mCntrlOutputLogField.getFontMetrics(mCntrlOutputLogField.getFont()).getHeight())-2 ;
			if (object == topButton)	{
				if (logFile == null || currentStart == 0)
				{
					return;
				}
				currentStart = 0;
				currentEnd	= currentStart + incriment;
				if (currentEnd > logFile.size())
				{
					currentEnd	= logFile.size();
					// atBottom is also set when the whole log fits in the top window, so the next
					// refresh shows the tail.
					atBottom = true;
				}
				else
				{
					atBottom = false;
				}
				displayLines() ;
			}
			else if (object == bottomButton) {
				if (logFile == null || currentEnd == logFile.size()) {
					return;
				}
				currentEnd = logFile.size();
				currentStart = currentEnd - incriment;
				if (currentStart < 0)
				{
					currentStart	= 0;
				}
				atBottom = true;
				displayLines();
			}
			else if (object == pgUpButton) {
				if (logFile == null || currentStart == 0){
					return;
				}
				// Steps back one window: from start 20 with 38 lines per window, the start clamps
				// to 0 and the end becomes 38.
				currentStart = currentStart - incriment;
				if (currentStart < 0)
				{
					currentStart	= 0;
				}
				currentEnd	= currentStart + incriment;
				if (currentEnd > logFile.size())
				{
					currentEnd	= logFile.size();
					atBottom = true;
				 }
				 else
				 {
					 atBottom = false;
				 }
				 displayLines();
			 }
			 else if (object == pgDnButton) {
				 if (logFile == null || currentEnd == logFile.size()) {
					return;
				 }
				 // Moves forward one window from the end: with 100 lines, end 76 becomes 114, is
				 // clamped to 100 and marks the bottom, and start becomes 62.
				 currentEnd = currentEnd + incriment;
				 if (currentEnd > logFile.size())
				 {
					currentEnd	= logFile.size();
					atBottom = true;
				 }
				 else {
					atBottom = false;
				 }
				 currentStart = currentEnd - incriment;
				 if (currentStart < 0)
				 {
				 	currentStart	= 0;
				 }
				 displayLines() ;
		    }
				else if (object == refreshButton)
				{
					// Only Refresh reloads from the server; the other buttons page through the
					// cached copy.
					getLogFile();
				}
		    }
	}
				/**
				 * Joins the elements from currentStart up to but not including currentEnd, each
				 * followed by a newline, and replaces the whole text area contents with them.
				 */
				void displayLines() {
					String lines = new String();
					for (int i = currentStart; i < currentEnd; i++) {
						lines	= lines + (String) logFile.elementAt(i) + '\n';
					}
					mCntrlOutputLogField.setText(lines);
				}

	}
