package com.bravoria.cache.impl;

import java.io.Serializable;

/**
 * Class SerializableMessage
 */
public class SerializableMessage implements java.io.Serializable {
    
    /**
     * Carries only the key, not a value, so receivers can act on the key but never get new data.
     */
    private Object key;
    private String cacheName;
    /**
     * One of the CacheUtil action codes ADD, REMOVE or CLEAR.
     */
    private int action;
    
    // Accessor methods
    
    /**
     * Get the value of action
     * @return the value of action
     */
    public int getAction() 
    {
	return action;
    }
    
    /**
     * Get the value of cacheName
     * @return the value of cacheName
     */
    public String getCacheName() 
    {
	return cacheName;
    }
    
    /**
     * Get the value of key
     * @return the value of key
     */
    public Object getKey() 
    {
	return key;
    }
    
    /**
     * Constructor. Create a new instance
     * @param _action
     * @param _name
     * @param _key
     */
    public SerializableMessage(int _action,String _name,Object _key) 
    {
	//Set the fields
	action=_action;
	cacheName=_name;
	key=_key;
    }
}
