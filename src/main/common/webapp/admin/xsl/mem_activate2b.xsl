<?xml version="1.0" encoding="UTF-8"?>
<!-- Member registration: member ID and password, posted to NEXT_BUTTON_URL. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="body">
		<form method="post" action="{//userfields/field[@name='NEXT_BUTTON_URL']/value}">
			<xsl:call-template name="input"><xsl:with-param name="name" select="'login'"/>
				<xsl:with-param name="value" select="//userfields/field[@name='login']/value"/></xsl:call-template>
			<xsl:call-template name="input"><xsl:with-param name="name" select="'password'"/></xsl:call-template>
			<input type="submit" value="Next"/>
		</form>
	</xsl:template>
</xsl:stylesheet>
