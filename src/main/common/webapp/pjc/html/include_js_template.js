// Included by generated report pages: where to ask for a regenerated page, and the report server.
var generatePageAction = "<!--$$-generate_page_action-$$-->";
var generatePageReportServer = "<!--$$-generate_page_report_server-$$-->";
