<?xml version="1.0" encoding="UTF-8"?>
<!-- Reset another member's password: the organization administrator confirms with their own password. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8"/>
	<xsl:template match="/authenticateuser">
		<html>
			<head><title>Reset password</title></head>
			<body>
				<h1>Reset the password of <xsl:value-of select="resetuser"/></h1>
				<form method="post" action="main?USE_CASE=adm_reset_password&amp;ACTION=SAVE">
					<input type="hidden" name="resetuser" value="{resetuser}"/>
					<input type="hidden" name="userlogin" value="{user}"/>
					<p><label>Your password <input type="password" name="password"/></label></p>
					<p><label>New password <input type="password" name="userpassword"/></label></p>
					<p><label>Confirm new password <input type="password" name="confirmuserpassword"/></label></p>
					<input type="submit" value="Reset"/>
				</form>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
