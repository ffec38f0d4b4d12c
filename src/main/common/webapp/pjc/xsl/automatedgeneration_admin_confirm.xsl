<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>
<!-- Whether the request succeeded; the script value is what command-line clients look for. -->
<xsl:template match="/success">
<html><head><script language="javascript">var success ='<xsl:value-of select="."/>';</script></head><body>
<xsl:choose><xsl:when test=". = 'true'"><p>The automated generation settings: saved.</p></xsl:when><xsl:otherwise><p>The automated generation settings: failed.</p></xsl:otherwise></xsl:choose>
</body></html>
</xsl:template>
</xsl:stylesheet>
