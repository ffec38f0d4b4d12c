/*
 * Builds relative URLs for project pages, each routed through the ProjectAdmin use case at
 * "/main/cata.html?". The ACTION parameter picks the operation from IProjectConstants, and
 * PROJECT_ID or PERSON_KEY identify what that operation acts on. Every method starts a new
 * StringBuffer from the same base, so the methods share only constants and may be called in any
 * order.
 */
package com.ellavia.memui.ui;

import com.ellavia.memui.usecase.IProjectConstants;

import javax.servlet.http.HttpServletRequest;

/** This ProjectUI will include all UI related artifacts for project page configuration
*/
public class ProjectUI {
   /**
    * Holds the same path as MemUI.baseURL but is a separate constant, so changing one leaves the
    * URLs built from the other as they were.
    */
   protected static final String baseURL = "/main/cata.html?";
   
   // Remove a user from a project
   public static String getRemoveUserURL(HttpServletRequest request, String projectId, String personKey){

      StringBuffer anURL = new StringBuffer();
      // Parameters go in the order use case, action, person, project: project "p7" and key "k1"
      // give
      // "/main/cata.html?USE_CASE=ProjectAdmin&ACTION=REMOVE_USER&PERSON_KEY=k1&PROJECT_ID=p7".
      // Both ids are appended as given, without URL encoding.
      anURL.append(ProjectUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("ProjectAdmin")
           .append("&")
           .append("ACTION")
           .append("=")
           .append(IProjectConstants.REMOVE_USER)
           .append("&")
           .append("PERSON_KEY")
           .append("=")
           .append(personKey)
           .append("&")
           .append(IProjectConstants.PROJECT_ID)
           .append("=")
           .append(projectId);

      return anURL.toString();
   }



   public static String getDisplayProjectProfileURL(HttpServletRequest request, String projectId){

      StringBuffer anURL = new StringBuffer();
      // IProjectConstants.PROJECT_ID is the key "PROJECT_ID", so project "p7" yields
      // "...&ACTION=DISPLAY_PROJECT_PROFILE&PROJECT_ID=p7"; a null projectId appends the text
      // "null".
      anURL.append(ProjectUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("ProjectAdmin")
           .append("&")
           .append("ACTION")
           .append("=")
           .append(IProjectConstants.DISPLAY_PROJECT_PROFILE)
           .append("&")
           .append(IProjectConstants.PROJECT_ID)
           .append("=")
           .append(projectId);

      return anURL.toString();
   }

   public static String getMemberDisplayProjectsURL(HttpServletRequest request){

      StringBuffer anURL = new StringBuffer();
      // The action value MEMBER_DISPLAY_PROJECTS is the only parameter after the use case; no
      // project id is added.
      anURL.append(ProjectUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("ProjectAdmin")
           .append("&")
           .append("ACTION")
           .append("=")
           .append(IProjectConstants.MEMBER_DISPLAY_PROJECTS);

      return anURL.toString();
   }

   // display edit project member page
   public static String getEditProjectMembersURL(HttpServletRequest request, String projectId){

      StringBuffer anURL = new StringBuffer();
      // Same shape as the profile link; only the action value EDIT_PROJECT_MEMBERS differs.
      anURL.append(ProjectUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("ProjectAdmin")
           .append("&")
           .append("ACTION")
           .append("=")
           .append(IProjectConstants.EDIT_PROJECT_MEMBERS)
           .append("&")
           .append(IProjectConstants.PROJECT_ID)
           .append("=")
           .append(projectId);

      return anURL.toString();
   }

   // display edit project page
   public static String getEditProjectProfileURL(HttpServletRequest request, String projectId){

      StringBuffer anURL = new StringBuffer();
      // Same shape again; the action EDIT_PROJECT_PROFILE is the only part that differs from the
      // display link.
      anURL.append(ProjectUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("ProjectAdmin")
           .append("&")
           .append("ACTION")
           .append("=")
           .append(IProjectConstants.EDIT_PROJECT_PROFILE)
           .append("&")
           .append(IProjectConstants.PROJECT_ID)
           .append("=")
           .append(projectId);
      return anURL.toString();
   }


   // perform save project LEADER action.
   public static String getSaveProjectLeaderURL(HttpServletRequest request, String projectId){

      StringBuffer anURL = new StringBuffer();
      // Built the same way as the display links; the action value SAVE_PROJECT_LEADER is the only
      // thing that marks this as a save.
      anURL.append(ProjectUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("ProjectAdmin")
           .append("&")
           .append("ACTION")
           .append("=")
           .append(IProjectConstants.SAVE_PROJECT_LEADER)
           .append("&")
           .append(IProjectConstants.PROJECT_ID)
           .append("=")
           .append(projectId);

      return anURL.toString();
   }

   
   // perform save project profile action.
   public static String getSaveProjectProfileURL(HttpServletRequest request, String projectId){

      StringBuffer anURL = new StringBuffer();
      // As with the leader save, only the action SAVE_PROJECT_PROFILE tells this link apart from
      // the edit and display ones.
      anURL.append(ProjectUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("ProjectAdmin")
           .append("&")
           .append("ACTION")
           .append("=")
           .append(IProjectConstants.SAVE_PROJECT_PROFILE)
           .append("&")
           .append(IProjectConstants.PROJECT_ID)
           .append("=")
           .append(projectId);
      return anURL.toString();
   }


   // display select project leader page
   public static String getSelectProjectLeaderURL(HttpServletRequest request, String projectId){

      StringBuffer anURL = new StringBuffer();
      // Carries the action SELECT_PROJECT_LEADER together with the project id in the same order as
      // the other single-project links.
      anURL.append(ProjectUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("ProjectAdmin")
           .append("&")
           .append("ACTION")
           .append("=")
           .append(IProjectConstants.SELECT_PROJECT_LEADER)
           .append("&")
           .append(IProjectConstants.PROJECT_ID)
           .append("=")
           .append(projectId);
      return anURL.toString();
   }

   public static String getAdminDisplayProjectsURL(HttpServletRequest request){

      StringBuffer anURL = new StringBuffer();
      // Like the member list link, this carries only the action ADMIN_DISPLAY_PROJECTS and no
      // project id.
      anURL.append(ProjectUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("ProjectAdmin")
           .append("&")
           .append("ACTION")
           .append("=")
           .append(IProjectConstants.ADMIN_DISPLAY_PROJECTS);

      return anURL.toString();
   }

}
