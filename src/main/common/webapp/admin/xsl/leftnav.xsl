<?xml version="1.0" encoding="UTF-8"?>
<!-- Administration navigation: the organization and its links (admin.xsl). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Organization <xsl:value-of select="//artifact[@name='MiscArtifact']/orgname"/></xsl:template>
</xsl:stylesheet>
