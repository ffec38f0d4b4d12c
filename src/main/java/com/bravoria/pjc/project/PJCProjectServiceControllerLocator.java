package com.bravoria.pjc.project;

import com.bravoria.logging.Logger;
import com.bravoria.projsvc.api.IProjectServiceController;

/**
 * Finds the project service controller of PJC and holds the logger of the project classes.
 */
public class PJCProjectServiceControllerLocator
{
	public static Logger logger = Logger.getLogger("ProjectConsole");

	public static IProjectServiceController getInstance()
	{
		return PJCProjectServiceController.getInstance();
	}
}
