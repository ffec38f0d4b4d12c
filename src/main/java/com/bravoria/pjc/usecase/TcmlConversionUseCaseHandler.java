/*
 * Converts the file named by the path parameter through the service controller and reports the
 * outcome to the client as one serialized SerializableString. The session's license is checked
 * first, and only the exact result OK lets the conversion run. Outcomes are encoded as false with
 * failed, or true with ok, and the finally block flushes and closes the stream.
 */
package com.bravoria.pjc.usecase;

import com.bravoria.Constants;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.servicecontroller.IPJCServiceController;
import com.bravoria.pjc.servicecontroller.PJCLicenseManager;
import com.bravoria.pjc.servicecontroller.PJCServiceLocator;
import com.bravoria.pjc.utilities.SerializableString;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionManager;
import com.bravoria.wpf.usecase.HttpServletBasedUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TcmlConversionUseCaseHandler extends
        HttpServletBasedUseCaseHandler implements Constants {

    private static String PARAM_FILE = "path";
    private static String CLASS_NAME = "com.bravoria.pjc.usecase.TcmlConversionUseCaseHandler";
    public static final String PROJECTCONSOLE_LOGGING = "ProjectConsole";
    static Logger logger = Logger.getLogger(PROJECTCONSOLE_LOGGING);

    private static String error_template = null;

    /**
     * Converts the TCML file named by the path parameter and writes the
     * outcome to the response as a serialized object.
     * 
     * @param req
     *            http servlet request
     * @param response
     *            http servlet response
     * @exception java.io.IOException
     * @exception com.bravoria.wpf.usecase.UseCaseException
     */

    public void handleRequest(HttpServletRequest req,
            HttpServletResponse response) throws IOException, UseCaseException {

        System.out
                .println("Entering handlerequest method of TcmlConversionUseCaseHandler");
        ISessionManager aSessionManager = SessionManager.getInstance();
        ISession aSession = aSessionManager.getSession(req,
                ContextID.PROJECTEXPLORER);

        String sRemoteAddr = "";
        try {
            sRemoteAddr = req.getRemoteAddr();
        } catch (Exception ex) {
        }
        ObjectOutputStream output = null;

        // One object is reused for every outcome and sent with writeObject, so the client must
        // deserialize it with the same class.
        SerializableString ss = new SerializableString();

        Object[] loggingParams = new Object[1];
        try {
            // The stream is opened before the license check so that a refusal can still be written
            // as an object.
            output = new ObjectOutputStream(response.getOutputStream());
            // make sure they have a license to see the report
            String result = PJCLicenseManager.getInstance().checkLicense(
                    aSession, sRemoteAddr);

            // Any result other than exactly OK counts as refused; returning here still runs the
            // finally block but skips the audit log at the end.
            if (!result.equals("OK")) {
                ss.setBoolean(false);
                ss.setString("failed");
                output.writeObject(ss);
                return;
            }

            String tcmlFile = req.getParameter(PARAM_FILE);

            loggingParams[0] = tcmlFile;

            boolean success = false;

            // A missing path leaves success false, so the client receives failed.
            if (tcmlFile != null) {
                try {
                    IPJCServiceController pjcsc = (IPJCServiceController) new PJCServiceLocator()
                            .getServiceInstance();
                    // Conversion uses the session's security context; any exception from locating
                    // the service or from converting leaves success false.
                    pjcsc.convertTCMLandStore(aSession.getSecurityContext(),
                            tcmlFile);
                    success = true;
                } catch (Exception ppe) {
                    ss.setBoolean(false);
                    ss.setString("failed");
                    output.writeObject(ss);
                }
            }

            if (success) {
                ss.setBoolean(true);
                ss.setString("ok");
            } else {
                ss.setBoolean(false);
                ss.setString("failed");
            }

            output.writeObject(ss);
        } catch (Exception e) {
            ss.setBoolean(false);
            ss.setString("failed");
            output.writeObject(ss);
        } finally {
            output.flush();
            output.close();
        }

        String logHeader = "";

        // Logs the path parameter, which is null when it was absent or when the license check
        // threw before it was read.
        logger
                .info(CLASS_NAME, "handleRequest", logHeader
                        + "AUD_PROJL_SUCC: Successfully processed action {0}.",
                        loggingParams);

    }
}
