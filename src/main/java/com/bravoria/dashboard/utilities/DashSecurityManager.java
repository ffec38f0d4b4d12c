package com.bravoria.dashboard.utilities;

import com.bravoria.dashboard.jaf.AppletEx;
import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.pjc.utilities.SerializableString;
import com.bravoria.wpf.util.NetUtil;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import netscape.javascript.JSObject;

/**
 * This class supports SSM access to ProjectConsole resources.
 */ 

public class DashSecurityManager {

	static String mSessionContextCookie = null;
	static String mJSessionCookie = null;
	static String header = null;
	static String mHostName = null;
	static String mPort = null;
	static String mProtocol = null;
	// string object denoting that the server session has timed out.
	public static String TIMED_OUT = "Timed Out";
	
	static public String getBaseURL() {
		return mProtocol+"://"+mHostName+":"+mPort+"/projectconsole/main?USE_CASE=dashboardsecurity&TIMEOUT_DISPLAY=OBJECT_STREAM&ACTION=";
	}
	
	/**
	 * Initialize this class with SSM cookies
	 * @param cookie1 SSM-SessionContext-ID
	 * @param cookie2 JSESSIONID
	 */
	static public void setCookies(String cookie1, String cookie2) {
		mSessionContextCookie = cookie1;
		mJSessionCookie = cookie2;
	}
	/**
	 * Initialize this class with the server hostname.
	 * @param hostname server host name.
	 */
	 static public void setHostName(String hostname) {
	 	mHostName = hostname;
	 }
	 
	 /**
	  * Initialize this class with port number.
	  * @param port port number.
	  */
	 static public void setPort(String port) {
	 	mPort = port;
	 }

	 /**
	  * Initialize this class with protocol.
	  * @param protocol protocol.
	  */
	 static public void setProtocol(String protocol) {
	 	mProtocol = protocol;
	 }
	 
