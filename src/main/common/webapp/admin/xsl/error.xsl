<?xml version="1.0" encoding="UTF-8"?>
<!-- Error page: the messages (admin.xsl). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Error</xsl:template>
</xsl:stylesheet>
