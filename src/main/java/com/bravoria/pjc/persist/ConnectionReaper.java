package com.bravoria.pjc.persist;

/**
 * Background thread that periodically asks the pool
 * to reap its stale connections.
 */
class ConnectionReaper extends Thread
{
	private JDCConnectionPool pool;
	/**
	 * 300000 ms is 5 minutes between reap passes.
	 */
	private final long delay = 300000;  // 5 minutes

  	ConnectionReaper(JDCConnectionPool pool)
	{
		this.pool = pool;
  	}

  	public void run()
	{
		// Runs for the life of the thread; the loop never exits on its own.
		while(true)
		{
	 		try
			{
				// An interrupt only cuts the current sleep short and triggers an early reap; it
				// does not stop the thread.
				sleep(delay);
			} catch(InterruptedException e)
			{ }

	 		pool.reapConnections();
		}
	}
}
