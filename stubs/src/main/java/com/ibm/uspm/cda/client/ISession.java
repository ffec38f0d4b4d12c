/* Stand-in for the external data-access API (com.ibm.uspm.cda.client); served by dual.DualSession from a local data file. */
package com.ibm.uspm.cda.client;

import com.ibm.uspm.cda.client.collections.IAdapterCollection;

public interface ISession {
	IAdapterCollection getAdapters();
	void garbageCollect();
	void sessionTerminate();
}
