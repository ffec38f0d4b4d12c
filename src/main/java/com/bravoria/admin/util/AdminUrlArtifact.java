package com.bravoria.admin.util;

import java.io.Serializable;
import java.util.Iterator;

public class AdminUrlArtifact extends AdminUserfieldArtifact implements java.io.Serializable
{
    private final static java.lang.String ARTIFACT_NAME = "Links";

    public AdminUrlArtifact()
    {
        super(ARTIFACT_NAME, ARTIFACT_NAME);
        
    }

    /**
     * This method generate the xml output from this artifact
     * @return The xml generated
     * @exception Exception
     */
    public String toXML() throws Exception
    {
        return this.toXML(true);
    }

    /**
     * This method generate the xml output from this artifact
     * @param versionIncluded Whether the xml wants to have a version
     * @return The xml generated
     * @exception Exception
     */
    public String toXML(boolean versionIncluded) throws Exception
    {
        StringBuffer xml = new StringBuffer();
        String aBreak = "\r\n";

        try {
            String serviceName = this.getID().getServiceName();
            xml.append("<artifact name=\"").append(this.getName()).append("\" xsi:type=\"").append(serviceName).append("\" xmlns:xsi=\"http://www.w3.org/2000/10/XMLSchema-instance\"").append(">");
            xml.append(aBreak);
            xml.append(id.toXML());
            xml.append(aBreak);

            Iterator it = this.getAttributeNames();
            while (it.hasNext()) {
                String name = (String) it.next();
                Object values = this.attributeMap.get(name);
                xml.append("<link id=\"").append(name).append("\">");
                if (values != null)
                    xml.append(AdminUtil.fixString(values.toString()));

                xml.append("</link>");
                xml.append(aBreak);
            }

            xml.append("</artifact>");
            xml.append(aBreak);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        if (xml != null)
            return xml.toString();
        else
            return "";

    }
}
