<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>
<!-- Confirms the removal of the chosen report servers. -->
<xsl:template match="/webserviceadmin">
<html><body>
<form method="post" action="main">
<input type="hidden" name="USE_CASE" value="pjcWebServiceAdmin"/>
<input type="hidden" name="section" value="agentregistry"/>
<input type="hidden" name="ACTION" value="save"/>
<p>Remove these report servers?</p>
<xsl:for-each select="reportServers/reportServer"><p><input type="hidden" name="reportcheck" value="{.}"/><xsl:value-of select="."/></p></xsl:for-each>
<input type="submit" value="Remove"/>
</form>
</body></html>
</xsl:template>
</xsl:stylesheet>
