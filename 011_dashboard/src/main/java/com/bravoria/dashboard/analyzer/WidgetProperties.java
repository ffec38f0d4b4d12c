package com.bravoria.dashboard.analyzer;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Serializable holder for a widget's frame, location, bounds and window flags.
 */
public class WidgetProperties
    implements Serializable
{
    protected JRFrame parentFrame;
    /**
     * size is never set or read here.
     */
    protected Dimension size;
    protected Point location;
    protected Rectangle bounds;
    protected boolean resizable;
    protected boolean iconifiable;

    WidgetProperties()
    {
    }

    WidgetProperties(JRFrame parent)
    {
        // The new JRFrame is replaced at once by parent, which may be null.
        parentFrame = new JRFrame();
        parentFrame = parent;
    }

    JRFrame getParentFrame()
    {
        return parentFrame;
    }

    void setParentFrame(JRFrame p)
    {
        parentFrame = p;
    }

    public boolean getResizable()
    {
        return resizable;
    }

    public void setResizable(boolean resizeable)
    {
        resizable = resizeable;
    }

    public boolean getIconifiable()
    {
        return iconifiable;
    }

    public void setIconifiable(boolean iconifiable)
    {
        this.iconifiable = iconifiable;
    }

    public Point getLocation()
    {
        return location;
    }

    public void setLocation(Point location)
    {
        this.location = location;
    }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public void setBounds(Rectangle bounds)
    {
        this.bounds = bounds;
    }
}
