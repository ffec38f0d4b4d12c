package com.bravoria.soda;

import org.junit.Test;

import com.bravoria.pjc.PjcTestDatabase;
import com.bravoria.pjc.integration.PJCProjectExplorerComponent;
import com.bravoria.pjc.servicecontroller.IPJCServiceController;
import com.bravoria.pjc.servicecontroller.PJCServiceLocator;
import com.bravoria.soda.utilities.SodaAutomatedGenerator;

/** An automated generation run over a project with no stored tree has nothing to do and ends. */
public class AutomatedGenerationEmptyTreeTest
{
	@Test(timeout = 20000)
	public void runOverAnEmptyTreeEnds() throws Exception
	{
		PjcTestDatabase.init();	// the new database holds no project tree
		new PJCProjectExplorerComponent();	// registers the soda handler, which starts the run
		((IPJCServiceController) new PJCServiceLocator().getServiceInstance()).executeAutomatedGeneration("All");
		while (!SodaAutomatedGenerator.STATUS_IDLE.equals(SodaAutomatedGenerator.getStatus()))
			Thread.sleep(100);
	}
}
