<?xml version="1.0" encoding="UTF-8"?>
<!-- A member's profile and its links. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Member profile</xsl:template>
	<xsl:template name="body">
		<xsl:apply-templates select="//artifacts/artifact[@name='user']"/>
	</xsl:template>
</xsl:stylesheet>
