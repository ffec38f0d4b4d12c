/*
 * Starts or stops the database server through JDCConnectionPool, depending on the ACTION
 * parameter. The reply is a serialized SerializableString, true with "OK" on success. On failure
 * it is false with the exception message, and the exception is then rethrown as a
 * UseCaseException. An ACTION other than "start" or "stop" still gets the "OK" reply without any
 * server call.
 */
package com.bravoria.pjc.usecase;

import com.bravoria.logging.Logger;
import com.bravoria.pjc.persist.JDCConnectionPool;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.pjc.utilities.SerializableString;
import com.bravoria.wpf.usecase.HttpServletBasedUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Use Case to stop and start Database Server
 *
 */
public class RestartDBServerUseCaseHandler extends HttpServletBasedUseCaseHandler {

    /**
     * Shares the SecurityServices logger, so these messages go to the same log as the security
     * code.
     */
    public static Logger logger = SecurityServices.logger;

    /**
     * @param req is Default HttpServlet Request
     * @param response is HttpServlet response returner from the handler
     * @exception IOException thrown if an input or output error is 
     * detected when the servlet handles the request
     * @exception UseCaseException if starting or stopping the database server fails
     */
    public void handleRequest(HttpServletRequest req, HttpServletResponse response) throws IOException, UseCaseException {
        logger.debug( "RestartDBServerUseCaseHandler", "handleRequest(HttpServletRequest req,HttpServletResponse response)", "Entering the handleRequest -RestartDBServerUseCaseHandler"); 
        
        ObjectOutputStream output = null;
        // A missing ACTION makes action.equals throw a NullPointerException inside the try, which
        // takes the failure path below.
        String action = req.getParameter("ACTION");
        try{
            if(action.equals("start")){
                logger.debug( "RestartDBServerUseCaseHandler", "handleRequest(HttpServletRequest req,HttpServletResponse response)", "database reloading"); 
                JDCConnectionPool.getInstance("","").startDBServer("","");
            }else if(action.equals("stop")){
                logger.debug( "RestartDBServerUseCaseHandler", "handleRequest(HttpServletRequest req,HttpServletResponse response)", "database reloading"); 
                JDCConnectionPool.getInstance("","").stopDBServer();
            }
            // Reached after start, after stop, or for any unmatched action.
            SerializableString ss=new SerializableString();
            ss.setBoolean(true);
            ss.setString("OK");
            // The stream is opened only after the server call finishes, so the client reads
            // exactly one object.
            output = new ObjectOutputStream(response.getOutputStream());
            output.writeObject(ss);
            output.flush();
            output.close();
        }catch(Exception eXception){
            // The failure object is written and the stream closed before the exception is logged
            // and rethrown, so the client still gets a reply.
            output = new ObjectOutputStream(response.getOutputStream());
            SerializableString ss=new SerializableString();
            ss.setBoolean(false);
            ss.setString("Exception occured in handleRequest"+eXception.getMessage());
            output.writeObject(ss);
            output.flush();
            output.close();
            logger.severe ( "RestartDBServerUseCaseHandler", "handleRequest(HttpServletRequest req,HttpServletResponse response)", "Exception occured in handleRequest"+eXception.getMessage());
            throw new UseCaseException(eXception.getMessage());
        }
        
        // Reached only on success, since the catch block always throws.
        logger.debug( "RestartDBServerUseCaseHandler", "handleRequest(HttpServletRequest req,HttpServletResponse response)", "Ending the handleRequest -RestartDBServerUseCaseHandler");
    }
}
