<?xml version="1.0" encoding="UTF-8"?>
<!-- Edit a profile: the member's fields by name, posted to url_save; an administrator's form
     (with url-generate-new-password) also sets a temporary password. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Edit profile of <xsl:value-of select="//artifact[@name='user']/login"/></xsl:template>
	<xsl:template name="body">
		<xsl:variable name="m" select="//artifact[@name='user']"/>
		<form method="post" action="{//link[@id='url_save']}">
			<xsl:for-each select="$m/*[not(self::artifactid or self::login or contains(local-name(), 'password'))]">
				<xsl:call-template name="input">
					<xsl:with-param name="name" select="local-name()"/>
					<xsl:with-param name="value" select="."/>
				</xsl:call-template>
			</xsl:for-each>
			<xsl:if test="$m/url-generate-new-password">
				<p><a href="{$m/url-generate-new-password}">Generate passwords</a></p>
				<xsl:call-template name="input"><xsl:with-param name="name" select="'password'"/></xsl:call-template>
				<xsl:call-template name="input"><xsl:with-param name="name" select="'confirm-new-password'"/></xsl:call-template>
			</xsl:if>
			<input type="submit" value="Save"/>
		</form>
	</xsl:template>
</xsl:stylesheet>
