package com.bravoria.admin.util;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.IArtifact;
import com.ellavia.infrastructure.domain.attribute.DomainAttributeValue;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.bravoria.projsvc.api.ISimpleArtifact;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * "Entity" object class that contains attributes, and ArtifactIdentifier
 * for Artifacts that does not have an associated entity object type equivalent.
 * e.g. User, Organization, Team are entity equivalent classes to User, Organization and Team Artifact
 * respectively.
 */
public class AdminArtifact implements IAdminArtifactConstants, IArtifact
{
	/**
	 * User type Constants
	 */
	public static final String TYPE_USER = "User";
	
	/**
	 * User ArtifactIdentifier for ArtifactID
	 */
	protected ArtifactIdentifier id = null;
	
	/**
	 * name of the artifact
	 */
	private String artifactName = null;
	
	/**
	 * Type of the artifact
	 */
	private String artifactType = null;
	
	/**
	 * Attributes of this artifact by name, in insertion order
	 */
	protected ListMap attributeMap = null;
	
	/**
	 * Artifact whose attributes are also written by toXML
	 */
	protected IArtifact aggregatedArtifact = null;
	
	/**
	 * "-" String constant
	 */
	public static final String STRING_CONNECTOR = "-";

	/**
	 * @param artifactIdentifier
	 * @param artifactName
	 * @param artifactType
	 */
	public AdminArtifact(ArtifactIdentifier artifactIdentifier, String artifactName, String artifactType)
	{
		id = artifactIdentifier;
		this.artifactName = artifactName;
		this.artifactType = artifactType;
		attributeMap = new ListMap();
	}

	/**
	 * Creates an artifact that takes its ID from the aggregated artifact.
	 * @param artifactName
	 * @param artifactType
	 * @param aggregatedArtifact
	 */
	public AdminArtifact(
		String artifactName,
		String artifactType,
		IArtifact aggregatedArtifact) {
		this.artifactName = artifactName;
		this.artifactType = artifactType;
		this.aggregatedArtifact = aggregatedArtifact;
		// The aggregated artifact must not be null here, because its ID is read at once.
		this.id = aggregatedArtifact.getID(); 
		this.attributeMap = new ListMap();
	}

	/**
	 * Adds a value to the attribute; repeated names collect their values in a Vector.
	 * param name
	 * param value
	 * 
	 */
	public void addAttribute(String name, Object value) 
	{
		// A first value is stored bare. A second value turns the entry into a Vector holding both.
		// For example, adding "a"=1 and then "a"=2 stores Vector [1, 2].
		Object o = attributeMap.get(name);
		if (o == null) {
			attributeMap.put(name, value);
		} else {
			Vector v = null;
			// A value that was stored as a Vector takes the next values into that same Vector.
			if (o instanceof Vector) {
				v = (Vector) o;
			} else {
				v = new Vector();
				attributeMap.put(name, v);
				v.add(o);
			}
			v.add(value);
		}
	}

	/**
	 * Returns the aggregatedArtifact.
	 * @return IArtifact
	 */
	public IArtifact getAggregatedArtifact() {
		return aggregatedArtifact;
	}

	/**
	 * @see com.ellavia.infrastructure.artifact.IArtifact#getAttribute(String)
	 */
	public DomainAttributeValue getAttribute(String name) 
	{
		return null;
	}

	/**
	 * @see com.ellavia.infrastructure.artifact.IArtifact#getAttributeCount()
	 */
	public int getAttributeCount() 
	{
		return 0;
	}

	/**
	 * @see com.ellavia.infrastructure.artifact.IArtifact#getAttributeNames()
	 */
	public Iterator getAttributeNames() 
	{
		// These are the names of this artifact's own attributes only; the aggregated artifact's
		// attributes are not included.
		return attributeMap.keyList().iterator();
	}

	/**
	 * @see com.ellavia.infrastructure.artifact.IArtifact#getAttributes()
	 */
	public Iterator getAttributes() 
	{
		return null;
	}

	/**
	 * @see com.ellavia.infrastructure.artifact.IArtifact#getContent()
	 */
	public Object getContent() throws Exception 
	{
		return null;
	}

	/**
	 * @see com.ellavia.infrastructure.artifact.IArtifact#getContent(CataPrincipal)
	 */
	public Object getContent(CataPrincipal aCataPrincipal) throws Exception 
	{
		return null;
	}

	/**
	 * @see com.ellavia.infrastructure.artifact.IArtifact#getID()
	 */
	public ArtifactIdentifier getID() 
	{
		return id;
	}

	/**
	 *	Returns the ID parts joined by "-", with the domain ID for membership service identifiers.
	 */
	public String getIDString()
	{
		// id must be set, or this throws. For example, resource "7", service "3" and name "users"
		// give "7-3-users", and a membership identifier adds "-" and its domain ID.
		if (id instanceof MemsvcArtifactIdentifier) {
			return id.getResourceID() + STRING_CONNECTOR + id.getServiceID() + STRING_CONNECTOR + id.getServiceName() + STRING_CONNECTOR + ((MemsvcArtifactIdentifier) id).getDomainID();
		} else {
			return id.getResourceID() + STRING_CONNECTOR + id.getServiceID() + STRING_CONNECTOR + id.getServiceName();
		} //if		
	} // getIDString

