<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>
<!-- A branch of the project tree (RTML) as nested lists; a node links to its page. -->
<xsl:template match="/">
<html><body>
<ul><xsl:apply-templates select="//rtml/node"/></ul>
</body></html>
</xsl:template>
<xsl:template match="node">
<li>
<a href="main?USE_CASE=pjc_getpage&amp;action=getpage&amp;descriptor_id={@id}&amp;elementtype=soda" target="main"><xsl:value-of select="text"/></a>
<xsl:if test="node"><ul><xsl:apply-templates select="node"/></ul></xsl:if>
</li>
</xsl:template>
</xsl:stylesheet>
