package com.bravoria.admin.usecase;

import com.bravoria.admin.gpw.Gpw;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.admin.util.AdminUserfieldArtifact;
import com.bravoria.admin.util.IXMLDocumentHelper;
import com.bravoria.admin.util.UsecaseProperties;
import com.bravoria.admin.util.XMLDocumentHelper;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.request.IHttpRequest;

import java.util.Locale;

/**
 * This usecase class returns a list of generated temporary passwords.
 */
public class DisplayTempPassword extends DefaultAdminUseCaseHandler implements IAdminUsecaseConstants 
{
    public static final String XSL_URI_PASSWORD = "xsl_mem_profile_password_generate";       

    public DisplayTempPassword() 
    {
        super();
    }

    /**
     * Entry point for this usecase class.
     * This method gets a temporary password list and return them in the response.
     * 
     * @param usecase the name of this usecase.
     * @param request the HttpRequest object to wrap incoming request.
     * @param session the Http session for this request.
     * @param userLocale the locale of the user.
     */
    protected IXMLDocumentHelper processRequest(String usecase, IHttpRequest request, ISession session, Locale userLocale) 
    {
        XMLDocumentHelper adminDoc = new XMLDocumentHelper();
        // The stylesheet is set before the try block, so the returned document names it even when
        // password generation fails.
        adminDoc.setXslUri(UsecaseProperties.getInstance().getProperty(XSL_URI_PASSWORD));
        try
        {
            // add an AdminArtifact containing randomly-generated passwords.            
            AdminUserfieldArtifact pwdArtifact = new AdminUserfieldArtifact("TempPasswords", "Miscellaneous");             
            String passwords[] = Gpw.generate(10, 8);  
            // A null result still adds the artifact, only with no password attributes.
            if (passwords != null)
            {
                for (int i=0; i<passwords.length; i ++)
                {
                    // Every password is passed under the same attribute name, one call per
                    // generated value, in array order.
                    pwdArtifact.addAttribute("password", passwords[i]);
                }                
            }                

            adminDoc.addArtifactObject("TempPasswords", pwdArtifact);                     
        }
        catch (Exception e)
        {
            // Any exception is only logged at debug level, and the document is still returned,
            // without the TempPasswords artifact.
            AdminLogger.getLogger().debug("DisplayTempPassword", "processRequest", "Enable to process request");
        }
                                                        
        return adminDoc;                                            
    }
}
