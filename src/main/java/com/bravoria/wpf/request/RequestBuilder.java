package com.bravoria.wpf.request;

import com.bravoria.logging.Logger;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.SessionID;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.exception.InvalidArgumentException;
import com.bravoria.wpf.exception.WPFException;
import com.bravoria.wpf.usecase.IUseCase;
import com.bravoria.wpf.usecase.UseCaseBroker;
import com.bravoria.wpf.usecase.UseCaseHandlerType;
import com.bravoria.wpf.util.StrUtil;

import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * A class to build use case requests from user requests.
 *
 */
public class RequestBuilder implements IRequestBuilder {
   public static final String PARAM_USE_CASE = "USE_CASE";

   /**
    * Resolved through the same cached Class object that getInstance locks on, so both share one
    * lock target.
    */
   private static final String CLASS_NAME = RequestBuilder.requestBuilderClass == null ? (RequestBuilder.requestBuilderClass = classForName("com.bravoria.wpf.request.RequestBuilder")).getName() : RequestBuilder.requestBuilderClass.getName();
   private static Logger logger = Logger.getLogger("WPF.Logger");

   private static RequestBuilder instance = null;
   private static volatile boolean initialized = false;

   private Hashtable requestIds = new Hashtable();
   private boolean isUseCaseAccessControl;

   static Class requestBuilderClass;

   private RequestBuilder() {
   }

   /**
    * Double-checked lazy creation; init runs inside the lock, so the first caller finishes reading
    * the WPF properties before the instance is handed out to others.
    */
   public static RequestBuilder getInstance() {
      if (!initialized) {
         synchronized (requestBuilderClass == null ? (requestBuilderClass = classForName("com.bravoria.wpf.request.RequestBuilder")) : requestBuilderClass) {
            if (instance == null) {
               instance = new RequestBuilder();
               instance.init();
               initialized = true;
            }
         }
      }

      return instance;
   }

   protected void init() {
      isUseCaseAccessControl = WPFMain.getInstance().getProperties().isUseCaseAccessControl();

      logger.info(CLASS_NAME, "init", "Instantiated WPF Request Builder");
   }

   /**
    * Builds a use case request for the specified HttpServletRequest and WPF session object.
    *
    * @param	request		the http servlet request object
    * @param	sessionContext	the WPF session object
    * @param	useCaseActor	the use case actor
    * @return		a WPF use case request
    * @exception WPFException
    */
   public IUseCaseRequest buildRequest(HttpServletRequest request, ISession sessionContext, String useCaseActor)
   throws WPFException {
      if (request == null) {
         throw new InvalidArgumentException("Invalid HTTP servlet request object.");
      }

      if (sessionContext == null) {
         throw new InvalidArgumentException("Invalid WPF session context.");
      }

      boolean isTargetHttpRequest = false;
      // A request saved earlier under TARGET_HTTP_REQUEST is replayed once in place of the
      // incoming one, then removed so the next call starts fresh.
      HttpRequest httpRequest = (HttpRequest)sessionContext.getAttribute("TARGET_HTTP_REQUEST");

      if (httpRequest == null) {
         httpRequest = new HttpRequest(request);
         // Save this request object in the servlet request object
         request.setAttribute("HTTP_REQUEST", httpRequest);
      } else {
         isTargetHttpRequest = true;
         sessionContext.removeAttribute("TARGET_HTTP_REQUEST");
      }

      // Lookup order matters: a "command" parameter wins over every other source of the use case
      // name.
      String useCaseName = getUseCaseName(httpRequest);
      if (useCaseName == null) {
         throw new InvalidRequestException(new StringBuffer().append("Missing HTTP request parameter \"").append(PARAM_USE_CASE).append("\".").toString());
      }

      // Save the use case name in the servlet request object
      request.setAttribute(PARAM_USE_CASE, useCaseName);

      IUseCase useCase = UseCaseBroker.getInstance().getUseCase(useCaseName);
      if (useCase == null) {
         throw new InvalidRequestException(new StringBuffer().append("Invalid use case name \"").append(useCaseName).append("\".").toString());
      }

      // The actor is checked only when use case access control was switched on at init; otherwise
      // any actor, including null, gets through.
      if (isUseCaseAccessControl && !useCase.isAuthorizedActor(useCaseActor)) {
         String errorMsg = "Unauthorized use case access.";

         logger.warning(CLASS_NAME, "handleRequest", errorMsg);

         throw new UseCaseAccessException(errorMsg);
      }

      // A replayed target request keeps its saved state, and a servlet based handler never gets the
      // servlet input stream attached.
      if (!isTargetHttpRequest && useCase.getHandlerType() != UseCaseHandlerType.HTTP_SERVLET_BASED) {
         httpRequest.setInputStream(request);
      }

      return buildRequest(httpRequest, useCase, useCaseActor, sessionContext.getSessionID());
   }

