/*
 * Immutable record of one collection due today: its type name, the agent type resolved during
 * refresh, and the time-of-day start that findCollectionsToRun compares.
 */
package com.bravoria.dashboard.collector;

import java.sql.Time;

class ScheduledCollection
{
		private String mszType;
		private String mszAgentType;
		private Time   mStartTime;

		ScheduledCollection(String szType, String szAgentType, Time startTime)
		{
			mszType = szType;
			mStartTime = startTime;
			mszAgentType = szAgentType;
		}

		public String     getType()			{ return mszType; }
		public String     getAgentType()	{ return mszAgentType; }
		public Time       getStartTime()	{ return mStartTime; }
}
