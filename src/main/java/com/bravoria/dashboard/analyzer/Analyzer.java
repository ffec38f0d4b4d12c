/*
 * A Swing applet with an empty init and a static resource-path getter that returns null.
 */
package com.bravoria.dashboard.analyzer;

import javax.swing.JApplet;

public class Analyzer extends JApplet
{
    public void init()
    {
    }

    public static String getResourcePath()
    {
        return null;
    }
}
