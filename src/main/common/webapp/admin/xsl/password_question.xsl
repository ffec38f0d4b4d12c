<?xml version="1.0" encoding="UTF-8"?>
<!-- Identity verification: the challenge question and the answer field, posted to url_save. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="admin.xsl"/>
	<xsl:template name="title">Identity verification</xsl:template>
	<xsl:template name="body">
		<xsl:variable name="q" select="//artifact[@name='ChallengeQuestion']"/>
		<form method="post" action="{//link[@id='url_save']}">
			<input type="hidden" name="CHALLENGE_QUESTION_ID" value="{$q/CHALLENGE_QUESTION_ID}"/>
			<p><label><xsl:value-of select="$q/CHALLENGE_QUESTION_NAME"/>
				<input type="text" name="CHALLENGE_QUESTION_VALUE" value="{$q/CHALLENGE_QUESTION_VALUE}"/></label></p>
			<input type="submit" value="OK"/>
		</form>
	</xsl:template>
</xsl:stylesheet>
