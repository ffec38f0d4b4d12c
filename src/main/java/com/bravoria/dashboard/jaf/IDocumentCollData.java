package com.bravoria.dashboard.jaf;

/**
 * A collection of document data objects, loaded on first access. Implemented by DocumentCollData.
 */
public interface IDocumentCollData extends IDocumentData
{
	public int getSize();

	public IDocumentData getItem(int nIndex);

	public IDocumentData createObject();

	public void load();
}
