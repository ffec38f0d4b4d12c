/*
 * Contract for a node container: add and remove children by id, sort them, and get or set the
 * children and properties.
 */
package com.bravoria.rtml;

import com.bravoria.rtml.exception.RTMLInvalidAddException;

public interface RTMLNodeParent {
    public void removeNode(String id);
    public void addNode(RTMLNode node) throws RTMLInvalidAddException;
    public property[] getProperties();
    public void setProperties(property properties[]);

  public void sortChildren();
  public nodeChildren getChildren();
  public void setChildren(nodeChildren _children);
}
