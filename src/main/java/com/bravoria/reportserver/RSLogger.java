/*
 * Gives static access to two named log4j categories, the request queue logger and the request
 * process logger, and sets both to one shared priority from a number. Category.getInstance returns
 * the same category for a given name, so changes made by setLevel reach every caller that fetches
 * these loggers.
 */
package com.bravoria.reportserver;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RSLogger {
    public static org.apache.log4j.Category getRequestQueueLogger(){
       return org.apache.log4j.Category.getInstance(RSConstants.REQUEST_QUEUE_LOG);
    }
    
	public static org.apache.log4j.Category getRequestProcessLogger(){
	   return org.apache.log4j.Category.getInstance(RSConstants.REQUEST_PROCESS_LOG);
	}

    private RSLogger(){}

    /**
     * 0 through 4 map to FATAL, ERROR, WARN, INFO and DEBUG, from least to most output; any other
     * number matches no case and leaves both priorities unchanged.
     */
    public static void setLevel(int iLevel) {
    Category queueLogger = RSLogger.getRequestQueueLogger();
    Category processLogger = RSLogger.getRequestProcessLogger();
        switch(iLevel)
        {
            case 0: processLogger.setPriority(Priority.FATAL);
                    queueLogger.setPriority(Priority.FATAL);
                    break;
            case 1: processLogger.setPriority(Priority.ERROR);
                    queueLogger.setPriority(Priority.ERROR);
                    break;
            case 2: processLogger.setPriority(Priority.WARN);
                    queueLogger.setPriority(Priority.WARN);
                    break;
            case 3: processLogger.setPriority(Priority.INFO);
                    queueLogger.setPriority(Priority.INFO);
                    break;
            case 4: processLogger.setPriority(Priority.DEBUG);
                    queueLogger.setPriority(Priority.DEBUG);        
                    break;
        }
    }
    
}
