package com.bravoria.dashboard.jaf;

/**
 * A document's data object: a property bag that tracks changes, refreshes from and saves to its
 * source, and tells listeners of property changes. Implemented by DocumentData.
 */
public interface IDocumentData
{
	public Object getProperty(String szName);

	public void setProperty(String szName, Object value);

	public boolean isDirty();

	public void refresh();

	public boolean save(Object lParam);

	public void addStateChangeListener(String sName, IStateChangeListener stateChangedListerner);
}
