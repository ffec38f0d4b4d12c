package com.ellavia.memui.artifact;

import com.bravoria.projsvc.api.IKey;
import com.bravoria.projsvc.api.InvalidKeyException;

import java.io.Serializable;

/**
 *  Keys are used to access artifact data
 */
public final class Key implements Serializable, IKey {

        private String _key =null;
        private int _hashcode=0;

        /**
         * Constructor
         */
        public Key(String key) throws InvalidKeyException {
            // Null and any name not in ValidKeys are rejected, so every Key holds a non-null,
            // listed name.
            if (key != null && this._validateKey(key)) {
                this._setKey(key);
            }
            else {
                throw new InvalidKeyException("Invalid key: "+key);
            }
        }

        /**
         * Calculate and cache the hashcode
         */
        private void _setKey(String key) {
        	
            // The key string is never changed after construction, so the cached hash always
            // matches equals.
            this._key = key;
            
            // Runtime optimization. Store the hashcode
            // now to improve performance
            this._hashcode = this._key.hashCode();            
        }

        /**
         * Internal method to insure key validity
         */
        private boolean _validateKey(String key) {
        	
            // ValidKeys is the only check; the format of the name is not validated.
            return com.ellavia.memui.artifact.ValidKeys.contains(key);
        }

        /**
         * Implement equals(Object object) for interface IKey
         */
        public boolean equals(Object object)
		{
	    	if (this==object)
		    	return true;
	    	
            // Compares exact classes rather than using instanceof; since the class is final, the
            // two give the same result.
            if ((object==null) || (this.getClass() != object.getClass()))
	    		return false;
	    	
			Key other = (Key) object;
	    	 
	        // Cannot throw a NullPointerException, because the constructor refuses a null key.
	        return (this._key.equals(other._key));
	    	
	    }
        
        /**
         * Implement hashcode for speed in the case of HashMap
         */
        public int hashCode()
        {
        	// Returns the String hash cached at construction, matching the equality of the key
        	// strings.
        	return this._hashcode;
        }
        
        /**
         * Implement to String for debugging
         */
        public String toString() {
            // The result is also used as the element name in GroupArtifact.toXML, so it must
            // remain the bare key.
            return this._key;
        }

} // Key