	 /**
	  * Returns the description of the resource
	  * @param rsrc_id resource id
	  * @return the resource description or null if it does not exists
	  */
	 public static String getResourceDescription(String rsrc_id) {
	 	String desc = null;
	 	try {
			String sUrl = getBaseURL() + "GET_RESOURCE_DESC"+"&RESOURCE_ID="+rsrc_id;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString retVal = (SerializableString)p.readObject();
			// check whether the server reported a timed out session
			if (retVal.getString().equals(TIMED_OUT)) {
				handleTimeOut();
			}
			desc = retVal.getString();
			return desc; 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return desc;
	}
	
	/**
	 * Sets the description of the resource resource
	 * @param rsrc_id resource id
	 * @param desc description
	 */
	public static void setResourceDescription(String rsrc_id, String desc) {
		try {
			desc = NetUtil.encodeUrl(desc,"UTF-8");
			String sUrl = getBaseURL() + "SET_RESOURCE_DESC"+"&RESOURCE_ID="+rsrc_id+"&DESCRIPTION="+desc;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString retVal = (SerializableString)p.readObject();
			// check whether the server reported a timed out session
			if (retVal.getString().equals(TIMED_OUT)) {
				handleTimeOut();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Return info whether authenticated user is an admin or not
	 * @return boolean indicating if user is admin or not
	 */
	public static boolean isAdmin() {
		boolean admin = false;
		
		try {
			String sUrl = getBaseURL() + "IS_ADMIN";
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString retVal = (SerializableString)p.readObject();
			// check whether the server reported a timed out session
			if (retVal.getString().equals(TIMED_OUT)) {
				handleTimeOut();
			}
			admin = retVal.getBoolean();
			return admin; 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return admin;
	}
	
	public static boolean pingSession(){
		boolean stillAlive = false;
		try { 
			String sUrl = getBaseURL() + "IS_ADMIN";
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString retVal = (SerializableString)p.readObject();
			// check whether the server reported a timed out session
			if (retVal.getString().equals(TIMED_OUT)) {
				handleTimeOut();
				stillAlive = false;
			} else {
				stillAlive = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// a failed request is not treated as a timed out session
			stillAlive = true;
		}
		return stillAlive;
	}
	
	public static void touchSession(){
		try {
			String sUrl = getBaseURL() + "KEEP_ALIVE";
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString retVal = (SerializableString)p.readObject();
			// check whether the server reported a timed out session
			if (retVal.getString().equals(TIMED_OUT)) {
				handleTimeOut();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Check if the user has permission to access the resourceID
	 * @param resourceID
	 * @return true if requester has permission and false otherwise
	 */
	public static boolean checkResourcePermission(String resourceID) {
		boolean permission = false;
		
		try {
			String sUrl = getBaseURL() + "CHECK_PERMISSION"+"&RESOURCE_ID="+resourceID;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString retVal = (SerializableString)p.readObject();
			// check whether the server reported a timed out session
			if (retVal.getString().equals(TIMED_OUT)) {
				handleTimeOut();
			}
			permission = retVal.getBoolean();
			return permission; 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return permission;		
	}
	
	/**
	 * Executes the SSM login process
	 * @param username user name
	 * @param password password
	 * @param hostname hostname
	 * @param port port number
	 * @param protocol protocol
	 * @return false if the sign in request failed, true otherwise
	 */
	public static boolean doLogin(String username, String password, String hostname, String port, String protocol) {
		
		try {
			/**
			 * store the connection information passed to us
			 */
			mHostName = hostname;
			mPort = port;
			mProtocol = protocol;
			
			String baseURL = mProtocol+"://"+mHostName+":"+mPort+"/projectconsole/main?USE_CASE=dashboardsecurity&USER="+URLEncoder.encode(String.valueOf(username),"UTF-8")+"&PASSWORD="+URLEncoder.encode(String.valueOf(password),"UTF-8")+"&ACTION=";
			String url = baseURL + "IS_ADMIN";
			
			URL myUrl = new URL(url);
			URLConnection urlc = myUrl.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString retVal = (SerializableString)p.readObject();
			
			// collect http cookies to tacitly sign in and authenticate
			int i = 1;
			while ((header = urlc.getHeaderFieldKey(i)) != null) {
				if (header.equalsIgnoreCase("set-cookie")) {
				 	String tempValue = urlc.getHeaderField(i);
					int eqPos = tempValue.indexOf("=");

					String cookieName = tempValue.substring(0,eqPos);
					if (cookieName.equals("SSM-SessionContext-ID")) {
						String sessCookie = tempValue.substring(eqPos+1);
						mSessionContextCookie = sessCookie;
						mJSessionCookie = mSessionContextCookie;
						return true;
					}
				}
				i++;
			}

		} catch (Exception e) {
			return false;
		}

		return true;
	}
	
	/**
	 * Return the list of the resource ids that are the 
	 * children of the resource id passed to this method
	 * @param root_id root id to search for child resources
	 * @return list of child resources
	 */
	public static ArrayList getChildNodes(String root_id) {

		Object retVal = null;
		
		try {
			String sUrl = getBaseURL() + "GET_CHILD_NODES"+"&PARENT_ID="+root_id;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			retVal = p.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (ArrayList)retVal;
	}

	/**
	 * Return the list of the resource ids that are the 
	 * children of the resource id passed to this method
	 * @param root_id root id to search for child resources
	 * @return list of child resources
	 */
	public static ArrayList getAllChildNodes(String root_id) {

		Object retVal = null;
		
		try {
			String sUrl = getBaseURL() + "GET_ALL_CHILD_NODES"+"&PARENT_ID="+root_id;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			retVal = p.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (ArrayList)retVal;
	}
	
	/**
	 * Creates new resource under the parentID of the type and description provided
	 * @param parentID parentID of resource
	 * @param rsrctype resource type
	 * @param rsrc_desc resource name
	 * @return id of resource creates or null if failure
	 */
	public static String createResource(String parentID, String rsrctype, String rsrc_desc) {
		String retVal = null;
		
		try {
			rsrc_desc = NetUtil.encodeUrl(rsrc_desc,"UTF-8");
			
			String sUrl = getBaseURL() + "CREATE_RESOURCE"+"&PARENT_ID="+parentID+"&RESOURCE_TYPE="+rsrctype+"&RESOURCE_NAME="+rsrc_desc;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString ss = (SerializableString)p.readObject();
			// check whether the server reported a timed out session
			if (ss.getString().equals(TIMED_OUT)) {
				handleTimeOut();
			}
			retVal = ss.getString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Copy a resource from a different project.
	 * @param sourceResource source resource id.
	 * @param parentID destination parent id.
	 * @param rsrctype destination resource type.
	 * @param rsrc_desc destination resource description.
	 * @return resource id creates or null if failure
	 */
	public static String copyResource(String sourceResource, String parentID, String rsrctype, String rsrc_desc) {
		String retVal = null;
		
		try {
			rsrc_desc = NetUtil.encodeUrl(rsrc_desc,"UTF-8");
			
			String sUrl = getBaseURL() + "COPY_RESOURCE" + "&SRC_RESOURCE_ID=" + sourceResource + "&PARENT_ID="+parentID+"&RESOURCE_TYPE="+rsrctype+"&RESOURCE_NAME="+rsrc_desc;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString ss = (SerializableString)p.readObject();
			retVal = ss.getString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	/**
	 * Deletes a resource from Dashboard
	 * @param resource_id resource id
	 * @return status of delete
	 */
	public static String deleteResource(String resource_id) {

		String retVal = null;
		
		try {
			String sUrl = getBaseURL() + "DELETE_RESOURCE"+"&RESOURCE_ID="+resource_id;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString ss = (SerializableString)p.readObject();
			retVal = ss.getString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	/**
	 * Renames the resource
	 * @param resource_id resource id
	 * @param res_name resource name
	 * @return status of rename
	 */
	public static String renameResource(String resource_id, String res_name) {
		String retVal = null;
		
		try {
			res_name = NetUtil.encodeUrl(res_name, "UTF-8");
			
			String sUrl = getBaseURL() + "RENAME_RESOURCE"+"&RESOURCE_ID="+resource_id+"&RESOURCE_NAME="+res_name;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString ss = (SerializableString)p.readObject();
			// check whether the server reported a timed out session
			if (ss.getString().equals(TIMED_OUT)) {
				handleTimeOut();
			}
			retVal = ss.getString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	public static String copyACL(String resource_id, String newResourceId) {
		String retVal = null;
		
		try {
			String sUrl = getBaseURL() + "COPY_ACL"+"&DEST_RESOURCE_ID="+newResourceId+"&SRC_RESOURCE_ID="+resource_id;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString ss = (SerializableString)p.readObject();
			// check whether the server reported a timed out session
			if (ss.getString().equals(TIMED_OUT)) {
				handleTimeOut();
			}
			retVal = ss.getString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	/**
	 * Copy description from source resource id to destination resource id. 
	 * @param srcResourceId source resource id.
	 * @param destResourceId destination resource id.
	 * @return status of the transaction.
	 */
	public static String copyResourceDescription(String srcResourceId, String destResourceId) {
		String retVal = null;
		
		try {
			String sUrl = getBaseURL() + "COPY_DESCRIPTION"
				               + "&DEST_RESOURCE_ID=" + destResourceId
							   + "&SRC_RESOURCE_ID=" + srcResourceId;
			URL url = new URL(sUrl);

			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString ss = (SerializableString)p.readObject();
			// check whether the server reported a timed out session
			if (ss.getString().equals(TIMED_OUT)) {
				handleTimeOut();
			}
			retVal = ss.getString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	/**
	 * Returns the user list defined within Dashboard
	 * @return the user list defined within Dashboard
	 */
	public static ArrayList getUserList() {
		ArrayList ary = null;
		
		try {
			String sUrl = getBaseURL() + "GET_USER_LIST";
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			Object retVal = p.readObject();
			// check whether the server reported a timed out session
			if (retVal instanceof SerializableString) {
				if (((SerializableString)retVal).getString().equals(TIMED_OUT)) {
					handleTimeOut();
				}
			}
			ary = (ArrayList) retVal;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ary;
	}
	
	/**
	 * Returns the group list defined within Dashboard
	 * @return list of groups defined within Dashboard
	 */
	public static ArrayList getGroupList() {
		ArrayList ary = null;
		
		try {
			String sUrl = getBaseURL() + "GET_GROUP_LIST";
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			Object retVal = p.readObject();
			// check whether the server reported a timed out session
			if (retVal instanceof SerializableString) {
				if (((SerializableString)retVal).getString().equals(TIMED_OUT)) {
					handleTimeOut();
				}
			}
			ary = (ArrayList) retVal;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ary;
	}

	/**
	 * Return a list of users that belong to groupID.
	 * @param groupID group id.
	 * @return always null.
	 */
	public static ArrayList getUsersofGroup(String groupID) {
		ArrayList ary = null;
		
		return ary;
	}
	
	/**
	 * Returns the acl list of users and groups associated with resourceID
	 * @return list of users and groups associated with resourceID
	 */
	public static ArrayList getAclList(String resourceID) {
		ArrayList ary = null;
		
		try {
			String sUrl = getBaseURL() + "GET_ACL_LIST"+"&RESOURCE_ID="+resourceID;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			Object retVal = p.readObject();
			// check whether the server reported a timed out session
			if (retVal instanceof SerializableString) {
				if (((SerializableString)retVal).getString().equals(TIMED_OUT)) {
					handleTimeOut();
				}
			}
			ary = (ArrayList) retVal;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ary;
	}
	
	/**
	 * Set ACL of resource id to group id.
	 * @param resourceID resource id
	 * @param groupID group id.
	 */
	public static void setGroupAcl(String resourceID, String groupID) {
		
		try {
			String sUrl = getBaseURL() + "SET_ACL"+"&RESOURCE_ID="+resourceID+"&GROUP_ID="+groupID;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString retVal = (SerializableString) p.readObject();
			// check whether the server reported a timed out session
			if (retVal.getString().equals(TIMED_OUT)) {
				handleTimeOut();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets a list of ACLs associated with the resourceID
	 * @param resourceID resource id
	 * @param uidList user id list
	 * @param gidList group list
	 * @param setFlag ACL flag passed to the servlet
	 */
	public static void setAclList(String resourceID, String[] uidList, String[] gidList, int setFlag) {
		
		String param_str = "";
		
		try {
			
			/**
			 * Each user id gets passed into the servlet 
			 */
			if (uidList != null) {
				for (int i=0; i < uidList.length; i++) {
					if (uidList[i] != null) {
						param_str += ("&USER_LIST="+uidList[i]);
					}
						
				}
			}
				
			/**
			 * Each group id gets passed into the servlet 
			 */
			if (gidList != null) {
				for (int i=0; i < gidList.length; i++) {
					if (gidList[i] != null) {
						param_str += ("&GROUP_LIST="+gidList[i]);
					}
				}
			}

			/**
			 * Set flag gets set for the servlet
			 */
			param_str += ("&ACL_FLAG="+setFlag);		

			String sUrl = getBaseURL() + "SET_ACL_LIST"+"&RESOURCE_ID="+resourceID+param_str;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString ss = (SerializableString)p.readObject();
			// check whether the server reported a timed out session
			if (ss.getString().equals(TIMED_OUT)) {
				handleTimeOut();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set ACL of resource id to user id.
	 * @param resourceID resource id
	 * @param userID user id.
	 */
	public static void setUserAcl(String resourceID, String userID) {
		
		try {
			String sUrl = getBaseURL() + "SET_ACL"+"&RESOURCE_ID="+resourceID+"&USER_ID="+userID;
			URL url = new URL(sUrl);
			URLConnection urlc = url.openConnection();
			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/octet-stream");
			String ck_string = "JSESSIONID="+mJSessionCookie+"; "+"SSM-SessionContext-ID="+mSessionContextCookie;
			urlc.setRequestProperty("cookie", ck_string);
			
			InputStream inStream = urlc.getInputStream();
			ObjectInputStream p = new ObjectInputStream(inStream);
			SerializableString retVal = (SerializableString) p.readObject();
			// check whether the server reported a timed out session
			if (retVal.getString().equals(TIMED_OUT)) {
				handleTimeOut();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Force all to log off.
	 *
	 */
	public static void handleTimeOut() {
		Application app = Application.getApplication();
		if (app != null) {
			if (app.isRunningAsApplet()) {
				AppletEx applet = Application.getApplet();
				try {
					// stop the onUnload message box from being displayed so
					// the user doesn't get a double message
					JSObject win = JSObject.getWindow(applet);
					if (win != null) {
						// unset the message box and send the user to a time out page
						win.call("unSetUnloadMessage", null);
						updateHtml(applet,"/projectconsole/pjc/html/session_time_out.html");
					} else {
						throw new IllegalStateException("Unable to retrieve Javascript window object");
					}
					applet.dispose();
					applet.stop();
				} catch(Exception e){
					e.printStackTrace();
				}
			} else {
				OptionPaneEx.showMessageDialog("The ProjectConsole session has expired. This window will now close.\n" + 
					 							 "To continue working, log in again.", "Time out", 1);
				System.exit(0);
			}
		} // end if != null
	} // end handleTimeOut
	
	/**
	 * Show a page relative to the applet's code base in the browser.
	 * @param applet the applet.
	 * @param sUrl path of the page relative to the code base.
	 */
	private static void updateHtml(AppletEx applet, String sUrl) {

		// Display the appropriate text on the browser.
		if (applet == null)
			OptionPaneEx.showMessageDialog("Help is on the way", "Can't display help", 1);
		else {
			try {
				java.net.URL help = new java.net.URL(applet.getCodeBase() + sUrl);
				applet.getAppletContext().showDocument(help);
			} catch (Exception e) {
				// If the page can't be shown do nothing.
			}
		}
	}
	
	/**
	 * Get UTF-8 bytes for a string.
	 * @param s string to encode.
	 * @return byte array encoded according to UTF-8 standard.
	 */
	public static byte[] getUTF8Bytes(String s) {
		char[] unicode = s.toCharArray();
		int size = unicode.length;
		// Work out how big the utf8 array needs to be.
		int utf8size = 0;
		for (int i=0; i<size; i++){											
			char ch = unicode[i];
			if ((ch) <= 0x7F) { 
				// Range:0000 0000 - 0000 007F - Represented by 1 byte - OK
				utf8size += 1;
			} else if ((ch) <= 0x7FF) { 
				// Range:0000 0080 - 0000 07FF - Represented by 2 bytes - OK
				utf8size += 2;
			} else {
				// Range:0000 0800 - 0000 FFFF - Represented by 3 bytes - OK
				utf8size += 3;
			} 
		}
		
		// Actually convert it to UTF-8;
		byte[] utf8 = new byte[utf8size];
		int pos = 0;
		for (int i=0; i<size; i++) {											 
			char ch = unicode[i];
			if ((ch) <= 0x7F) { 	
				// Range:0000 0000 - 0000 007F - Represented by 1 byte - OK
				utf8[pos++] = (byte)ch;	
			} else if ((ch) <= 0x7FF) { 
				// Range:0000 0080 - 0000 07FF - Represented by 2 bytes - OK
				utf8[pos++] = (byte)(0xC0 | (ch >> 6)); 	
				utf8[pos++] = (byte)(0x80 | (ch & 0x3F));
			} else {
				//Range:0000 0800 - 0000 FFFF - Represented by 3 bytes - OK
				utf8[pos++] = (byte)(0xE0 | (ch >> 12)); 	
				utf8[pos++] = (byte)(0x80 | ((ch >> 6) & 0x3F));
				utf8[pos++] = (byte)((0x80 | (ch & 0x3F)));
			}
		}
		return utf8;
	}
	
	public static void main(String[] args) {
		


	}
	
}
