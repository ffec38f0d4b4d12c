<?xml version="1.0" encoding="UTF-8"?>
<!-- Member registration, first page: sign in with an existing member ID and password, or register anew. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Member Registration</xsl:template>
	<xsl:template name="body">
		<form method="post" action="main?USE_CASE=pub_activatehdsmember&amp;ACTION=validateMember">
			<xsl:call-template name="input"><xsl:with-param name="name" select="'login'"/></xsl:call-template>
			<xsl:call-template name="input"><xsl:with-param name="name" select="'password'"/></xsl:call-template>
			<input type="submit" value="Next"/>
		</form>
		<p><a href="main?USE_CASE=pub_activatehdsmember&amp;ACTION=save">Register as a new member</a></p>
	</xsl:template>
</xsl:stylesheet>
