/*
 * Collects shared constants for the report server: punctuation, buffer settings, system property
 * and host names, message IDs and log category names. Implementing classes get them unqualified,
 * along with those inherited from com.bravoria.Constants.
 */
package com.bravoria.reportserver;

import com.bravoria.Constants;

public  interface RSConstants extends com.bravoria.Constants {
    char COLON = ':';
    String DOUBLE_FORWARD_SLASH = "//";
    char SINGLE_FORWARD_SLASH = '/';
    String SINGLE_BACK_SLASH = "\\";
    int  BUFFER_SIZE = 1000;
    int EOF = -1;
    int BUFFER_START_INDEX = 0;
    char DOT = '.';
    char QUESTION_MARK = '?';
    char AND = '&';
    
    /**
     * System property key for the JVM's current directory, read by RSConfigProperties for its
     * working-directory fallback.
     */
    String CURRENT_WORKING_DIRECTORY = "user.dir";
    String HTTP_PROTOCOL = "http";
    String HTTP_PROTOCOL_EX = "http://";
    String LOCAL_HOST_NAME = "localhost";

    /**
     * Message IDs are keys into the reportserver resource bundle, looked up by RSResource through
     * RSException.getRSException.
     */
    String CANNOT_FIND_XMLAGENT = "CANNOT_FIND_XMLAGENT";
	String CANNOT_FIND_REPORT_INI_FILE = "CANNOT_FIND_REPORT_INI_FILE";
    
    String INVALID_PARAMETER_ARTIFACT_ID= "INVALID_PARAMETER_ARTIFACT_ID";
    String INVALID_PARAMETER_REQUEST_ID= "INVALID_PARAMETER_REQUEST_ID";
    String INVALID_PARAMETER_TEMPLATE_NAME= "INVALID_PARAMETER_TEMPLATE_NAME";
    String INVALID_PARAMETER_TEMPLATE_CONTENT="INVALID_PARAMETER_TEMPLATE_CONTENT";
    String REQUEST_ALREADY_INPROCESS = "REQUEST_ALREADY_INPROCESS";
	String CANNOT_OPEN_FILE = "CANNOT_OPEN_FILE";
	String CANNOT_CREATE_XMLAGENT_PARAMETER_FILE = "CANNOT_CREATE_XMLAGENT_PARAMETER_FILE";
    String CANNOT_FIND_FILE = "CANNOT_FIND_FILE";
    String CANNOT_TO_REPORT_SERVER = "CANNOT_TO_REPORT_SERVER";
    String CANNOT_MAKE_TEMPLATE_NAME = "CANNOT_MAKE_TEMPLATE_NAME";
    String CANNOT_FIND_A_FREE_PORT = "CANNOT_FIND_A_FREE_PORT";
    String CANNOT_BIND_A_FREE_PORT = "CANNOT_BIND_A_FREE_PORT";
    String INVALID_PARAMETER_PASSWORD  = "INVALID_PARAMETER_PASSWORD"; 
    String INVALID_PARAMETER_USER_NAME = "INVALID_PARAMETER_USER_NAME";

	/**
	 * Same value as REQUEST_ALREADY_INPROCESS, so both resolve to one message.
	 */
	String CANCEL_REQUEST_IS_ALREADY_INPROCESS = "REQUEST_ALREADY_INPROCESS";
	String CANCEL_REQUEST_ID_IS_INVALID = " REQUEST_ID_INVALID";
	/**
	 * Names of the two log4j categories that RSLogger fetches.
	 */
	String REQUEST_QUEUE_LOG = "RequestQueueLog";   
	String REQUEST_PROCESS_LOG = "RequestProcessLog";   
    
}
