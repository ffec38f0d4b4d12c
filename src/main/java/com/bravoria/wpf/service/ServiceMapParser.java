package com.bravoria.wpf.service;

import com.bravoria.wpf.util.StrUtil;
import com.bravoria.wpf.xml.AbstractSaxParser;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * The parser is stateful, so a fresh instance is used for each parse.
 */
public class ServiceMapParser extends AbstractSaxParser {

	// Service map
	private HashMap serviceDescriptors;
	private ServiceDescriptor serviceDescriptor;
	private String serviceName;
	private String disabledAttr;
	private HashMap properties;
	private String propertyName;
	private String propertyValue;

	/**
	 * The constructor takes the validating flag.
	 *
	 * @param validating	indicating whether the XML should be
	 *									validated against a schema
	 */
	public ServiceMapParser(boolean validating) {
		super(validating);
	}

	/**
	 * Parses the provided serviceMapPath and returns the mapping
	 * of service names and corresponding service descriptors this
	 * service map describes.
	 *
	 * @param serviceMapPath	the service map file partial path in the servlet context
	 */
	public HashMap parseMap(String serviceMapPath) {
		// A new map is made on every call, so results from an earlier parse never leak into this
		// one.
		this.serviceDescriptors = new HashMap(10);
		parse(serviceMapPath);
		return this.serviceDescriptors;
	}

	public void startElement(String namespaceURL, String localName, String qname, Attributes attributes) {

		if (qname.equals("service")) {

			// A service with a blank name is skipped, but serviceDescriptor still refers to the
			// previous service.
			this.serviceName = attributes.getValue("name");
			if (!StrUtil.isBlank(this.serviceName)) {

				this.disabledAttr = attributes.getValue("disabled");
				this.serviceDescriptor = new ServiceDescriptor(this.serviceName,
						attributes.getValue("class"),
						Boolean.valueOf(this.disabledAttr).booleanValue());
			}
		}

		else if (qname.equals("properties")) {
			this.properties = new HashMap(10);
		}

		else if (qname.equals("property")) {
			this.propertyName = attributes.getValue("name");
		}

		// Element text is gathered in strBuf, so it is reset at the start of every element.
		this.strBuf.setLength(0);
	}

	public void endElement(String namespaceURL, String localName, String qname) {

		if (qname.equals("property")) {

			this.propertyValue = this.strBuf.toString().trim(); // Strip leading and trailing whitespace

			// A property is dropped if it appears outside <properties> or if its name or value is
			// null.
			if (   this.properties != null
				&& !StrUtil.isNull(this.propertyName)
				&& !StrUtil.isNull(this.propertyValue)) {

				this.properties.put(this.propertyName, this.propertyValue);
			}
		}

		else if (qname.equals("properties")) {

			// properties is never cleared, so a service without <properties> would get the last
			// service's map; the null check below only catches the first service.
			if (this.serviceDescriptor != null) {
				this.serviceDescriptor.setProperties(this.properties);
			}
		}

		else if (qname.equals("service")) {

			if (this.serviceDescriptor != null) {
				// A later service with the same name replaces the earlier one.
				this.serviceDescriptors.put(this.serviceDescriptor.getName(), this.serviceDescriptor);

				if (this.serviceDescriptor.getProperties() == null) {
					// This ensures every descriptor has a non-null map, so IService.init never
					// receives null from here.
					this.serviceDescriptor.setProperties(new HashMap(10));
				}
			}
		}
	}
}
