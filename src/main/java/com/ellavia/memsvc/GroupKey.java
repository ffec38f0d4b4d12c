package com.ellavia.memsvc;

import java.math.BigDecimal;

/**
 * Identifies a group.
 */
public class GroupKey extends ResourceKey
{
	public GroupKey(BigDecimal id)
	{
		super(id);
	}
}
