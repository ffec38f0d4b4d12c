package com.bravoria.reportserver.core;

import com.bravoria.reportserver.RSException;

import java.io.Serializable;

/**
 * <p>Title: RSResponse</p>
 * <p>Description: RSResponse is a serializable class that is used to hold the responses </p>
 * <p>Description: to client's requests.   </p> 
 *
 */



public class RSResponse implements Serializable {
  RSRequestStatus status;	/* status of request */
  /**
   * Stays null until read is called; save then does nothing.
   */
  byte[] reportContent;
  String additionalData;
  /**
  *  creates a response with the given status and empty additional data
  */
  public RSResponse(RSRequestStatus status) {
    this.status = status;
    this.additionalData = "";
  }

  /**
  *  creates a response with the given status and additional data
  */
  public RSResponse(RSRequestStatus status, String additionalData) {
    this.status = status;
    // additionalData may be null here, unlike the one-argument constructor.
    this.additionalData = additionalData;
  }


	/**
	 * <p>Description: RSResponse extracts the zipped report content into the given directory</p>
	 */
	public void save(String zipFileName) throws RSException{
		// Content that was never read means no directory is created.
		if (reportContent != null) {
			RSArchive.Archive(reportContent, zipFileName);
		}
	}

	/**
	 * <p>Description: RSResponse reads the passed directory and creates the zipped byte[] content </p>
	 * <p>deleteDirectory tells whether the directory is deleted afterwards</p>
	 */
	public void read(String archiveDirectory, boolean deleteDirectory) throws RSException{
		// Replaces any earlier content.
		reportContent = RSArchive.Archive(archiveDirectory, deleteDirectory);
	}

  /**
   *	returns the status of the report request
   */
  public RSRequestStatus getRSRequestStatus () {
    return status;
  }

  

  /* 
   *  @param String additionalData
   *  optionally set the additional data field of this object
   */
  public void setAdditionalData (String additionalData) {
    this.additionalData = additionalData;
  }

  /**
   *	returns the additional data of this response
   */
  public String getAdditionalData () {
    return additionalData;
  }



  /**
  *	 if you don't really care about the status then you can call this method
  * 	 to test if the request completed
  */
  public boolean isRequestComplete () {
    // The null check lets a response without a status count as not complete.
    if ((status != null) && (status.equals(RSRequestStatus.COMPLETED)))
      return true;
    else
      return false;
  }

  /**
   * <P>Description: get current status as a string</P>
   */
  public String toString(){
    String str = new String();
    // A null status throws NullPointerException here.
    str = status.toString();

    return str;
  }
}
