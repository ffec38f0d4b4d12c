/*
 * Shared string constants: request parameter names for project and announcement operations, and
 * XML fragments for a UTF-8 header, an empty-data element and project id tags.
 */
package com.bravoria.px.usecase;

public interface PxConstants {

	public static final String  PARAM_projId = "projid";
	public static final String  PARAM_ANNOUNCEMENT_ID = "announcementid";
	public static final String  PARAM_CONTENT = "announcementcontent";
	public static final String  PARAM_SUBJECT = "announcementsubject";
	public static final String  PARAM_OPERATION = "operation";

	public static final String XML_header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	public static final String XML_nodata = "<nodata></nodata>";
	public static final String XML_projNameBegin = "<projectId>";
	public static final String XML_projNameEnd = "</projectId>";

	}
