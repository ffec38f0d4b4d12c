/* Stand-in for the external data-access API (com.ibm.uspm.cda.client); served by dual.DualSession from a local data file. */
package com.ibm.uspm.cda.client.collections;

import com.ibm.uspm.cda.client.IAdapter;

public interface IAdapterCollection {
	int getCount();
	IAdapter getAdapter(int index);
	/** The adapter of that name, or null. */
	Object getObject(String name);
}
