<?xml version="1.0" encoding="UTF-8"?>
<!-- Parts every membership administration page shares: the page frame, the messages, the links and
     the fields of the two XML shapes the handlers write (admin-data and wu:app-root). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8"/>

	<xsl:template match="/">
		<html>
			<head><title><xsl:call-template name="title"/></title></head>
			<body>
				<h1><xsl:call-template name="title"/></h1>
				<xsl:for-each select="//errormessages/message | //artifact[@name='ErrorMessage']/message-content">
					<p class="error"><xsl:value-of select="."/></p>
				</xsl:for-each>
				<xsl:for-each select="//userfields/field[@name='STEP_TITLE' or @name='PAGE_DESC']">
					<p><xsl:value-of select="value"/></p>
				</xsl:for-each>
				<xsl:call-template name="body"/>
				<xsl:for-each select="//link[not(@id='url_submit' or @id='url_save')]">
					<p><a href="{.}"><xsl:value-of select="@id"/></a></p>
				</xsl:for-each>
			</body>
		</html>
	</xsl:template>

	<xsl:template name="title">
		<xsl:value-of select="//userfields/field[@name='PAGE_TITLE']/value"/>
	</xsl:template>

	<xsl:template name="body"/>

	<!-- the attributes of an artifact as a table -->
	<xsl:template match="artifact">
		<table>
			<xsl:for-each select="*[not(self::artifactid or self::destination)]">
				<tr><th><xsl:value-of select="local-name()"/></th><td class="{local-name()}"><xsl:value-of select="normalize-space(.)"/></td></tr>
			</xsl:for-each>
		</table>
	</xsl:template>

	<!-- one input a field, named as the handler reads it back -->
	<xsl:template name="input">
		<xsl:param name="name"/>
		<xsl:param name="value"/>
		<p><label><xsl:value-of select="$name"/>
			<xsl:choose>
				<xsl:when test="contains($name, 'password')"><input type="password" name="{$name}"/></xsl:when>
				<xsl:otherwise><input type="text" name="{$name}" value="{$value}"/></xsl:otherwise>
			</xsl:choose>
		</label></p>
	</xsl:template>
</xsl:stylesheet>
