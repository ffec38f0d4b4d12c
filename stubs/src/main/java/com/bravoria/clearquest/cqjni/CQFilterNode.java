/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQFilterNode (native database API, library CQJNIProxy):
 * a node of a query's filter tree. Boolean operator 1 joins its comparisons and children with AND,
 * any other value with OR.
 */
package com.bravoria.clearquest.cqjni;

import java.util.ArrayList;
import java.util.List;

public class CQFilterNode extends CQJNIBaseObj implements java.io.Serializable
{
	long boolOp;
	CQFilterNode parent;
	List<CQFilterNode> children = new ArrayList<CQFilterNode>();
	CQFieldFilters fieldFilters = new CQFieldFilters();

	CQFilterNode(long boolOp, CQFilterNode parent)
	{
		this.boolOp = boolOp;
		this.parent = parent;
	}

	public long GetBoolOp() throws CQException { return boolOp; }
	public void SetBoolOp(long op) throws CQException { boolOp = op; }
	public long GetChildCount() throws CQException { return children.size(); }
	public CQFilterNode GetParent() throws CQException { return parent; }
	public CQFieldFilters GetFieldFilters() throws CQException { return fieldFilters; }

	public void SetParent(CQFilterNode p) throws CQException
	{
		if(parent != null)
			parent.children.remove(this);
		parent = p;
		if(p != null)
			p.children.add(this);
	}

	public CQFilterNode AddChild(long op) throws CQException
	{
		CQQueryFilterNode child = new CQQueryFilterNode(op, this);
		children.add(child);
		return child;
	}

	public CQFilterNode GetChild(long i) throws CQException
	{
		if(i < 0 || i >= children.size())
			throw new CQException("No filter node at index " + i);
		return children.get((int)i);
	}

	public void DeleteChildByIndex(long i) throws CQException
	{
		GetChild(i);
		children.remove((int)i).parent = null;
	}

	/** Appends this node as a parenthesised condition; returns false when the node holds no condition. */
	boolean toSql(CQQueryDef qd, StringBuilder sql, List<Object> params) throws CQException
	{
		String op = boolOp == 1 ? " AND " : " OR ";
		StringBuilder b = new StringBuilder();
		int n = 0;
		for(CQFieldFilter f : fieldFilters.items)
		{
			b.append(n++ == 0 ? "(" : op);
			f.toSql(qd, b, params);
		}
		for(CQFilterNode c : children)
		{
			StringBuilder cb = new StringBuilder();
			if(c.toSql(qd, cb, params))
			{
				b.append(n++ == 0 ? "(" : op);
				b.append(cb);
			}
		}
		if(n == 0)
			return false;
		sql.append(b).append(')');
		return true;
	}
}
