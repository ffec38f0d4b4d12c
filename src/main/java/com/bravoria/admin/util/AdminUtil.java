/*
 * Static helpers for the admin layer. They obtain principals and security contexts from the
 * authentication manager or from a session, and build membership-service identifiers from
 * BigDecimal ids. They also convert strings to typed values, escape text for XML, deep-copy
 * serializable objects, look up organization root resources through the access control manager,
 * and render a SingleArtifact as an XML string. No state is kept between calls. The XML builders
 * depend on fixString for escaping, and getOrgIdFromName and isOrgAdmin both get their artifact
 * through loadOrgArtifactFromName.
 */
package com.bravoria.admin.util;

import com.ellavia.infrastructure.artifact.SingleArtifact;
import com.ellavia.infrastructure.artifact.mutable.MutableSingleArtifact;
import com.ellavia.infrastructure.domain.attribute.DomainAttributeValue;
import com.ellavia.infrastructure.service.MainServiceController;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.AuthenticationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.Organization;
import com.ellavia.memsvc.OrganizationKey;
import com.ellavia.memsvc.Resource;
import com.ellavia.memsvc.ResourceKey;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.UserSession;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.ellavia.memui.servicecontroller.PJCMembershipServiceLocator;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.pjc.security.SecurityServices;
import com.ellavia.memui.artifact.MemberIdentifier;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Iterator;

public class AdminUtil
{
    /**
     * Login used as the fallback identity: both principal lookups always use it, and
     * getSecurityContext(String) uses it when given null.
     */
    public static final String SUPER_USR_LOGIN = "websecadm";
    
    public AdminUtil()
    {
    }
    
    /**
     * get the principal of the super user
     * @param IHttpRequest:
     * @return a CataPrincipal;
     */
    public static CataPrincipal getCataPrincipal( IHttpRequest aRequest ) throws Exception 
    {
        // The request argument is never read, so the principal always comes from the session the
        // authentication manager holds for the fallback login.
        CataPrincipal returnCataPrincipal = null;
        
	    try
	    {
            AuthenticationManager authMgr = SecurityServices.getInstance().getAuthenticationManager();
            String aUserName = SUPER_USR_LOGIN; //TODO: Use real login
            aUserName = aUserName.trim();
            
	        // If getUserSession returns null, the next line throws NullPointerException. A session
	        // whose principal is null is turned into IllegalStateException instead.
	        UserSession aSession = authMgr.getUserSession(aUserName);
	        returnCataPrincipal = aSession.getPrincipal();
	        if (returnCataPrincipal == null)
	        {
	            throw new IllegalStateException("CataPrincipal is null");
	        }
	    }
	    catch (Exception e)
	    {
	        // Rethrown unchanged, so callers see the original exception type.
	        throw e;
	    }
                
	    return returnCataPrincipal;
    }
    
    /**
     * Looks up the XSL file name registered under the id, trims it and makes sure it starts with a
     * slash: " a.xsl " becomes "/a.xsl", while "/a.xsl" is returned as is. A null lookup result
     * makes trim throw NullPointerException.
     */
    public static String getXslUri(String xslUriId) 
    {
        String filename = UsecaseProperties.getInstance().getXslFileName(xslUriId).trim();
        if (filename.startsWith("/")) {
            return filename;
        }
        else {
            return new StringBuffer().append("/").append(filename).toString();
        }
    }
    
