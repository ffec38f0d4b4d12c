/*
 * Holds a widget's display settings in a serializable bean: its owning frame, location, bounds,
 * and resizable and iconifiable flags. The accessors store and return the caller's objects without
 * checking or copying them. Two objects that share a Point or Rectangle therefore see each other's
 * changes.
 */
package com.bravoria.dashboard.analyzer;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public class WidgetProperties
    implements Serializable
{
    /**
     * Only package classes can read or replace this, through getParentFrame and setParentFrame.
     */
    protected MetricDisplayFrame parentFrame;
    protected Dimension size;
    protected Point location;
    protected Rectangle bounds;
    protected boolean resizable;
    protected boolean iconifiable;

    /**
     * Leaves every reference null and both flags false until setters are called.
     */
    WidgetProperties()
    {
    }

    WidgetProperties(MetricDisplayFrame parent)
    {
        // The new MetricDisplayFrame is replaced at once by parent, which may be null.
        parentFrame = new MetricDisplayFrame();
        parentFrame = parent;
    }

    MetricDisplayFrame getParentFrame()
    {
        return parentFrame;
    }

    void setParentFrame(MetricDisplayFrame p)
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

    /**
     * Keeps the given Point itself, so later changes the caller makes to it show through
     * getLocation.
     */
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
