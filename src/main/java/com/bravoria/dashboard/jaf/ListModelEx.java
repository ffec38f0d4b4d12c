package com.bravoria.dashboard.jaf;

import javax.swing.AbstractListModel;

/**
 * Base of the framework's list models (ListSorter).
 */
public abstract class ListModelEx extends AbstractListModel
{
}
