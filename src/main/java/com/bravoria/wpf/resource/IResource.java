package com.bravoria.wpf.resource;

import java.io.Serializable;

/**
 *
 * The interface provides methods to get a resource's id, value, and type.
 *
 */
public interface IResource extends Serializable {
   /**
    * Returns the resource id.
    *
    * @return Resource id.
    */
   public String getId();

   /**
    * Gets the resource value.
    *
    * @return Resource value.
    */
   public String getValue();

   /**
    * Returns the resource type.
    *
    * @return Resource type.
    */
   public String getType();
}
