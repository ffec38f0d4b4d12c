/*
 * Maps administrative actions onto single-letter privilege codes, reusing the create, read, update
 * and delete letters from IPrivileges and adding uppercase letters for actions that have no such
 * equivalent. Three root privilege strings join these codes for each role set: OA yields
 * "uuuEXruP", while TS and OPS both yield "duAuduuEXruP". Because the strings are plain
 * concatenations, letters repeat, and what separates TS from OA is that TS also contains d and A.
 */
package com.bravoria.admin.common;

import java.io.Serializable;

public interface IAdminPrivileges
    extends IPrivileges, Serializable {
  
  /**
   * This is a compile-time constant, so classes that read it have the value inlined and must be
   * recompiled after a change.
   */
  public static final boolean DISABLE_PRIVILEGE_CHECKING = false;

  /**
   * DELETE_ORGANIZATION and SUSPEND_ORGANIZATION_MEMBER are both "d", so their code values cannot
   * be told apart.
   */
  public static final String DELETE_ORGANIZATION = DELETE;
  /**
   * Shares "u" with the member invite, reactivate and remove codes and with attribute updates.
   */
  public static final String SUSPEND_ORGANIZATION = UPDATE;
  /**
   * Uppercase, so it cannot collide with the lowercase IPrivileges letters.
   */
  public static final String REACTIVATE_ORGANIZATION = "A";//some other action

  public static final String INVITE_ORGANIZATION_MEMBER = UPDATE;
  public static final String SUSPEND_ORGANIZATION_MEMBER = DELETE;
  public static final String REACTIVATE_ORGANIZATION_MEMBER = UPDATE;
  public static final String REMOVE_ORGANIZATION_MEMBER = UPDATE;

  /**
   * Among these constants, E and X, like A and P, each belong to a single action, so these actions
   * stay distinguishable.
   */
  public static final String ESTABLISH_ADDITIONAL_ORGANIZATIONAL_ADMINISTRATORS = "E";
  public static final String REMOVE_ORGANIZATIONAL_ADMINISTRATORS = "X";

  public static final String VIEW_ORGANIZATION_ATTRIBUTES = READ;
  public static final String UPDATE_ORGANIZATION_ATTRIBUTES = UPDATE;

  public static final String MANAGE_ORGANIZATION_PROJECTS = "P";
  // current set for OA
  public static final String OA_ORGANIZATION_ROOT_PRIVILIGE =
      UPDATE + UPDATE + UPDATE
      + ESTABLISH_ADDITIONAL_ORGANIZATIONAL_ADMINISTRATORS
      + REMOVE_ORGANIZATIONAL_ADMINISTRATORS
      + VIEW_ORGANIZATION_ATTRIBUTES
      + UPDATE_ORGANIZATION_ATTRIBUTES +
      MANAGE_ORGANIZATION_PROJECTS;

  // current set for TS
  public static final String TS_ORGANIZATION_ROOT_PRIVILIGE =
      // org status management
    DELETE_ORGANIZATION
          + SUSPEND_ORGANIZATION
          + REACTIVATE_ORGANIZATION
          //member management
          + INVITE_ORGANIZATION_MEMBER
          + SUSPEND_ORGANIZATION_MEMBER
          + REACTIVATE_ORGANIZATION_MEMBER
          + REMOVE_ORGANIZATION_MEMBER
          //admin management
          + ESTABLISH_ADDITIONAL_ORGANIZATIONAL_ADMINISTRATORS
          + REMOVE_ORGANIZATIONAL_ADMINISTRATORS
          // org attributes and projects
          + VIEW_ORGANIZATION_ATTRIBUTES
          + UPDATE_ORGANIZATION_ATTRIBUTES +
          MANAGE_ORGANIZATION_PROJECTS;


  // OPS set
  public static final String OPS_ORGANIZATION_ROOT_PRIVILIGE =
          // org status management
      DELETE_ORGANIZATION
          + SUSPEND_ORGANIZATION
          + REACTIVATE_ORGANIZATION
          //member management
          + INVITE_ORGANIZATION_MEMBER
          + SUSPEND_ORGANIZATION_MEMBER
          + REACTIVATE_ORGANIZATION_MEMBER
          + REMOVE_ORGANIZATION_MEMBER
          //admin management
          + ESTABLISH_ADDITIONAL_ORGANIZATIONAL_ADMINISTRATORS
          + REMOVE_ORGANIZATIONAL_ADMINISTRATORS
          // org attributes and projects
          + VIEW_ORGANIZATION_ATTRIBUTES
          + UPDATE_ORGANIZATION_ATTRIBUTES +
          MANAGE_ORGANIZATION_PROJECTS;


}
