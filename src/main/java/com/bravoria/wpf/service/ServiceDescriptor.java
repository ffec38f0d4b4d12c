package com.bravoria.wpf.service;

import com.bravoria.wpf.util.StrUtil;

import java.util.HashMap;

/**
 * Describes a WPF service.
 */
public class ServiceDescriptor implements IServiceDescriptor, ServiceDescriptorMBean {

	/**
	 * The name of the service (aka request type).
	 */
	private String name;
	
	/**
	 * The service class name.
	 */
	private String className;
	
	/**
	 * The "disabled" flag that is used to completely disable a service
	 * without commenting it out.
	 */
	private boolean disabled;

	/**
	 * The service properties.
	 */
	private HashMap properties;

	/**
	 * Constructor specifying the service name and class name
	 * leaving the disabled flag default to false.
	 */
	public ServiceDescriptor(String name, String className) {
		// A descriptor built this way is enabled until setDisabled(true) is called.
		this(name, className, false);
	}

	/**
	 * Constructor specifying the service name, class name, and
	 * the disabled flag.
	 */
	public ServiceDescriptor(String name, String className, boolean disabled) {
		// The setters ignore blank values, so a blank name or class name leaves the field null.
		setName(name);
		setClassName(className);
		this.disabled = disabled;
	}

	/**
	 * Returns the name of the service.
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * Sets the service name.
	 */
	public void setName(String name) {
		// A blank name is ignored and the previous value stays, so a rename to blank has no
		// effect.
		if (!StrUtil.isBlank(name)) {
			this.name = name;
		}
	}

	/**
	 * Returns the service class name.
	 */
	public String getClassName() {
		return this.className;
	}

	/**
	 * Sets the service class name.
	 */
	public void setClassName(String className) {
		// A blank class name is ignored in the same way, and the previous value is kept.
		if (!StrUtil.isBlank(className)) {
			this.className = className;
		}
	}

	/**
	 * Returns the flag indicating whether the service is disabled.
	 */
	public boolean isDisabled() {
		return this.disabled;
	}
	
	/**
	 * Returns the flag indicating whether the service is disabled.
	 */
	public boolean getDisabled() {  // Non-Java convention accessor for JMX reflection
		return this.disabled;
	}
	
	/**
	 * Sets the flag that is used to completely disable a service
	 * without commenting it out.
	 */
	public void setDisabled(boolean disabled){ 
		this.disabled = disabled; 
	}
	
	/**
	 * Returns the service properties.
	 */
	public HashMap getProperties() {
		// This may be null until setProperties is called; descriptors produced by ServiceMapParser
		// always get a map.
		return this.properties;
	}
	
	/**
	 * Sets the optional service properties.
	 */
	public void setProperties(HashMap properties) {
		this.properties = properties;
	}
	
}
