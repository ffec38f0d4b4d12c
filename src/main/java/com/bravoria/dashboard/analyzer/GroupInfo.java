/*
 * Wraps a membership Group so that list widgets show its name through toString, and exposes its
 * key as a string.
 */
package com.bravoria.dashboard.analyzer;

import com.ellavia.memsvc.Group;

class GroupInfo
{
	Group mGroup;

	public GroupInfo(Group group)
	{
		mGroup = group;
	}

	public String toString()
	{
		return mGroup.getName();
	}

	public String getKey()
	{
		return mGroup.getKey().toString();
	}

	public Group getGroup()
	{
		return mGroup;
	}

};
