<?xml version="1.0" encoding="UTF-8"?>
<!-- Member registration: the new member's fields, posted to NEXT_BUTTON_URL. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="body">
		<xsl:variable name="m" select="//artifacts/artifact"/>
		<form method="post" action="{//userfields/field[@name='NEXT_BUTTON_URL']/value}">
			<xsl:call-template name="input"><xsl:with-param name="name" select="'login'"/>
				<xsl:with-param name="value" select="$m/login"/></xsl:call-template>
			<xsl:call-template name="input"><xsl:with-param name="name" select="'password'"/></xsl:call-template>
			<xsl:call-template name="input"><xsl:with-param name="name" select="'reenterpassword'"/></xsl:call-template>
			<xsl:call-template name="input"><xsl:with-param name="name" select="'firstName'"/>
				<xsl:with-param name="value" select="normalize-space($m/firstName)"/></xsl:call-template>
			<xsl:call-template name="input"><xsl:with-param name="name" select="'email'"/>
				<xsl:with-param name="value" select="normalize-space($m/email)"/></xsl:call-template>
			<xsl:call-template name="input"><xsl:with-param name="name" select="'phone'"/>
				<xsl:with-param name="value" select="$m/phone"/></xsl:call-template>
			<input type="submit" value="Register"/>
		</form>
	</xsl:template>
</xsl:stylesheet>
