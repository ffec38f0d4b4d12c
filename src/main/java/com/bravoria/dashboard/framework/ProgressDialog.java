/*
 * Shows a dialog with a status label and a progress bar that follow a LongTask. A Swing timer
 * polls the task once a second and disposes the dialog when the task is interrupted or done.
 * Construction builds a ProgressPanel, adds it to the content pane and starts both the task and
 * the timer, so the work begins before callers make the dialog visible. The label lives on the
 * dialog's taskOutput field, but the panel creates it and the timer keeps it updated.
 */
package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.utilities.LongTask;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class ProgressDialog extends JDialog
{
	
	/**
	 * Owned by the dialog but created and set by ProgressPanel; it is null until the panel is
	 * built.
	 */
	JLabel taskOutput;
	
	public ProgressDialog (JDialog dialog, String title, boolean modal, LongTask task)
	{
		super();
		// This constructor always makes the dialog modal; the modal flag only decides whether the
		// applet frame is disabled.
		setModal (true);
		setTitle (title);
		setResizable (false);
		if (modal)
		{
			ableAppletModal();
		}
		// Closing the window has no effect, so the dialog goes away only when the timer disposes
		// it.
		setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);
		setUpProgressPanel (task);
	}
	
	public ProgressDialog (Frame f, String title, boolean modal, LongTask task)
	{
		super (f, title, modal);
		
		if (modal)
		{
			ableAppletModal();
		}
		setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);
		setUpProgressPanel (task);
	}
	
	/**
	 * Disables the applet's frame only when an Application exists and reports it runs as an
	 * applet; otherwise it does nothing.
	 */
	private void ableAppletModal()
	{
		Application app = Application.getApplication();
		if (app != null && app.isRunningAsApplet())
		{
			Component component = Application.getApplet().getFrame();
			
			component.setEnabled (false);
			
		}
	}
	
	private void setUpProgressPanel (LongTask task)
	{
		// The dialog is passed twice: once as the owner of the status label and once as the window
		// the timer disposes.
		ProgressPanel progressPanel = new ProgressPanel (this, task, this);
		getContentPane().add (progressPanel);
		// Starting here means the task runs from the moment of construction.
		progressPanel.start();
	}

static class ProgressPanel extends JPanel
{
    JProgressBar mProgressBar;
    Timer timer;
    LongTask mTask;
    ProgressDialog mPDialog;
    final ProgressDialog dialog;
    
    public ProgressPanel (final ProgressDialog dialog, LongTask task, ProgressDialog pDialog)
    {
        super();
        this.dialog = dialog;
        mTask = task;
        mPDialog = pDialog;
        
        dialog.taskOutput = new JLabel ("Initializing...");
        dialog.taskOutput.setFont (new Font (null, Font.PLAIN, 11));
        // The bar's maximum is the task length, while the timer sets values from
        // getPercentComplete(), so the bar reads as a percentage only when the length is 100.
        mProgressBar = new JProgressBar (0, mTask.getTaskLength());
        mProgressBar.setPreferredSize (new Dimension(375,20));
        mProgressBar.setStringPainted (true);
        setLayout (new BorderLayout());
        
        JPanel westPanel = new JPanel();
        Border emptyBorder = new EmptyBorder (5,0,0,0);
        westPanel.setBorder (emptyBorder);
        westPanel.setLayout (new BorderLayout (0,5));
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout (new BorderLayout (0,2));
        centerPanel.add ("North", dialog.taskOutput);
        centerPanel.add ("Center", mProgressBar);
        JPanel centerOuter = new JPanel();
        centerOuter.setLayout (new BorderLayout());
        JPanel centerOuterOuter = new JPanel();
        centerOuterOuter.setLayout (new BorderLayout());
        JButton cancel = new JButton ("Cancel");
        centerOuterOuter.add ("North", cancel);
        centerOuter.add ("North", centerOuterOuter);
        westPanel.add ("North", centerPanel);
        JPanel masterCenterPanel = new JPanel();
        masterCenterPanel.setLayout (new BorderLayout());
        masterCenterPanel.add ("North", westPanel);
        add ("North", masterCenterPanel);
        
        // poll the task once a second and close the dialog when it ends
        timer = new Timer (1000, new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                // Interruption is checked first, so an interrupted task closes the dialog without
                // a final progress update.
                if (mTask.isTaskInterrupted())
                {
                    timer.stop();
                    mPDialog.dispose();
                    return;
                }
                mProgressBar.setValue (mTask.getPercentComplete());
                dialog.taskOutput.setText (mTask.getMessage());
                // The timer is stopped before disposing, so no later tick touches the closed
                // dialog; the last values are written once more first.
                if (mTask.done())
                {
                    timer.stop();
                    mProgressBar.setValue (mTask.getPercentComplete());
                    dialog.taskOutput.setText (mTask.getMessage());
                    mPDialog.dispose();
                }
            }
        });
    }
    
    public void start()
    {
        // The task starts before the timer, so the first tick, one second later, sees a running
        // task.
        mTask.startTask();
        timer.start();
    }
}
}