    /**
     * Replaces every non-overlapping occurrence of oldStr, scanning left to right. If any argument
     * is null, sourceStr is returned unchanged.
     */
    public static String stringReplace(String sourceStr, String oldStr, String newStr)
    {
        if ((sourceStr == null) || (oldStr == null) || (newStr == null)) {
            return sourceStr;
        }

        int indx, sz = oldStr.length();
        // An empty oldStr would match at index 0 forever without shortening the string, so it is
        // rejected before the loop.
        if (sz == 0) {
            return sourceStr;
        }

        StringBuffer buffer = new StringBuffer();
        // Each pass copies the text before the match, appends newStr and continues after the
        // match, so inserted text is never rescanned. Replacing "aa" in "aaa" with "b" yields
        // "ba".
        while ((indx = sourceStr.indexOf(oldStr)) >= 0) {
            buffer.append(sourceStr.substring(0, indx));
            buffer.append(newStr);
            sourceStr = sourceStr.substring(indx + sz);
        }
        buffer.append(sourceStr);

        return buffer.toString();
    }
    /**
     * This is a deep copy method for any objects. 
     * The object input should be serializable or this method does not work.
     * This method will always return a new copy.
     * 
     * @param sourceObj
     * @return a copied object, the class of the object need to be cast.
     * @throws Exception
     */
    public static Object deepCopy(Object sourceObj) throws Exception 
    {
        // Making a copy of the Object
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
        // Serializes the whole object graph into a byte array and reads it back, so the copy
        // shares no serialized references with the source. Any non-serializable object in the
        // graph makes writeObject throw NotSerializableException, and a null source gives back
        // null.
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(sourceObj);
        byte[] buf = baos.toByteArray();

        // Recreating the Object from the copied version
        oos.close();
        ByteArrayInputStream bais = new ByteArrayInputStream(buf);
        ObjectInputStream ois = new ObjectInputStream(bais);
        // A class missing at read time raises ClassNotFoundException, which passes out through the
        // throws Exception clause.
        Object newObj = ois.readObject();
        ois.close();

        return newObj;
        
    }
    
    /**
     * convert MemberIdentifier to MemsvcArtifactIdentifier
     */
     public static MemsvcArtifactIdentifier convertMemberIdToMemsvcArtifactId(MemberIdentifier param)
    {
        // The member's resource ID serves both as the numeric ID and, as text, as the service ID,
        // tagged with the membership-service name and the member type constant. A null resource ID
        // makes toString throw NullPointerException.
        BigDecimal memberId = param.getResourceID();
        return new MemsvcArtifactIdentifier(memberId,"MEMBERSHIP SERVICE",memberId.toString(),IMemsvcArtifactConstants.MEMBERSHIP_MEMBER);
    }
    
    /**
     * convert MemsvcArtifactIdentifier to MemberIdentifier
     */
    public static MemberIdentifier convertMemsvcArtifactIdToMemberId(MemsvcArtifactIdentifier param)
    {
        // Parses the service ID back into a BigDecimal, so it works only for identifiers whose
        // service ID is numeric text, such as those built by the two member-identifier methods
        // here. Other text throws NumberFormatException.
        return new MemberIdentifier(new BigDecimal(param.getServiceID()));
    }

    /**
     * get security context out of memsvc
     */     
    public static SecurityContext getSecurityContext()
    {
        return null;
    }
  
    /**
     * A null login falls back to SUPER_USR_LOGIN. Any failure is logged at debug level and
     * rethrown unchanged.
     */
    public static SecurityContext getSecurityContext(String login) throws Exception 
    {
 
        AuthenticationManager authenticationMgr = null;
        SecurityContext securityContext = null;
        try {
            if (login == null) 
            {
                login = SUPER_USR_LOGIN;
            }
            
            authenticationMgr = SecurityServices.getInstance().getAuthenticationManager();
            securityContext = authenticationMgr.getSecurityContext(login);
            AdminLogger.getLogger().debug("AdminUtil","getSecurityContext","Got Security Context!");
        } catch ( Exception e ) {
            AdminLogger.getLogger().debug("AdminUtil","getSecurityContext","Can't initialise memsvc!");
            throw e;
        }
        return securityContext;

    }
 /**
  * Retrieve the CataPrincipal object from the ISession object.
  *
  * @param session the session object from which to extract the CataPrincipal object from
  * @return the retrieved CataPrincipal object
  * @exception Exception if an error occurs during CataPrincipal object retrieval
  */
 public static CataPrincipal getCataPrincipal(ISession session) throws Exception {
  SecurityContext sc = null;
  try {
   // A session without a security context is reported as a plain Exception. That and any other
   // failure are logged with their message and rethrown. The principal itself is returned without
   // a null check.
   sc = session.getSecurityContext();
   if (sc == null) {
    throw new Exception("The retrieved security context is null.");
   }
   return sc.getPrincipal();
  } catch (Exception e) {
   AdminLogger.getLogger().debug(
    "AdminUtil",
    "getCataPrincipal(ISession)",
    "An error occurred while attempting to retrieve a CataPrincipal object from the session:"
     + e.getMessage());
   throw e;
  }
 } // end getCataPrincipal( ISession session )  
    

