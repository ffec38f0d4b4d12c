/*
 * Base state for warehouse loading code: it holds the owning application and the data access taken
 * from it, plus dictionary, mapping and collection-parameter references. It also keeps two
 * byte/object output stream pairs, one for query loaders and one for query values, and the id and
 * date of the collection row being processed.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

public class WarehouseEntity{
	protected final static String ZERO = "0";
	protected final static String NULL_STRING = "Null";
	protected final static String EQUALS_OPERATOR = "=";

	protected final static int MAX_STRING_LENGTH = 50;
	 ByteArrayOutputStream byteOutputStreamQueryLoader = null;
	 ObjectOutputStream objOutputStreamQueryLoader= null;
	
	 ByteArrayOutputStream byteOutputStreamQueryValues = null;
	 ObjectOutputStream objOutputStreamQueryValues= null;
	 
	 Application mApplication = null;
	 DataAccess mDataAccess = null;
	 IDictionary mDictionary = null;
	 MappingMDs mMappingMDs = null;
	 CollectionParameterMDs mCollectionParameterMDs = null;
	 
	//this variable will hold auto Id of the row that is currently being process
	String mszCollectionInstanceId = null;
	protected String mszCollectionDate = null;
	
	/**
	 * Only classes in this package can call this constructor. It reads the data access from the
	 * application once, so passing a null application throws a NullPointerException here.
	 */
	WarehouseEntity(Application oApplication) throws CoreException{
		mApplication = oApplication;
		mDataAccess = mApplication.getDataAccess();
	}
}
