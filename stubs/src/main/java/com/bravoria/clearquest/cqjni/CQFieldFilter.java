/*
 * Stand-in for com.bravoria.clearquest.cqjni.CQFieldFilter (native database API, library CQJNIProxy):
 * one comparison (field path, operator 1..14, values) of a filter node.
 */
package com.bravoria.clearquest.cqjni;

public class CQFieldFilter extends CQJNIBaseObj implements java.io.Serializable
{
	static final String[] OPS = {"", "=", "<>", "<", "<=", ">", ">=", "LIKE", "NOT LIKE", "BETWEEN", "NOT BETWEEN",
		"IS NULL", "IS NOT NULL", "IN", "NOT IN"};

	String path;
	long compOp;
	String[] values;

	CQFieldFilter(String path, long compOp, String[] values)
	{
		this.path = path;
		this.compOp = compOp;
		this.values = values == null ? new String[0] : values;
	}

	public String GetFieldPath() throws CQException { return path; }
	public long GetCompOp() throws CQException { return compOp; }

	public void SetCompOp(long op) throws CQException
	{
		if(!IsLegalCompOp(op))
			throw new CQException("Illegal comparison operator " + op);
		compOp = op;
	}

	public boolean IsLegalCompOp(long op) throws CQException { return op >= 1 && op < OPS.length; }
	public String[] GetValues() throws CQException { return values.clone(); }
	public void SetValues(String[] v) throws CQException { values = v == null ? new String[0] : v; }

	public String GetStringExpression() throws CQException
	{
		StringBuilder b = new StringBuilder(path).append(' ').append(OPS[(int)compOp]);
		for(int i = 0; i < values.length; i++)
			b.append(i == 0 ? " " : ", ").append('\'').append(values[i]).append('\'');
		return b.toString();
	}

	/** Appends this comparison to a WHERE clause; values become parameters. */
	void toSql(CQQueryDef qd, StringBuilder sql, java.util.List<Object> params) throws CQException
	{
		String col = qd.columnExpression(path);
		int op = (int)compOp;
		String[] values = this.values;
		String target = qd.terminalReference(path);
		if(target != null && op != 7 && op != 8)
		{
			// a reference field is compared by the dbid of the record its value shows
			values = new String[this.values.length];
			try
			{
				for(int i = 0; i < values.length; i++)
				{
					Integer id = CQDerbyStore.lookup(qd.connection(), target, this.values[i]);
					values[i] = id == null ? "-1" : id.toString();
				}
			}
			catch(java.sql.SQLException e)
			{
				throw new CQException(e);
			}
		}
		if(values.length == 0 && op != 11 && op != 12) { sql.append("1=1"); return; }
		switch(op)
		{
			case 11: case 12:
				// a reference holding the empty key 0 refers to no record
				if(target != null)
					sql.append('(').append(col).append(' ').append(OPS[op]).append(op == 11 ? " OR " : " AND ").append(col).append(op == 11 ? " = 0)" : " <> 0)");
				else
					sql.append(col).append(' ').append(OPS[op]);
				return;
			case 9: case 10:
				if(values.length < 2)
					throw new CQException(OPS[op] + " needs two values for " + path);
				sql.append(col).append(' ').append(OPS[op]).append(" ? AND ?");
				params.add(values[0]);
				params.add(values[1]);
				return;
			case 13: case 14:
				if(values.length == 0)
					throw new CQException(OPS[op] + " needs values for " + path);
				sql.append(col).append(' ').append(OPS[op]).append(" (");
				for(int i = 0; i < values.length; i++)
				{
					sql.append(i == 0 ? "?" : ", ?");
					params.add(values[i]);
				}
				sql.append(')');
				return;
			case 7: case 8:
				if(values.length == 0)
					throw new CQException(OPS[op] + " needs a value for " + path);
				// LIKE tests whether the field contains the value
				sql.append(col).append(' ').append(OPS[op]).append(" ?");
				params.add("%" + values[0] + "%");
				return;
			default:
				if(op < 1 || op > 6)
					throw new CQException("Illegal comparison operator " + op);
				if(values.length == 0)
					throw new CQException(OPS[op] + " needs a value for " + path);
				sql.append(col).append(' ').append(OPS[op]).append(" ?");
				params.add(values[0]);
		}
	}
}
