package com.bravoria.admin.util;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.IArtifact;
import com.ellavia.infrastructure.domain.attribute.DomainAttributeValue;
import com.ellavia.memsvc.CataPrincipal;

import java.util.Iterator;
import java.util.TreeSet;

/** This class extends TreeSet to eliminate duplicate entries based on
 *  the compareTo() method of the contained class.
 */

public abstract class LineDisplayList extends TreeSet implements IArtifact
{
    // add() and other TreeSet methods are used directly inherited from TreeSet
    // The following methods implement the IArtifact interface
    
    public String toXML() throws Exception 
    {
        return toXML(true);
    }
    
    public String toXML(boolean xmlVersionIncluded) throws Exception 
    {
        return toXML(xmlVersionIncluded, "");        
    }
    
    abstract public String toXML(boolean needVersion, String domainName) throws Exception;
    // this MUST be implemented by a derived class

    public DomainAttributeValue getAttribute(String aDomainAttributeValueName) throws Exception
    {
        // TODO: Implement this
        return null;
    }

    public int getAttributeCount() 
    {
        return 0;
    }
    
    public Iterator getAttributeNames() 
    {
        return null;
    }
    
    public Iterator getAttributes() 
    {
        return null;
    }

    public Object getContent() throws Exception
    {
        return null;
    }

    public Object getContent(CataPrincipal aCataPrincipal) throws Exception
    {
        return null;
    }

    public ArtifactIdentifier getID() 
    {
        return null;
    }

}
