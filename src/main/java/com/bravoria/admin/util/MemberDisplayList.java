package com.bravoria.admin.util;

import java.util.Iterator;

/**
 * <p>
 * This class represents the list of member and/or invitation artifacts.
 * </p>
 */

public class MemberDisplayList extends LineDisplayList {

    /**
    * getMeminvArtifact method
    * Return a meminvArtifact with the given serviceid or return null. 
    */
    public MemberDisplayAttributes getMeminvArtifact(String serviceid) {
        Iterator itr = iterator();
        MemberDisplayAttributes meminvArtifact = null;
        while (itr.hasNext()) {
            meminvArtifact = (MemberDisplayAttributes) itr.next();
            // Compares with equals, so a null serviceid argument throws NullPointerException;
            // returns the first match in iteration order.
            if (serviceid.equals(meminvArtifact.getServiceid())) {
                return meminvArtifact;
            }
        }
        return null;
    }

    /**
    * removeMeminvArtifact method
    * Remove the meminvArtifact with the given serviceid from the 
    * meminvList. Return true if the specified meminvArtifact found and
    * removed from the meminvList. Return false otherwise.
    */
    public boolean removeMeminvArtifact(String serviceid) {
        Iterator itr = iterator();
        MemberDisplayAttributes meminvArtifact = null;
        while (itr.hasNext()) {
            meminvArtifact = (MemberDisplayAttributes) itr.next();
            if (serviceid.equals(meminvArtifact.getServiceid())) {
                // Removes through the iterator to avoid ConcurrentModificationException; only the
                // first match is removed, and duplicates remain.
                itr.remove();
                return true;
            }
        }
        return false;
    }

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
            // Each entry is written without a declaration and with a fixed three-space inner
            // indent, prefixed by this list's indent.
            xml.append(new StringBuffer().append(indent).
                append(((MemberDisplayAttributes) i.next()).toXML(false,"   ")).toString());
        }
        return xml.toString();
    }
 }
