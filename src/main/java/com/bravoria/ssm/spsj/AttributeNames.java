package com.bravoria.ssm.spsj;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Creates an enumeration object.
 */

public final class AttributeNames implements Enumeration {

    private String m_attributeNames[] = null;
    private int m_index;
    private int m_lengthOfArray = 0;

/**
 * Creates an enumeration object.
 */

    public AttributeNames() {
        m_index = 0;
    }

/**
 * Returns Enumeration
 * @param attributesNames String array to enumerate
 */

    public Enumeration getEnumeration(String attributesNames[]) {
        // Resets the cursor and returns this same object, so an enumeration obtained earlier from
        // it restarts over the new array. A null array throws NullPointerException here.
        m_index = 0;
        m_attributeNames = attributesNames;
        m_lengthOfArray = attributesNames.length;
        return this;
    }

/**
 * Tests if this enumeration contains more elements.
 * @return boolean
 *
 */

    public boolean hasMoreElements() {
       boolean retval = true;
       // Before getEnumeration, both values are zero, so no elements are reported.
       if(m_index == m_lengthOfArray) {
          retval = false;
       }
       return retval;
    }

/**
 * Returns the next element of the array.
 * @return Object
 * @exception NoSuchElementException
 * If no more elements exist.
 */

    public Object nextElement() throws NoSuchElementException {

            Object retval = null;
            if (m_index >= m_lengthOfArray) {
                throw new NoSuchElementException( "No more elements Exist." );
            }
            retval = m_attributeNames[ m_index ];
            m_index ++;
            return retval;
    }
}
