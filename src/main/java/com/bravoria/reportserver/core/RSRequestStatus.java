package com.bravoria.reportserver.core;

import java.io.Serializable;

/**
 * Compared by value through equals; the transient markers have no effect on static fields.
 */
public class RSRequestStatus implements Serializable{
	public final static transient short IN_PROCESS_VALUE = 0;
	public final static transient short WAITING_VALUE = 1;
	public final static transient short COMPLETED_VALUE = 2;
	public final static transient short INVALID_REQUEST_VALUE = 3;
	/**
	 * Shared instances for the four status values.
	 */
	public final static transient RSRequestStatus IN_PROCESS = new RSRequestStatus(IN_PROCESS_VALUE);
	public final static transient RSRequestStatus WAITING = new RSRequestStatus(WAITING_VALUE);
	public final static transient RSRequestStatus COMPLETED = new RSRequestStatus(COMPLETED_VALUE);
	public final static transient RSRequestStatus INVALID_REQUEST = new RSRequestStatus(INVALID_REQUEST_VALUE);
	/**
	 * The only serialized field; compared by value in equals.
	 */
	short status;

	/**
	 * Constructor of status
	 */
	protected RSRequestStatus(short status){
		this.status = status;
	}

	/**
	 * return the short value for the status
	 */
	public short getStatus(){
		return status;
	}

	/**
	 * Compares the status values.
	 * @param obj the obj that will be compared with the current one 
	 */
	public boolean equals(Object obj){
		if (obj instanceof RSRequestStatus) {
			RSRequestStatus objStatus = (RSRequestStatus)obj;
			if (status == objStatus.getStatus()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * return the string value for the status
	 */
	public String toString(){
		String str = new String();
		if(status == IN_PROCESS_VALUE)	str = "Status = In process ";
		else if(status == WAITING_VALUE) 	str = "Status = Waiting ";
		else if(status == COMPLETED_VALUE) 	str = "Status = Completed ";
		else					str = "Status = In valid request";

		return str;
	}
}
