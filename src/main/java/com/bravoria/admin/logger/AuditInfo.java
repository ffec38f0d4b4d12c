/*
 * Builds an attribute map that describes an artifact for audit logging, using template methods
 * that subclasses fill in. Each public constructor creates an empty map, calls setId, then calls
 * setRequiredAttributeSet. That method reads every attribute listed in getRequiredAttributeSet and
 * stores it under a qualified key. The two-artifact constructor then adds the non-required
 * attributes whose values changed. getMap hands the map itself to callers such as
 * ArtifactRemoveEvent.
 */
package com.bravoria.admin.logger;

import com.ellavia.infrastructure.artifact.SingleArtifact;
import com.ellavia.memsvc.SecurityContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The abstract audit info class.
 */

abstract public class AuditInfo implements IAuditInfo
{
  protected SecurityContext sc;
  protected Map attributeMap;
  
  /**
   * Every public constructor chains here through this(), so attributeMap exists before the
   * overridable setters run.
   */
  protected AuditInfo()
  {
    attributeMap = new HashMap();
  }
  
  /*
   * Build required attribute set.
   */
  public AuditInfo(SingleArtifact artifact) throws Exception
  {
    // These overridable calls run before subclass field initializers, so overrides can rely only
    // on static fields and on state set here.
    this();
    setId(artifact);
    setRequiredAttributeSet(artifact);
  }
  
  /*
   * Build different attribute set.
   */
  
  public AuditInfo(SingleArtifact newArtifact,
      SingleArtifact oldArtifact) throws Exception
  {
    this();
    setId(newArtifact);
    setRequiredAttributeSet(newArtifact);
    setDifferentAttributeSet(newArtifact, oldArtifact);
  }
  
  /**
   * Assigns sc before setId and setRequiredAttributeSet because overrides such as
   * InvitationAuditInfo read it; the other constructors leave sc null.
   */
  public AuditInfo(SecurityContext _sc,SingleArtifact _artifact) throws Exception
  {
          this();
	  sc=_sc;
          setId(_artifact);
          setRequiredAttributeSet(_artifact); 
  }
  
  
  public Map getMap()
  {
    return attributeMap;
  }
  
  /*
   * Get name with qualifier.
   */
  
  abstract protected String getQualifiedAttributeName(String attributeName);
  
  /*
   * Get the required attribute set.
   */
  
  abstract protected String[][] getRequiredAttributeSet();
  
  /*
   * Set the different attribute set between two artifact.
   */
  
  protected void setDifferentAttributeSet(SingleArtifact newArtifact,
      SingleArtifact oldArtifact) throws Exception
  {
    String name;
    Iterator attributeNameList;
    Object newvalue;
    Object oldvalue;
    boolean isRequiredAttribute;
    String REQUIRED_ATTRIBUTES_SET[][];
    
    try {
      attributeNameList = newArtifact.getAttributeNames();
      REQUIRED_ATTRIBUTES_SET = getRequiredAttributeSet();
      
      while (attributeNameList.hasNext()) {
        name = (String) attributeNameList.next();
        isRequiredAttribute = false;
        // Matches on the first column, the artifact's attribute name, although keys are built from
        // the second column.
        for (int i = 0; i < REQUIRED_ATTRIBUTES_SET.length; i++)
          if (REQUIRED_ATTRIBUTES_SET[i][0].equals(name))
            isRequiredAttribute = true;
        
        if (!isRequiredAttribute) {
          newvalue = newArtifact.getValueOfAttribute(name);
          oldvalue = oldArtifact.getValueOfAttribute(name);
          
          // A value that was non-null in the old artifact and is null in the new one is recorded
          // as a null entry. Attributes present only in the old artifact are never visited.
          if (newvalue == null) {
            if (oldvalue != null)
              attributeMap.put(getQualifiedAttributeName(name), newvalue);
            continue;
          }
          
          if (oldvalue == null) {
            if (newvalue != null)
              attributeMap.put(getQualifiedAttributeName(name), newvalue.toString());
            continue;
          }
          
          // Example: old status "A" and new status "S" with qualifier "invitation" store
          // "invitation/status" = "S"; equal values add nothing.
          if (!newvalue.equals(oldvalue))
            attributeMap.put(getQualifiedAttributeName(name), newvalue.toString());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      AdminLogger.getLogger().severe("AuditInfo", "setDifferentAttributeSet", new StringBuffer().append("Failed due to ").append(e.getMessage()).toString());
  	// Rethrows the original exception after logging, so callers see the underlying cause.
  	throw e;
    }
  }
  
  /*
   * Set application data Id
   */
  
  abstract public void setId(SingleArtifact artifact);
  
  /*
   * Set the required attribute set.
   */
  
  protected void setRequiredAttributeSet(SingleArtifact orgArtifact)
      throws Exception
      {
    String REQUIRED_ATTRIBUTES_SET[][];
    String value;
    
    try {
      REQUIRED_ATTRIBUTES_SET = getRequiredAttributeSet();
      for (int i = 0; i < REQUIRED_ATTRIBUTES_SET.length; i++) {
        // Because of the cast, a value that is not a String throws ClassCastException, which the
        // catch below logs and rethrows.
        value = (String) orgArtifact.getValueOfAttribute(REQUIRED_ATTRIBUTES_SET[i][0]);
        attributeMap.put(getQualifiedAttributeName(REQUIRED_ATTRIBUTES_SET[i][1]),
            value);
      }
    } catch (Exception e) {
        e.printStackTrace();
        AdminLogger.getLogger().severe("AuditInfo", "setRequiredAttributeSet", new StringBuffer().append("Failed due to ").append(e.getMessage()).toString());
	throw e;
    }
  }
  
}
