package com.bravoria.dashboard.jaf;

/**
 * Marker of the framework's frame windows (FrameBase).
 */
public interface IFrame
{
}
