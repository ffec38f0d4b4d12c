<?xml version="1.0" encoding="UTF-8"?>
<!-- Member registration done: the new member. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Registration complete</xsl:template>
	<xsl:template name="body">
		<xsl:apply-templates select="//artifacts/artifact"/>
	</xsl:template>
</xsl:stylesheet>
