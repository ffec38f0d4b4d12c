/*
 * Provides an empty Swing dialog that sizes itself, moves to a fixed screen position when shown,
 * and disposes itself when its window is closed. The constructors chain down to the parent-frame
 * constructor, which sets a 430x270 size and registers a SymWindow listener. That listener
 * forwards closing events back to the dialog. addNotify then grows the window once by its insets,
 * after the native peer exists.
 */
package com.bravoria.dashboard.analyzer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class ViewSaveDlg extends JDialog
{

    public ViewSaveDlg(Frame parent)
    {
        super(parent);
        setSize(430, 270);
        setTitle("ViewSaveDlg");
        addWindowListener(new SymWindow(this));
    }

    /**
     * The size is read before super.addNotify and the insets after it, so the requested size
     * becomes the area inside the border. For example, with insets of 30 at the top and 8 on each
     * other side, 430x270 becomes 446x308, and each content-pane child shifts right 8 and down 30.
     */
    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();
        super.addNotify();

        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        // Without this flag, a later addNotify, such as after dispose and show again, would grow
        // the window and shift the children a second time.
        fComponentsAdjusted = true;
    }
    // Used for addNotify check.
    boolean fComponentsAdjusted = false;

    public ViewSaveDlg(String title)
    {
        // Chains to the null-parent constructor, so the title given here replaces the default
        // "ViewSaveDlg".
        this();
        setTitle(title);
    }

    public ViewSaveDlg()
    {
        this((Frame) null);
    }

    // main entry point for debugging

    public static void main(String args[])
    {
        new ViewSaveDlg().setVisible(true);
    }

    // shows the window

    public void setVisible(boolean b)
    {
        // Only showing resets the position to (50,50); hiding leaves the location alone.
        if (b)
            setLocation(50, 50);
        super.setVisible(b);
    }

    void ViewSaveDlg_WindowClosing(WindowEvent event)
    {
        dispose();
    }

    static class SymWindow extends WindowAdapter
    {
        private final ViewSaveDlg dialog;

        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            // Checking the source means only this dialog's own closing event disposes it.
            if (object == dialog)
                dialog.ViewSaveDlg_WindowClosing(event);
        }

        SymWindow(ViewSaveDlg dialog)
        {
            this.dialog = dialog;
        }
    }
}
