<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>
<!-- The files (templates or icons) and directories of currentlocation. -->
<xsl:template match="/files">
<html><body>
<p><xsl:value-of select="currentlocation"/></p>
<ul>
<xsl:for-each select="directory"><li><a href="main?USE_CASE=pjc_filebrowser&amp;ACTION=RETRIEVEFILES&amp;DISPLAYREQUEST={normalize-space(../currentoperation)}&amp;CURRENTLOCATION={normalize-space(../currentlocation)}/{.}"><xsl:value-of select="."/>/</a></li></xsl:for-each>
<xsl:for-each select="file"><li><xsl:value-of select="."/></li></xsl:for-each>
</ul>
</body></html>
</xsl:template>
</xsl:stylesheet>
