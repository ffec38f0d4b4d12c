package com.bravoria.admin.util;

import java.util.Iterator;

/**
 * <p>
 * This class represents the list of single element artifacts.
 * </p>
 */

public class SingleElementList extends LineDisplayList {

    /**
     * toXML method
     * Returns the XML description of this artifact. If the boolean parameter is
     * TRUE, the toXML method will return the XML version, otherwise it will not.
     * @param   boolean xmlVersionIncluded 
     */
    public String toXML(boolean xmlVersionIncluded, String indent) throws Exception {
        StringBuffer xml = null;
        final String aBreak = "\r\n";
        if (xmlVersionIncluded) {
            xml = new StringBuffer(new StringBuffer().append(indent).append("<?xml version=\"1.0\"?>").append(aBreak).toString());
        } else {
            xml = new StringBuffer("");
        }
        Iterator i = iterator();
        while (i.hasNext()) {
            // Each element is written without the declaration and with a three-space inner indent.
            xml.append
                (new StringBuffer().append(indent).append(((SingleElement)i.next()).toXML(false,"   ")).toString());
        }
        return xml.toString();
    }

   /***********************************************************************************
    * getSingleElement method
    * Return a singleElement with the given value or return null. 
    ***********************************************************************************/
    public SingleElement getSingleElement(String element) {
        Iterator itr = iterator();
        SingleElement singleElement = null;
        while (itr.hasNext()) {
            singleElement = (SingleElement) itr.next();
            // The match uses equals, so it is case-sensitive, whereas compareTo ignores case; a
            // null argument throws NullPointerException.
            if (element.equals(singleElement.getElementValue())) {
                return singleElement;
            }
        }
        return null;
    }

   /***********************************************************************************
    * removeSingleElement method
    * Remove the singleElement with the given value from the 
    * SingleElementList. Return true if the specified singleElement found and
    * removed from the List. Return false otherwise.
    ***********************************************************************************/
    public boolean removeSingleElement(String element) {
        Iterator itr = iterator();
        SingleElement singleElement = null;
        while (itr.hasNext()) {
            singleElement = (SingleElement) itr.next();
            if (element.equals(singleElement.getElementValue())) {
                // Only the first element with this value is removed.
                itr.remove();
                return true;
            }
        }
        return false;
    }
}
