package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.Document;

public class DimensionMDDocument extends Document {

	// Default state for the serialization class

	static final String STATE_DIMENSIONMD = "DimensionMD"; //$NON-NLS-1$
	DimensionMDDataObj mObj = null;

	// Override onOpenDocument to store the dimension object with the
	// document.

	public void onOpenDocument(Object pArgs) {
		// Store document specific data
		mObj = (DimensionMDDataObj) pArgs;
		// Stored under the property key before base initialization, so the base code can see it;
		// pArgs must be a DimensionMDDataObj or null.
		setPropertyEx(STATE_DIMENSIONMD, mObj);

		// Call the base class for common initialization
		super.onOpenDocument(pArgs);
	}

}
