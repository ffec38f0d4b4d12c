/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQQueryFilterNode (native database API, library CQJNIProxy):
 * a filter node that builds its own comparisons.
 */
package com.bravoria.clearquest.cqjni;

public class CQQueryFilterNode extends CQFilterNode
{
	CQQueryFilterNode(long boolOp, CQFilterNode parent)
	{
		super(boolOp, parent);
	}

	public void BuildFilter(String path, long compOp, String[] values) throws CQException
	{
		fieldFilters.AddFieldFilter(path, compOp, values, false);
	}
}
