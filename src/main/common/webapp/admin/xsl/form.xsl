<?xml version="1.0" encoding="UTF-8"?>
<!-- A form of the fields of the page's artifacts, posted to the page's url_submit or url_save link
     (forgot password, change password, change temporary password). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">
		<xsl:value-of select="//artifacts/artifact[not(@name='Links' or @name='ErrorMessage')]/@name"/>
	</xsl:template>
	<xsl:template name="body">
		<form method="post" action="{//link[@id='url_submit' or @id='url_save']}">
			<xsl:for-each select="//artifacts/artifact[not(@name='Links' or @name='ErrorMessage')]/*[not(self::artifactid)]">
				<xsl:call-template name="input">
					<xsl:with-param name="name" select="local-name()"/>
					<xsl:with-param name="value" select="."/>
				</xsl:call-template>
			</xsl:for-each>
			<input type="submit" value="OK"/>
		</form>
	</xsl:template>
</xsl:stylesheet>
