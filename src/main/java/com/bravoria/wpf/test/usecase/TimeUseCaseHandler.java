package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.cache.CacheListener;
import com.bravoria.wpf.cache.ICacheMessage;
import com.bravoria.wpf.cache.ICacheObserver;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implement the ICacheObserver class to have a use case observe 
 * changes to the cache it has put something into.
 *
 * A cache observer should use a flag to ensure that it registers 
 * for notification on cache items ONLY once.  Otherwise several 
 * copies of the update method will be executed when a cache 
 * item is invalidated.
 */
public class TimeUseCaseHandler extends DefaultUseCaseHandler implements ICacheObserver {

	/**
	 * hh is the 12-hour clock with no AM/PM marker, so 14:05:09 is shown as 02:05:09.
	 */
	private static final DateFormat DEFAULT_TIME_FORMAT = new SimpleDateFormat("hh:mm:ss");
	/**
	 * This is a per-instance flag. Each handler instance registers with the cache listener once,
	 * so update does not run several times per invalidation.
	 */
	boolean registered = false;
	/**
	 * Static, so at most one invalidation thread runs for all handler instances. It invalidates
	 * only the request id of the request that started it.
	 */
	private static InvalidateResponseThread invalidateResponseThread = null;
	
	/**
	 * Gets the current time using System.currentTimeMillis(), 
	 * formats it and displays it in an HTML page.  Also registers
	 * this handler as a cache observer and starts a thread that
	 * invalidates the cached response in intervals.
	 *
	 * @param useCaseRequest the use case request
	 * @return a valid response
	 * @exception UseCaseException if there were any errors
	 */
	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException
	{		
	    // Create a use case response from the request
	    IUseCaseResponse response = super.handleRequest(useCaseRequest);
   		
		response.getHttpResponse().setContentType("text/html");
	    PrintWriter pw = response.getHttpResponse().getPrintWriter();	    
	    
		Date date = new Date(System.currentTimeMillis());		
	    String time = DEFAULT_TIME_FORMAT.format(date);
	    
	    // Write the current time into the response body
	    pw.println("<h1>Current Time: " + time + "<h1>"); 
	    pw.flush();
	    
	    if (!registered) {
	        // Register this as a listener
	        CacheListener.getInstance().register(this);
	        registered = true;
	    }
	    
	    // Invalidate the response cache in intervals
		if (invalidateResponseThread == null || !invalidateResponseThread.isAlive()) {
			// A new thread starts only when none exists or the last one has finished its two
			// minutes. Requests in between do not restart it or change its request id.
			invalidateResponseThread = new InvalidateResponseThread(useCaseRequest.getRequestId());
			invalidateResponseThread.start();
		}
	    
		return response;
	}
	
    /**
     * Intercepts the cache messages from the cache service and reports
     * invalidated cache keys.
     *
     * @param msg the cache message
     */
    public void update(ICacheMessage msg) {
		// Only action 1 is reported. Every other action is ignored.
		switch (msg.getAction()) {
        	// invalidation action
        	case 1:
        	{            
            	// The cache key is cast to String, so a key of another type would throw
            	// ClassCastException here.
            	String cacheKey = (String)msg.getCacheKey();
            	System.out.println("\"" + cacheKey + "\" has been invalidated");
               	break;
        	}      
        }
	}
}