   /**
    * Builds a use case request for the specified HTTP request, use case and session ID.
    *
    * @param	httpRequest	the http request
    * @param	useCase		the use case
    * @param	useCaseActor	the use case actor
    * @param	sessionId	the session ID
    * @return		a WPF use case request
    */
   public IUseCaseRequest buildRequest(IHttpRequest httpRequest, IUseCase useCase, String useCaseActor, SessionID sessionId) {
      // The request ID is the use case name plus "_"-joined parts, for example "orders_fr_FR_42"
      // for name "orders", locale fr_FR and a "%id" key whose parameter value is "42".
      StringBuffer requestId = new StringBuffer(useCase.getName());

      boolean autoDetectClientLocale = WPFMain.getInstance().getProperties().isAutoDetectClientLocale();
      // US requests add no locale part, so "orders" and "orders_en_US" never both occur for the
      // same use case.
      Locale locale = autoDetectClientLocale ? httpRequest.getLocale() : Locale.getDefault();

      // If the request locale is not US, add '_' + locale to the request ID
      if (!locale.equals(Locale.US)) {
         requestId.append('_').append(locale.toString());
      }

      // Only cacheable use cases share request ID instances; a "$session_id" key turns this off,
      // since that ID is unique per session anyway.
      boolean serializeResponseBuilding = useCase.isCacheable();

      // Add the request parameter values to the request ID
      String cacheKey = useCase.getCacheKey();
      if (cacheKey != null) {
         // Cache key entries are split on "|": "%name" takes a request parameter, "$session_id"
         // (any case) takes the session ID, and "$name" takes a request attribute. Other entries,
         // and blank values, add nothing.
         String keys[] = StrUtil.split(cacheKey, "|");

         for (int i = 0; i < keys.length; i++) {
            String key = keys[i];

            if (key == null) {
            } else if (key.startsWith("%")) {
               // To get a URL parameter or desired field
               String value = httpRequest.getParameter(key.substring(1));
               if (value != null) {
                  value = value.trim();
                  if (value.length() > 0) {
                     requestId.append('_').append(value);
                  }
               }
            } else if (key.toLowerCase().equals("$session_id")) {
               // To get the session ID
               requestId.append('_').append(sessionId.getId());

               serializeResponseBuilding = false;
            } else if (key.startsWith("$")) {
               // To get a desired attribute from the HTTP request
               Object obj = httpRequest.getAttribute(key.substring(1));

               if (obj != null) {
                  String value = obj.toString().trim();
                  if (value.length() > 0) {
                     requestId.append('_').append(value);
                  }
               }
            }
         }
      }

      String useCaseRequestId = requestId.toString();

      // Ensure a single serving request ID is returned for each unique request ID
      // for the use cases that are to be cached.
      if (serializeResponseBuilding) {
         // Equal IDs are mapped to one String instance so callers can synchronize on it; the table
         // grows with every distinct ID and is never pruned.
         String cachedId = (String)requestIds.get(useCaseRequestId);
         if (cachedId == null) {
            requestIds.put(useCaseRequestId, useCaseRequestId);
         } else {
            useCaseRequestId = cachedId;
         }
      }

      return new UseCaseRequest(sessionId, useCaseRequestId, useCase, useCaseActor, httpRequest, locale);
   }

   /**
    * Returns an appropriate use case name from the given HTTP request.
    *
    * @param    httpRequest     the http request
    * @return           use case name
    */
   private String getUseCaseName(IHttpRequest httpRequest) {
      // Returns null when no source gives a non-empty name; the caller turns that into an
      // InvalidRequestException.
      String useCaseName = null;

      // Evaluate to find a cq request
      if (httpRequest.getParameter("command") != null) {
         return "cq_main";
      }

      // Extract the use case name from the HTTP request object
      useCaseName = (String)httpRequest.getAttribute(PARAM_USE_CASE);
      if (useCaseName != null && useCaseName.length() > 0) {
         return useCaseName;
      }

      // Extract the use case name from the HTTP request object
      useCaseName = (String)httpRequest.getAttribute("MENU_USE_CASE");
      if (useCaseName != null && useCaseName.length() > 0) {
         return useCaseName;
      }

      // Get the use case name from the web input parameter
      useCaseName = httpRequest.getParameter(PARAM_USE_CASE);
      if (useCaseName != null && useCaseName.length() > 0) {
         return useCaseName;
      }

      // Get the use case name from HTTP header
      useCaseName = httpRequest.getHeader(PARAM_USE_CASE);
      if (useCaseName != null && useCaseName.length() > 0) {
         return useCaseName;
      }

      String requestUri = httpRequest.getRequestURI();

      // Parse the next token on the URL as the use case name
      if (requestUri != null) {
         // For a URI like "/app/USE_CASE/orders" the token after "USE_CASE" is the name; a
         // trailing "USE_CASE" with nothing after it gives null.
         for (StringTokenizer st = new StringTokenizer(requestUri, "/"); st.hasMoreTokens();) {
            String tokenStr = st.nextToken();

            if (tokenStr != null && tokenStr.equals(PARAM_USE_CASE)) {
               if (st.hasMoreTokens()) {
                  useCaseName = st.nextToken();
               }
               break;
            }
         }
      }

      return useCaseName;
   }

   /**
    * Turns a missing class into an error, since these names refer to classes that must be present.
    */
   static Class<?> classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
