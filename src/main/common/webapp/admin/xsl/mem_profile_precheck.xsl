<?xml version="1.0" encoding="UTF-8"?>
<!-- Before editing a profile: the member's password, posted to url_submit. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Edit profile of <xsl:value-of select="//artifact[@name='user']/login"/></xsl:template>
	<xsl:template name="body">
		<form method="post" action="{//link[@id='url_submit']}">
			<xsl:call-template name="input"><xsl:with-param name="name" select="'password'"/></xsl:call-template>
			<input type="submit" value="OK"/>
		</form>
	</xsl:template>
</xsl:stylesheet>
