<?xml version="1.0" encoding="UTF-8"?>
<!-- Organization groups: the list with the checked ones to remove, or the confirmation of the removal. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Groups</xsl:template>
	<xsl:template name="body">
		<xsl:choose>
			<xsl:when test="//artifact[editUrl and selected='true']">
				<form method="post" action="{//link[@id='url_removeGroups']}">
					<xsl:for-each select="//artifact[editUrl and selected='true']">
						<p class="group"><input type="hidden" name="{@name}" value="on"/><xsl:value-of select="@name"/></p>
					</xsl:for-each>
					<input type="submit" value="Remove"/>
				</form>
			</xsl:when>
			<xsl:otherwise>
				<form method="post" action="{//link[@id='url_removeGroupsConfirm']}">
					<xsl:for-each select="//artifact[editUrl]">
						<p class="group"><input type="checkbox" name="{@name}"/>
							<a href="{editUrl}"><xsl:value-of select="@name"/></a></p>
					</xsl:for-each>
					<input type="submit" value="Remove"/>
				</form>
			</xsl:otherwise>
		</xsl:choose>
	</xsl:template>
</xsl:stylesheet>
