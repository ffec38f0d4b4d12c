<?xml version="1.0" encoding="UTF-8"?>
<!-- Confirm the removal of the selected organization members. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Remove members</xsl:template>
	<xsl:template name="body">
		<form method="post" action="{//field[@name='SessionOrgMemberListRemoveConfirmURL']/value}">
			<xsl:for-each select="//artifacts/artifact">
				<p class="member"><input type="hidden" name="{serviceid}" value="on"/><xsl:value-of select="name"/></p>
			</xsl:for-each>
			<input type="submit" value="Remove"/>
		</form>
	</xsl:template>
</xsl:stylesheet>
