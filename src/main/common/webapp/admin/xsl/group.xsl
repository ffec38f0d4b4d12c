<?xml version="1.0" encoding="UTF-8"?>
<!-- A new or an existing organization group: name, description and the checked members, posted to url_group_save. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Group <xsl:value-of select="//artifact[@name='MiscArtifact']/group_name"/></xsl:template>
	<xsl:template name="body">
		<xsl:variable name="g" select="//artifact[@name='MiscArtifact']"/>
		<form method="post" action="{//link[@id='url_group_save']}">
			<xsl:call-template name="input"><xsl:with-param name="name" select="'group_name'"/>
				<xsl:with-param name="value" select="$g/group_name"/></xsl:call-template>
			<xsl:call-template name="input"><xsl:with-param name="name" select="'group_description'"/>
				<xsl:with-param name="value" select="$g/group_description"/></xsl:call-template>
			<xsl:for-each select="//artifact[isMember]">
				<p class="member"><label>
					<input type="checkbox" name="selectedMembers" value="{concat(artifactid/resourceid, '-', artifactid/serviceid, '-', artifactid/servicename, '-', artifactid/domainid)}">
						<xsl:if test="isMember='true'"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if>
					</input>
					<xsl:value-of select="login"/></label></p>
			</xsl:for-each>
			<input type="submit" value="Save"/>
		</form>
	</xsl:template>
</xsl:stylesheet>
