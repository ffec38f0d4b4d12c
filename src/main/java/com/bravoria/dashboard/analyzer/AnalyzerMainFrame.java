/*
 * Main MDI frame for the analyzer application; when the framework creates a window that is a
 * JFrame, it sizes it to 500 by 500.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.jaf.MDIFrameWndEx;

import java.awt.Component;

import javax.swing.JFrame;

public class AnalyzerMainFrame extends MDIFrameWndEx
{

    public AnalyzerMainFrame()
    {
    }

    //Override onCreateFrame for App window specific processing
    public void onCreateFrame(Component c)
    {
        if(c instanceof JFrame)
        {
            JFrame f = (JFrame)c;
            f.setSize(500, 500);
        }
    }
}
