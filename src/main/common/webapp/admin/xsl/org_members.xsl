<?xml version="1.0" encoding="UTF-8"?>
<!-- Organization members: sort links, each member with its status and action, removal of the checked ones. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Members of <xsl:value-of select="//hiddenfields/field[@name='SessionOrgMemberListOrgName']/value"/></xsl:template>
	<xsl:template name="body">
		<p><a href="{//field[@name='SessionOrgMemberListSortNameURL']/value}">Sort by name</a>
			<a href="{//field[@name='SessionOrgMemberListSortStatusURL']/value}">Sort by status</a>
			<a href="{//field[@name='SessionOrgMemberListInviteNewMemberURL']/value}">New member</a></p>
		<form method="post" action="{//field[@name='SessionOrgMemberListRemoveSelectURL']/value}">
			<table>
				<xsl:for-each select="//artifacts/artifact">
					<tr class="member">
						<td><input type="checkbox" name="{serviceid}"/></td>
						<td><a href="{nameUrl}"><xsl:value-of select="name"/></a></td>
						<td class="status"><xsl:value-of select="status"/></td>
						<td><a href="{action1Url}"><xsl:value-of select="action1"/></a></td>
					</tr>
				</xsl:for-each>
			</table>
			<input type="submit" value="Remove"/>
		</form>
	</xsl:template>
</xsl:stylesheet>
