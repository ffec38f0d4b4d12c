/*
 * The base for audit events, holding the event label, the record label, the acting principal's
 * name and login, the security context, and the reporting class and method. Subclasses choose the
 * output format through log().
 */
package com.bravoria.admin.logger;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.SecurityContext;

import java.io.Serializable;

public abstract class AuditEvent
    implements Serializable {
  
  protected String auditEvent;
  protected String dataRecord;
  
  protected String firstName;
  protected String lastName;
  protected String login;
  public SecurityContext sc;
  
  public String className;
  public String methodName;

  public String getMethodName() {
  	return this.methodName;
  }
  
  public abstract void log();

  
  public void setAuditEvent(String newAuditEvent) {
    auditEvent = newAuditEvent;
  }
  public void setClassName(String newClassName) {
    className = newClassName;
  }

  public void setMethodName(String newMethodName) {
    methodName = newMethodName;
  }


  /**
   * Copies the names and login from the principal once, and sc is always overwritten. A null
   * context or principal leaves the previous values in place, which are null if never set.
   */
  public void setSecurityContext(SecurityContext newSc) {
		sc = newSc;
		if (newSc != null) {
			CataPrincipal principal = newSc.getPrincipal();
			if (principal != null) {
				firstName = principal.getFirstName();
				lastName = principal.getLastName();
				login = principal.getLogin();
			}
		}
  }
  
    
  }
