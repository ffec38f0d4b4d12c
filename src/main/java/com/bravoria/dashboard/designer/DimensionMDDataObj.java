package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DocumentData;

/**
 * DimensionMDDataObj is the class used to store information for project
 * dimensions.
 */

public class DimensionMDDataObj extends DocumentData {
}