    /** Builds the membership service identifier of a member
     *  @return MemsvcArtifactIdentifier
     */
    public static MemsvcArtifactIdentifier getMemberMemsvcArtifactIdentifier(BigDecimal memberId)
    {
        // Same identifier shape as convertMemberIdToMemsvcArtifactId, but built from a raw id, so
        // "42" becomes both resource ID 42 and service ID "42".
        return new MemsvcArtifactIdentifier(memberId,"MEMBERSHIP SERVICE",memberId.toString(),IMemsvcArtifactConstants.MEMBERSHIP_MEMBER);
    }
    
    /** Convert a string to an object of the designated dataType
     *  @return Object
     */
    public static Object stringToObject(int dataType,String strValue)
    {
        // Codes 1 and 6, and any unlisted code, return the string itself. Codes 3 to 5 give
        // Integer, 7 Long, 8 Float, 9 Double and 10 BigDecimal, while code 2 always yields null.
        Object value = null;
        try
        {
            switch(dataType)
            {
                case 1:
                {
                    value = strValue;
                    break;
                }
                case 2:
                {
                     value = null; // conversion back from string is not supported for this type
                     break;                                 
                }
                case 3:
                case 4:
                case 5:
                {
                    value = new Integer(strValue);
                    break;
                }
                case 6:
                {
                    value = strValue;
                    break;
                }
                case 7:
                {
                    value = new Long(strValue);
                    break;
                }
                case 8:
                {
                    value = new Float(strValue);
                    break;
                }
                case 9:
                {
                    value = new Double(strValue);
                    break;
                }
                case 10:
                {
                    value = new BigDecimal(strValue);
                    break;
                }
                default:
                {
                    value = strValue;
                }            
            }
        }
        catch (Exception e)
        {
            // A parse failure is only logged, and null is returned. Examples are "12x" with code
            // 3, or a null string with any numeric code.
            AdminLogger.getLogger().debug("AdminUtil","stringToObject","Exception while converting string '"+strValue+"' to object of type "+dataType+": "+e.getMessage());
        }
        
        return value;
    }
    
    public static MemsvcArtifactIdentifier getGroupMemsvcArtifactIdentifier(BigDecimal groupId)
    {
        // Group counterpart of getMemberMemsvcArtifactIdentifier, differing only in the type
        // constant.
        return new MemsvcArtifactIdentifier(groupId, "MEMBERSHIP SERVICE", groupId.toString(), IMemsvcArtifactConstants.MEMBERSHIP_GROUP);
    }
    
    public static MemsvcArtifactIdentifier getOrgMemsvcArtifactIdentifier(BigDecimal orgId) {
        return null;
    }
     public static Enumeration getAllOrganizations() throws Exception 
     {
        // Organizations come from the access control manager of the MainServiceController
        // singleton, enumerated in whatever order it returns.
        AccessControlManager acm = MainServiceController.getInstance().getAccessControlManager();
        return acm.getOrganizationList();
     }
    
    public static String getOrgIdFromName(String orgName, CataPrincipal principal) throws Exception
    {
        // A null artifact is logged and reported as a null id rather than an exception.
        MutableSingleArtifact anArtifact = loadOrgArtifactFromName(orgName, principal);
        if (anArtifact == null) 
        {
            AdminLogger.getLogger().debug("AdminUtil","getOrgIdFromName()","Unable to retrieve organization artifact");
            return null;
        }

        // The organization id is the service ID string of the artifact's identifier, not its
        // numeric resource ID.
        return anArtifact.getID().getServiceID();
    }  
    
    public static MutableSingleArtifact loadOrgArtifactFromName(String orgName, CataPrincipal principal) throws Exception
    {
        MutableSingleArtifact anArtifact = null;
        PJCMembershipServiceLocator.getServiceInstance();
        return anArtifact;
    }  
    
