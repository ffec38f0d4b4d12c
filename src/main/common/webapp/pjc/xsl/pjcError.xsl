<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>
<!-- The error page of the project console (errorcode, errorMsg, rootCause, stackTrace). -->
<xsl:template match="/exception">
<html><body>
<h3>Error <xsl:value-of select="errorcode"/></h3>
<p><xsl:value-of select="errorMsg"/></p>
<p><xsl:value-of select="rootCause"/></p>
<pre><xsl:value-of select="stackTrace"/></pre>
<xsl:if test="string(techSupportEmail)"><p>Support: <xsl:value-of select="techSupportEmail"/></p></xsl:if>
</body></html>
</xsl:template>
</xsl:stylesheet>
