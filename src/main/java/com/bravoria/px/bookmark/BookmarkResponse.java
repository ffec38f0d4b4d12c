/*
 * Holds the three string results of a bookmark lookup (project ID, content URL and node ID) as
 * mutable properties that stay null until their setters run.
 */
package com.bravoria.px.bookmark;

public class BookmarkResponse {

    private String projectID = null;
    private String contentURL = null;
    private String nodeID = null;

    public void setProjectID(String _pID) {
        this.projectID = _pID;
    }

    public void setContentURL(String _cURL) {
        this.contentURL = _cURL;
    }

    public void setNodeID(String _nID) {
        this.nodeID = _nID;
    }

    public String getProjectID() {
        return this.projectID;
    }

    public String getContentURL() {
        return this.contentURL;
    }

    public String getNodeID() {
        return this.nodeID;
    }

}