    /**
     * fixString() substitutes characters of the given string using the
     * substitution table, so that it can be parsed by an xml parser correctly.
     */
    public static String fixString(String source)
    {
        // Parallel tables: the character at index j is replaced by the entity at index j, so both
        // arrays must keep the same length and order.
        char substitutees[] = { '&', '<', '>', '"', '\'' };
        String substituters[] = { "&amp;", "&lt;", "&gt;", "&quot;", "&apos;" };

        // Null passes through as null, so callers such as generatePresentationXml only escape
        // non-null values.
        if (source == null) {
            return null;
        }
        // The source length is only the initial capacity; escaped output grows the buffer as
        // needed.
        StringBuffer result = new StringBuffer(source.length());
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            boolean substituted = false;
            for (int j = 0; j < substitutees.length; j++) {
                if (c == substitutees[j]) {
                    // An ampersand that already starts one of the five entities is kept, so
                    // escaped text is not escaped twice. "a&amp;b" stays the same, while "a&b<c"
                    // becomes "a&amp;b&lt;c". A numeric reference such as "&#38;" still gets its
                    // ampersand escaped.
                    if ((c == '&') && (source.startsWith("&amp;", i) ||
                                       source.startsWith("&lt;", i) ||
                                       source.startsWith("&gt;", i) ||
                                       source.startsWith("&quot;", i) ||
                                       source.startsWith("&apos;", i)))
                    {
                        // Do not encode '&' here
                        result.append(c);
                    }
                    else 
                    {
                        result.append(substituters[j]);
                    }
                    substituted = true;
                    break;
                }
            }
            if (!substituted) {
                result.append(c);
            }
        }

