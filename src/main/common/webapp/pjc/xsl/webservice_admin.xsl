<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>
<!-- Opens the web service settings section named in section. -->
<xsl:template match="/webserveradmin">
<html><body>
<a href="main?USE_CASE=pjcWebServiceAdmin&amp;ACTION={section}">Open <xsl:value-of select="section"/></a>
</body></html>
</xsl:template>
</xsl:stylesheet>
