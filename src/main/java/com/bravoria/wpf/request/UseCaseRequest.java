/*
 * Holds everything resolved for one use case call (session, request ID, use case, actor, wrapped
 * HTTP request and locale), set once by the constructor with no setters.
 */
package com.bravoria.wpf.request;

import com.bravoria.ssm.SessionID;
import com.bravoria.wpf.usecase.IUseCase;

import java.util.Locale;

/**
 * This class represents a use case request.
 *
 */
public class UseCaseRequest implements IUseCaseRequest {
   private SessionID sessionId;
   private String id;
   private IUseCase useCase;
   private String useCaseActor;
   private IHttpRequest httpRequest;
   private Locale userLocale;

   public UseCaseRequest(SessionID sessionId, String id, IUseCase useCase, String useCaseActor,
      IHttpRequest httpRequest, Locale userLocale) {
      this.sessionId = sessionId;
      this.id = id;
      this.useCase = useCase;
      this.useCaseActor = useCaseActor;
      this.httpRequest = httpRequest;
      this.userLocale = userLocale;
   }

   public SessionID getSessionId() {
      return sessionId;
   }

   /**
    * For cacheable use cases RequestBuilder may hand out the same String instance from its table,
    * so equal request IDs can be the identical object.
    */
   public String getRequestId() {
      return id;
   }

   public IUseCase getUseCase() {
      return useCase;
   }

   public String getUseCaseActor() {
      return useCaseActor;
   }

   public IHttpRequest getHttpRequest() {
      return httpRequest;
   }

   /**
    * A null locale given to the constructor falls back to the JVM default on each call, so this
    * getter never returns null.
    */
   public Locale getUserLocale() {
      return userLocale != null ? userLocale : Locale.getDefault();
   }
}
