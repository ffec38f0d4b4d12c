package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.cache.CacheNotifier;

/**
 * Thread started by a TimeUseCaseHandler to invalidate a response stored
 * in cache after a certain period of time.
 */
class InvalidateResponseThread extends Thread {

    private String useCaseRequestId = null;

	/**
	 * Creates a thread that periodically invalidates a cache response for a
	 * specified use case request id.
	 * 
	 * @param useCaseRequestId The request id of the cached response to invalidate.
	 */
	public InvalidateResponseThread(String useCaseRequestId) {
		this.useCaseRequestId = useCaseRequestId;
	}

	/**
	 * Invalidates the cached item stored under the use case request id
	 * every 10 seconds, for a total of two minutes.
	 */
	public void run() {
		// The start time is taken once, so the stop check measures total running time rather than
		// time per cycle.
		long start = System.currentTimeMillis();
		
		while (true) {
			
			try { 
				// Sleep thread
				Thread.sleep(10000);
			}
			catch (Exception e) { }
			
			// Failures are swallowed so that one failed invalidation does not end the loop. An
			// interrupted sleep is ignored too, so that round just runs early.
			try {
				// Invalidate cache
				CacheNotifier.getInstance().invalidateItem(useCaseRequestId);
			} 
			catch (Exception e) {}
			
			// Check for stopping condition
			if ((System.currentTimeMillis() - start) >= (120000)){
				// The check comes after invalidating, so about twelve rounds run: 12 × 10 s = 120
				// s.
				break;
			}
		}
	}

}
