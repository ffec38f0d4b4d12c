/*
 * String constants naming actors. UseCase.isAuthorizedActor matches names like these against its
 * actors string, either exactly or as a whole token.
 */
package com.bravoria.wpf.usecase;

public class UseCaseActor {
	///
	/// Actors
	///
	
	public static final String RDN_MAIN = "rdn_main";
	
	public static final String RDN_PUBLIC = "rdn_public";
	
	public static final String HDS_MAIN = "hds_main";
	
	public static final String HDS_PUBLIC = "hds_public";

	public static final String HDS_ADMIN = "hds_admin";    

	public static final String TS_MAIN = "ts_main"; 

	public static final String CRC_MAIN = "crc_main";
	
	public static final String OPS_MAIN = "ops_main"; 	
}
