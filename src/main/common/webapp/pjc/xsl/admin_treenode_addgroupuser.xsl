<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>
<!-- Add a node below nodeid: its kind, label, link/report settings and who may see it. -->
<xsl:template match="/addattributes">
<html><body>
<form method="post" action="main">
<input type="hidden" name="USE_CASE" value="pjc_addnode"/>
<input type="hidden" name="ACTION" value="SAVE"/>
<input type="hidden" name="PARENTNODEID" value="{nodeid}"/>
<input type="hidden" name="NODESTATUS" value="{nodestatus}"/>
<p>Type <select name="nodetype"><option>folder</option><option>linkedfolder</option><option>report</option></select></p>
<p>Label <input name="NODELABEL"/></p>
<p>Link URL <input name="LINKURL"/> Image URL <input name="IMAGEURL"/></p>
<p>Template <input name="TEMPLATENAME"/> Data source <input name="DATASOURCE"/></p>
<p>Report server <select name="reportServer"><xsl:for-each select="reportServer"><option><xsl:value-of select="."/></option></xsl:for-each></select></p>
<p>User <input name="userid"/> Password <input type="password" name="passwd"/></p>
<p><input type="checkbox" name="autogen" value="checked"/> Include in automated generation
 <input type="checkbox" name="sortflag" value="checked"/> Sort children</p>
<p>Access <select name="selectedValues" multiple="multiple">
<xsl:for-each select="groups/group"><option value="G{@id}"><xsl:value-of select="@name"/></option></xsl:for-each>
<xsl:for-each select="users/user"><option value="U{@id}"><xsl:value-of select="@name"/> (<xsl:value-of select="@login"/>)</option></xsl:for-each>
</select></p>
<input type="submit" value="Add"/>
</form>
</body></html>
</xsl:template>
</xsl:stylesheet>
