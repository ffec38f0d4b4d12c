<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8"/>
	<xsl:param name="errorCode"/>
	<xsl:param name="errorMsg"/>
	<xsl:param name="rootCause"/>
	<xsl:param name="techSupportEmail"/>
	<xsl:param name="techSupportEmailSubject"/>
	<xsl:param name="stackTrace"/>
	<xsl:template match="/">
		<html>
			<head><title>Error <xsl:value-of select="$errorCode"/></title></head>
			<body>
				<h2>Error <xsl:value-of select="$errorCode"/></h2>
				<p id="errorMsg"><xsl:value-of select="$errorMsg"/></p>
				<p id="rootCause"><xsl:value-of select="$rootCause"/></p>
				<p>Contact: <a href="mailto:{$techSupportEmail}?subject={$techSupportEmailSubject}"><xsl:value-of select="$techSupportEmail"/></a></p>
				<pre id="stackTrace"><xsl:value-of select="$stackTrace"/></pre>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
