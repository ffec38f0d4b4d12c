package com.ellavia.memsvc;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Identifies a person (user); id 0 stands for no user.
 */
public class PersonKey implements Serializable
{
	private BigDecimal id;

	public PersonKey(BigDecimal id)
	{
		this.id = id;
	}

	public BigDecimal getId()
	{
		return id;
	}

	public boolean equals(Object other)
	{
		if (other == null || other.getClass() != getClass())
			return false;
		BigDecimal otherId = ((PersonKey)other).id;
		return id == null ? otherId == null : otherId != null && id.compareTo(otherId) == 0;
	}

	public int hashCode()
	{
		return id == null ? 0 : id.stripTrailingZeros().hashCode();
	}

	public String toString()
	{
		return String.valueOf(id);
	}
}
