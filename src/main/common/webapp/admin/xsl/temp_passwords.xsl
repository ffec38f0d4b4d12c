<?xml version="1.0" encoding="UTF-8"?>
<!-- Generated temporary passwords. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Temporary passwords</xsl:template>
	<xsl:template name="body">
		<ul>
			<xsl:for-each select="//artifact[@name='TempPasswords']/password">
				<li class="password"><xsl:value-of select="."/></li>
			</xsl:for-each>
		</ul>
	</xsl:template>
</xsl:stylesheet>
