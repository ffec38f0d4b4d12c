<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8"/>
	<xsl:param name="servletAlias"/>
	<xsl:template match="/greeting">
		<html lang="{@lang}">
			<body>
				<h1><xsl:value-of select="."/></h1>
				<p><a href="{$servletAlias}?USE_CASE=multilingual&amp;LOCALE=fr">fr</a> | <a href="{$servletAlias}?USE_CASE=multilingual">en</a></p>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
