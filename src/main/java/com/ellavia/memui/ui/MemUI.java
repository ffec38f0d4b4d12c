/*
 * Builds relative URLs for member pages as query strings of the form
 * base?USE_CASE=name&ACTION=value, with layout, login or project parameters added as needed. Most
 * methods append onto one of the fixed base paths. The project and popup profile methods reuse
 * getDisplayMemberProfileURL, and the two-argument edit method reuses the three-argument one. The
 * admin profile URL is handed to AdminUrlFactory. Only the constant base paths are shared, so the
 * methods may be called in any order.
 */
package com.ellavia.memui.ui;

import com.ellavia.memui.usecase.MemberConstants;
import com.bravoria.admin.util.AdminUrlFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpUtils;

/** This MemUI API is used to manage all UI information configuration. The
 * UI knows what to display w/ values from the calling servlet. 
 */
public class MemUI {
    /** The base URL for main UI */
   protected static final String baseURL = "/main/cata.html?";
    /** The base URL for public UI (no login required) */
   protected static final String basePubURL = "/pub/cata.html?";
   /** The base URL for Login. */
   protected static final String HDSLoginURL = "/index.html?";
   /** The base URL for admin UI */
   protected static final String baseAdminURL = "/admin/cata.html?";

   /** Get Change Password URL */
   public static String getChangePasswordURL(HttpServletRequest request){
      // The result is always "/main/cata.html?USE_CASE=MemuiChangePassword&ACTION=DISPLAY"; the
      // overload that takes an action differs only in the last value.
      StringBuffer anURL = new StringBuffer();
      anURL.append(MemUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("MemuiChangePassword")
           .append("&")
           .append(MemberConstants.PARAMETER_ACTION)
           .append("=")
           .append("DISPLAY");
      return anURL.toString();
   }

   public static String getDisplayMyProfileURL(HttpServletRequest request){
      StringBuffer anURL = new StringBuffer();
      // With ACTION="ACTION", LAYOUT="LAYOUT" and page 309, this yields
      // "/main/cata.html?USE_CASE=DisplayMemberProfile&ACTION=DISPLAY&LAYOUT=309", which carries
      // no login parameter.
      anURL.append(MemUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("DisplayMemberProfile")
           .append("&")
           .append(MemberConstants.PARAMETER_ACTION)
           .append("=")
           .append("DISPLAY")
           .append("&")
           .append(MemberConstants.PARAMETER_LAYOUT_ID)
           .append("=")
           .append(MemberConstants.PAGE_ID_MY_PROFILE);
      return anURL.toString();
   }

   public static String getEditMemberProfileURL(HttpServletRequest request, String login){
      // Fixes the action to lowercase "edit", unlike the uppercase action values written elsewhere
      // in this class.
      return  getEditMemberProfileURL(request, login, "edit");
   }

   public static String getDisplayAdminMemberProfileURL(HttpServletRequest request, String login){
       String url=null;
       // Passes on the fixed key, the current request URI and the login; the URL format comes
       // wholly from AdminUrlFactory.
       url = AdminUrlFactory.getUrl_TS_DisplayMemberProfile_Display("adm_ts_display_mem_profile", request.getRequestURI(), login);
       return url;
   }

   /**
    * Login and action are appended as given, with no URL encoding, so callers must pass values
    * without & or =, and a null login appends the text "null". The layout long is written in
    * decimal: layout 312 and login "u1" give "...&ACTION=DISPLAY&LAYOUT=312&login=u1".
    */
   public static String getDisplayMemberProfileURL(HttpServletRequest request, String login, String action, long layout){
      StringBuffer anURL = new StringBuffer();
      anURL.append(MemUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("DisplayMemberProfile")
           .append("&")
           .append(MemberConstants.PARAMETER_ACTION)
           .append("=")
           .append(action)
           .append("&")
           .append(MemberConstants.PARAMETER_LAYOUT_ID)
           .append("=")
           .append(layout)
           .append("&")
           .append("login")
           .append("=")
           .append(login);
      return anURL.toString();
   }

   public static String getEditMemberProfileURL(HttpServletRequest request, String login, String action){
      StringBuffer anURL = new StringBuffer();
      // The layout is always page 316 (PAGE_ID_PRE_MEMBER_EDIT_CHECK), whatever action is passed.
      anURL.append(MemUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("EditProfile")
           .append("&")
           .append(MemberConstants.PARAMETER_ACTION)
           .append("=")
           .append(action)
           .append("&")
           .append(MemberConstants.PARAMETER_LAYOUT_ID)
           .append("=")
           .append(MemberConstants.PAGE_ID_PRE_MEMBER_EDIT_CHECK)
           .append("&")
           .append("login")
           .append("=")
           .append(login);
      return anURL.toString();
   }

   public static String getDisplayProjectMemberProfileURL(HttpServletRequest request, String login, String projectId){

      // PROJECT_ID is appended after the login parameter: login "u1" and project "p7" give
      // "...&LAYOUT=312&login=u1&PROJECT_ID=p7".
      String url=getDisplayMemberProfileURL(request, login, "DISPLAY", MemberConstants.PAGE_ID_PROJECT_MEMBER_PROFILE_DISPLAY);
      return new StringBuffer().append(url)
                               .append("&")
                               .append("PROJECT_ID")
                               .append("=")
                               .append(projectId)
                               .toString();
   }

   public static String getDisplayPopupMemberProfileURL(HttpServletRequest request, String login){

      // Same as the project variant, but with layout 313 and no PROJECT_ID.
      return getDisplayMemberProfileURL(request, login, "DISPLAY", MemberConstants.PAGE_ID_MEMBER_PROFILE_POPUP_DISPLAY);
   }

   public static String getMemberLoginURL(HttpServletRequest request, String memberType) {
      // Any memberType other than exactly "HDS" (case-sensitive) gets the main base path, and a
      // null memberType throws NullPointerException. Both results are bare bases ending in "?"
      // with no parameters.
      if (memberType.equals("HDS"))
         return HDSLoginURL;
      else
         return baseURL;
   }

   public static String getDisplayMemberActivationURL(HttpServletRequest request){
      StringBuffer anURL = new StringBuffer();
      // Uses the public base path rather than the main one, giving
      // "/pub/cata.html?USE_CASE=MemberActivation&ACTION=DISPLAY".
      anURL.append(MemUI.basePubURL)
           .append("USE_CASE")
           .append("=")
           .append("MemberActivation")
           .append("&")
           .append(MemberConstants.PARAMETER_ACTION)
           .append("=")
           .append(MemberConstants.VALUE_ACTION_DISPLAY);
      return anURL.toString();
   }

   /** Get Change Password URL */
   public static String getChangePasswordURL(HttpServletRequest request, String action){
      StringBuffer anURL = new StringBuffer();
      anURL.append(MemUI.baseURL)
           .append("USE_CASE")
           .append("=")
           .append("MemuiChangePassword")
           .append("&")
           .append(MemberConstants.PARAMETER_ACTION)
           .append("=")
           .append(action);
      return anURL.toString();
   }

   public static String getBaseURL(HttpServletRequest request){
      // Returns the scheme, host, port and path of the current request, without its query string.
      return HttpUtils.getRequestURL(request).toString();
   }
}
