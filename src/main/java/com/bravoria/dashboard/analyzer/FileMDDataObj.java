/*
 * Wraps one remote file-metadata item as document data, with four string constants for named
 * states.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.IFileMD;
import com.bravoria.dashboard.jaf.DocumentData;

public class FileMDDataObj extends DocumentData
{
  public static final String STATE_NAME = "Title";
  public static final String STATE_OWNER = "DisplayType";
  public static final String STATE_SHARED = "Shared";
  public static final String STATE_METRIC_DISPLAYS = "MetricDisplays";

  /**
   * Set only by the constructor and may be null.
   */
  public IFileMD mObj = null;

  public FileMDDataObj(IFileMD inObj) { mObj = inObj; }

}