	/**
	 * @see com.ellavia.infrastructure.artifact.IArtifact#getName()
	 */
	public String getName() 
	{
		return artifactName;
	}

	/**
	 * Sets the attribute, replacing any previous value.
	 * param name
	 * param value
	 * 
	 */
	public void setAttribute(String name, Object value) 
	{
		attributeMap.put(name, value);
	}

	/**
	 * Replaces all attributes with the given map.
	 * param map
	 * 
	 */
	public void setAttributes(ListMap aMap) 
	{
		// The caller's map is stored by reference, not copied, so later changes made through
		// either side are shared.
		this.attributeMap = aMap;
	}

	/**
	 * @see com.ellavia.infrastructure.artifact.IArtifact#setID(ArtifactIdentifier)
	 */
	public void setID(ArtifactIdentifier id) 
	{
		this.id = id;
	}

	/**
	 *	Generates the XML of this artifact.
	 */
	public String toXML() throws Exception
	{
		return toXML(true);
	} // ToXML

	/**
	 *	@param versionIncluded not used by this artifact
	 */
	public String toXML(boolean versionIncluded) throws Exception
	{ 
		// If EnableXml Flag is set to false, do not generate XML.
		StringBuffer xml = new StringBuffer();
		// When XML is disabled this returns "" before id is read, so an unset id does not fail
		// here.
		if (!enableXml) return "";
		
		String aBreak = "\r\n";
		try{
			xml.append("<artifact name=\"")
				.append(AdminUtil.fixString(getName()))
				.append("\" xsi:type=\"")
				.append(artifactType)
				.append("\" xmlns:xsi=\"http://www.w3.org/2000/10/XMLSchema-instance\" ")
				.append(">");

			xml.append(aBreak);
			// id must be non-null once XML is enabled.
			xml.append(id.toXML());
			xml.append(aBreak);
			
			
			// 1. get DomainAttributeValue for all attribute names
			// 2. generate the DomainAttributeValue
			if(aggregatedArtifact != null){
				Iterator it = aggregatedArtifact.getAttributeNames();
				while (it.hasNext()) {
					Object obj = it.next();
					Object value = null;
					if(aggregatedArtifact instanceof ISimpleArtifact){
						value = ((ISimpleArtifact)aggregatedArtifact).getAttribute(obj);
					}else{
						// A non-simple aggregated artifact must return a value for every name it
						// lists, or the exception is rethrown below.
						value = aggregatedArtifact.getAttribute(obj.toString()).getValue();
					}
					// Only the value goes through fixString; names must already be valid XML
					// element names.
					xml.append("<").append(obj).append(">").append(value!=null?AdminUtil.fixString(value.toString()):"").append("</").append(obj).append(">");
					xml.append(aBreak);
				}
			}

			// Generate an element for each attribute of this artifact
			Iterator it = this.getAttributeNames();
			while (it.hasNext()) {
			    // Get the attribute name
				String name = (String)it.next();

				//  Get the attribute value 
				Object values = attributeMap.get(name);
				
				// If the attribute value contains a list of objects, loop through that list
				// and add an element for each.
				if(values instanceof List){
					List list = (List) values;
					if(list != null){
						for(int i=0; i<list.size(); i++){
							Object value = list.get(i);
							xml.append("<").append(name).append(">").append(value!=null?AdminUtil.fixString(value.toString()):"").append("</").append(name).append(">");
							xml.append(aBreak);
						}
					}
				} else {
					xml.append("<").append(name).append(">").append(values!=null?AdminUtil.fixString(values.toString()):"").append("</").append(name).append(">");
					xml.append(aBreak);
				}
			}			
			xml.append("</artifact>");
			xml.append(aBreak);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return xml != null ? xml.toString() : "";
	}
	
	/**
	 * Returns attribute with the specified name
	 * @param name attribute name to be retrieved
	 * @return atrribute value if attribute name exists, "" otherwise.
	 */
	public String getAttributeString(String name) {
		// This artifact's own value wins over the aggregated one. A collected Vector comes back in
		// its list form.
		Object value = attributeMap.get(name);
		if (value != null)
			return value.toString();
		// Check the aggregatedArtifact
		try {
			DomainAttributeValue attributeValue = aggregatedArtifact.getAttribute(name);
			if (attributeValue == null) return "";
			else return attributeValue.getValue().toString();
		} catch(Exception e) {
			return "";
		} //if
	} //getAttributeString
	
	// Allows users to enable or disable XML generation
	// Default is enabled.
	private boolean enableXml= true;
	public void setEnableXmlFlag(boolean xmlFlag) {
		this.enableXml = xmlFlag;
	}
	
	public boolean isEmpty() {
		// Any aggregated artifact counts as content, even one with no attributes.
		if (aggregatedArtifact == null && (attributeMap == null || attributeMap.isEmpty())) {
			return true;		
		}		
		return false;
	}
}
