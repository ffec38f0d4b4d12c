<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>
<!-- Service settings and automated generation. -->
<xsl:template match="/webserviceadmin">
<html><body>
<form method="post" action="main">
<input type="hidden" name="USE_CASE" value="pjcWebServiceAdmin"/>
<input type="hidden" name="section" value="servicesettings"/>
<input type="hidden" name="ACTION" value="save"/>
<p>Threshold <input name="threshold" value="{normalize-space(threshold)}"/></p>
<p>Artifact repository <input name="artifact_repository" value="{normalize-space(artifactrepository)}"/></p>
<p>Web path <input name="web_path" value="{normalize-space(webpath)}"/></p>
<input type="submit" value="Save"/>
</form>
<form method="post" action="main">
<input type="hidden" name="USE_CASE" value="pjcWebServiceAdmin"/>
<input type="hidden" name="section" value="automatedgeneration"/>
<p>Generation period <input name="generation_period" value="{normalize-space(generationperiod)}"/></p>
<p>Pages <select name="which_pages"><xsl:for-each select="whichpages/whichpage"><option><xsl:value-of select="normalize-space(.)"/></option></xsl:for-each></select></p>
<input type="submit" name="ACTION" value="save"/> <input type="submit" name="ACTION" value="execute"/>
</form>
</body></html>
</xsl:template>
</xsl:stylesheet>
