<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8"/>
	<xsl:template match="/">
		<html>
			<body>
				<xsl:copy-of select="/table/*"/>
				<h2>This HTML page has been created with a XSLT transformation</h2>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
