package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DocumentCollData;

public class DimensionMDDataCollObj extends DocumentCollData {

	/**
	 * Does nothing, so the collection keeps whatever items it already holds.
	 */
	public void load() {
		// Currently unsupported - thus this method does nothing.
		return;
	}

}
