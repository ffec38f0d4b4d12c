package com.bravoria.logging;

import org.apache.log4j.Level;

/**
 * MBean interface for loggers: the name, the level and which levels are on.
 */
public interface LoggerMBean
{
	public String getName();

	public Level getLevel();
	public void setLevel(Level level);

	public boolean isConfigEnabled();
	public boolean isProfileEnabled();
	public boolean isSevereEnabled();
	public boolean isWarningEnabled();
}
