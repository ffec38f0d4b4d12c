<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8"/>
	<xsl:template match="/todo">
		<html>
			<body>
				<h1><xsl:value-of select="@title"/> (<xsl:value-of select="@project"/>)</h1>
				<ul>
					<xsl:for-each select="devs/person">
						<li><xsl:value-of select="@name"/>, <xsl:value-of select="@expertise"/>: <a href="mailto:{@email}"><xsl:value-of select="@email"/></a></li>
					</xsl:for-each>
				</ul>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
