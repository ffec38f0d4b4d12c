package com.bravoria.admin.common;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;

import java.util.HashMap;
import java.util.Set;

/**
 * Carries accumulated exceptions to the client. Each entry in the HashMap
 * is one unique ArtifactIdentifier and its related Exception.
 */
public class MemsvcArtifactAccumulatedException extends Exception {
	
	/**
	 * Keyed by identifier, so adding a second exception for the same identifier replaces the
	 * first.
	 */
	private HashMap exceptionMap=new HashMap();
	
	public MemsvcArtifactAccumulatedException() {
		super();
	}
	
	public MemsvcArtifactAccumulatedException(String s) {
		super(s);
	}
	
	/**
	 * Add an artifact ID and a exception to the current list
	 */
	public void addException(ArtifactIdentifier id, Exception e) {
		// Relies on ArtifactIdentifier equality and hashing to keep one entry per artifact.
		exceptionMap.put(id,e);
	}
	public Set getExceptionMapEntrySet() {
		// A live view of the map; exceptions added later show up in it.
		return exceptionMap.entrySet();
	}

}