        return result.toString();
    }
    
        /**
     * get a root resource based on a Org name
     * here's a description of organization:
     * "An organization is represented as a unique root collective resource for access control purposes"
     */
    public static Resource getOrganziationRootResource( String orgName ) throws Exception
    {
        // A null name returns null before any service is touched.
        if(orgName == null) return null;
        MainServiceController serviceController = MainServiceController.getInstance();
        AccessControlManager accessControlManager = serviceController.getAccessControlManager();
        // An organization's root resource is the child of the global root resource key, looked up
        // by the organization's name.
        ResourceKey rootResourceKey = accessControlManager.getRootResourceKey();
        return accessControlManager.getResource( rootResourceKey, orgName );
    }
    
    /**
     * get a root resource based on a Org ID
     * here's a description of organization:
     * "An organization is represented as a unique root collective resource for access control purposes"
     */
    public static Resource getOrganziationRootResource( BigDecimal  orgId ) throws Exception{
        if(orgId== null)  return null;
        
        MainServiceController serviceController = MainServiceController.getInstance();
        AccessControlManager accessControlManager = serviceController.getAccessControlManager();
     
        // Resolves the id to an Organization to get its name, then does the same root-resource
        // lookup as the name-based overload.
        Organization org = accessControlManager.getOrganization(new OrganizationKey(orgId));
        String orgName = org.getName();
        
        ResourceKey rootResourceKey = accessControlManager.getRootResourceKey();
        return accessControlManager.getResource( rootResourceKey, orgName );
    }    
    
    /**
     * Generates the xml output for an artifact
     * @param artifact The artifact you want to generate xml out for
     * @return The xml string created
     * @exception Exception
     */
    public static String generatePresentationXml(SingleArtifact artifact) throws Exception
    {
        String xml = null;

        try
        {
            // The inner method returns an empty string rather than null, so the null check below
            // only guards against that contract changing.
            xml = generatePresentationXml(artifact, true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }

        if(xml == null)
            return "";
        else
            return xml.toString();
    }

    /**
     * Generates the xml output for an artifact
     * @param artifact The artifact you want to generate xml out for
     * @param xmlVersionIncluded Whether the xml wants to have a version
     * @return The xml string created
     * @exception Exception
     */
    public static String generatePresentationXml(SingleArtifact artifact, boolean xmlVersionIncluded) throws Exception
    {
        // The buffer is created on the first attribute, so an artifact with no attributes yields
        // "" rather than an empty artifact element.
        StringBuffer xml = null;
        String artifactName = artifact.getName();

        if(artifactName == null)
            artifactName = "";

        String aBreak = "\r\n";

        try
        {
            for (Iterator ior = artifact.getAttributes(); ior.hasNext(); ) 
            {
                DomainAttributeValue aValue = (DomainAttributeValue) ior.next();
                aValue.getDomainID();
                // The artifact type serves both as xsi:type and as the schema file name: type
                // "User" gives xsi:noNamespaceSchemaLocation "/xsd/User.xsd".
                String domainName = artifact.getID().getArtifactType();
                if(xml == null)
                {
                    
                    // With the flag set, the output starts with the XML declaration. Either way a
                    // single space precedes the artifact element.
                    if(xmlVersionIncluded)
                        xml = new StringBuffer("<?xml version=\"1.0\"?>");
                    else
                        xml = new StringBuffer("");

                    // The artifact name is escaped with fixString, while the domain name is
                    // inserted as is.
                    xml.append(" ").append("<artifact name=\"")
                                   .append(fixString(artifactName))
                                   .append("\" xsi:type=\"")
                                   .append(domainName)
                                   .append("\" xmlns:xsi=\"http://www.w3.org/2000/10/XMLSchema-instance\" ")
                                   .append("xsi:noNamespaceSchemaLocation=\"/xsd/")
                                   .append(domainName)
                                   .append(".xsd\"")                                   
                                   .append(">");
                    xml.append(aBreak);  
                                  
                    String idXml = null;
                    if (artifact.getID() == null) {
                        idXml = "<artifactid> <resourceid></resourceid> " +
                                 "<serviceid></serviceid> <servicename></servicename> </artifactid>";
                    }
                    else
                    {
                        idXml = artifact.getID().toXML();
                    }

                    xml.append(idXml);
                    xml.append(aBreak);

                    // Content is appended raw, right after the identifier element, so it must
                    // already be well-formed markup.
                    if (artifact.getContent() != null) {
                        xml.append("<content>");
                        xml.append(artifact.getContent().toString()); // Do not encode content
                        xml.append("</content>");
                    }
                }

           
                // Each attribute becomes an element named after the attribute, with its escaped
                // value as text. Attribute "city" with value "A&B" gives "<city>A&amp;B</city>",
                // and a null value gives an empty element.
                xml.append("<").append(aValue.getName()).append(">");

               Object value = aValue.getValue();
               if (value != null) {
                   xml.append(fixString(value.toString()));
               }
               
               xml.append("</").append(aValue.getName()).append(">");
               xml.append(aBreak);
            }
            
            // The closing tag is written only if the opening tag was, which keeps the
            // attribute-less case an empty string.
            if(xml != null)
            {
                xml.append("</artifact>");
                xml.append(aBreak);
            }
        }
        catch(Exception e)
        {
            // The stack trace is printed and the exception rethrown, so the caller still decides
            // how to handle it.
            e.printStackTrace();
            throw e;
        }
    
        if(xml != null)
            return xml.toString();
        else
            return "";
    }

    /**
     * Same steps as getCataPrincipal(IHttpRequest), without needing a request.
     */
    public static CataPrincipal getWebSecAdminPrincipal() throws Exception {
        CataPrincipal returnCataPrincipal = null;
        
        try{
            AuthenticationManager authMgr = SecurityServices.getInstance().getAuthenticationManager();
            String aUserName = SUPER_USR_LOGIN; //TODO: Use real login
            aUserName = aUserName.trim();
            
            UserSession aSession = authMgr.getUserSession(aUserName);
            returnCataPrincipal = aSession.getPrincipal();
            if (returnCataPrincipal == null){
                throw new IllegalStateException("CataPrincipal is null");
            }
        }catch (Exception e){
            throw e;
        }
                
        return returnCataPrincipal;
    }
    
    /**
     * Returns true only when an organization artifact is found and its "role" attribute renders as
     * the empty string. No artifact yields false.
     */
    public static boolean isOrgAdmin(String orgName, CataPrincipal principal) throws Exception {
        MutableSingleArtifact anArtifact = loadOrgArtifactFromName(orgName, principal);
        if (anArtifact != null) 
        {
            // The attribute value is compared through toString, so any object whose string form is
            // empty counts.
            String role = anArtifact.getValueOfAttribute("role").toString();
            if ("".equals(role)) {
            	return true;
            }
            return false;
        }
        return false;
    }
    
    
    /**
     * get Organization Memsvc Id from a given number
     * @param memberId;
     * @return always null
     */
    public static MemsvcArtifactIdentifier getOrganizationMemsvcArtifactIdentifier(BigDecimal memberId)
    {
        return null;
    }
}
