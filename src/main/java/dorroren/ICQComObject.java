package dorroren;

/**
 * Schema and hook operations on the master database; every call may throw IOException.
 */
public interface ICQComObject
{
	public static final String	IID = "9523D717-417C-11D4-94FF-00105A179237";
	/**
	 * Names the proxy class whose static initializer loads the native bridge.
	 */
	public static final Class	BRIDGECLASS = dorroren.CQComBridgeObjectProxy.class;
	public static final String	CLSID = "15DF4ED3-91DC-40A8-965D-55434C0C3826";

	/**
	 * Later calls in this interface run under the session this call opens; Logoff ends it.
	 */
	public void	Login(
			String	UserName,
			String	Password,
			String	AppId,
			String	AppVersion) throws java.io.IOException;

	/**
	* This method creates an entity definition in the master database.
	* @exception java.io.IOException
	*/
	public void	CreateEntityDef(String	EntityName) throws java.io.IOException;

	/**
	* This method upgrades a field definition of an entity in the master database.
	* @exception java.io.IOException
	*/
	public void	UpgradeFieldDef(
			String	EntityName,
			String	FieldName,
			int		DbidLocation,
			String	Reftext) throws java.io.IOException;

	/**
	 * CanUpgradeDatabase is the check to run before this call.
	 */
	public void	UpgradeDatabase(String	SetUpMode) throws java.io.IOException;

	public void	Logoff() throws java.io.IOException;

	/**
	* This method checks out the master database schema.
	* @exception java.io.IOException
	*/
	public void	CheckoutSchema(
			String	DatabaseID,
			String	Comment) throws java.io.IOException;

	/**
	* This method check in the master database schema.
	* @exception java.io.IOException
	*/
	public void	CheckinSchema(String	Comment) throws java.io.IOException;

	/**
	* This method unchecks out the master database schema.
	* @exception java.io.IOException
	*/
	public void	UnCheckoutSchema() throws java.io.IOException;

	/**
	* This method deletes an entity definition in the master database.
	* @exception java.io.IOException
	*/
	public void	DeleteEntityDef(String	EntityName) throws java.io.IOException;

	/**
	* This method delete a field in a given entitydef.
	* @exception java.io.IOException
	*/
	public void	DeleteFieldDef(
			String	EntityName,
			String	FieldName) throws java.io.IOException;

	/**
	* This method to check if it is ok to check out the schema.
	* @exception java.io.IOException
	*/
	public void	IsOKToCheckOutSchema(String	DatabaseId) throws java.io.IOException;

	/**
	* Set the unique key.
	* @exception java.io.IOException
	*/
	public void	SetUniqueKey(
			String	EntityName,
			String	FieldList,
			int		SearchNo) throws java.io.IOException;

	/**
	* Is the schema checked out?.
	* @exception java.io.IOException
	*/
	public void	IsSchemaCheckedOut(String	DatabaseId) throws java.io.IOException;

	/**
	* Clear the unique key.
	* @exception java.io.IOException
	*/
	public void	ClearUniqueKey(String	EntityName) throws java.io.IOException;

	/**
	* This method create a hook definition of a given entitydef.
	* @exception java.io.IOException
	*/
	public void	CreateHookDef(
			String	EntityName,
			String	AppId,
			int		EventCode,
			String	HookBody) throws java.io.IOException;

	/**
	* This method delete a hook definition of a given entitydef.
	* @exception java.io.IOException
	*/
	public void	DeleteHookDef(
			String	EntityName,
			String	AppId) throws java.io.IOException;

	/**
	* This method call before upgrading a database
	* @exception java.io.IOException
	*/
	public void	CanUpgradeDatabase(String	DatabaseID) throws java.io.IOException;

	/**
	* This method validate the schema. If not, throw exception
	* @exception java.io.IOException
	*/
	public void	ValidateSchema() throws java.io.IOException;

	/**
	 * The three array arguments are filled in by the call rather than read from.
	 */
	public void	GetHookTemplate(
			String		ApplicationId,
			String		AppVersion,
			int			EventCode,
			Object[]	TemplateBody,
			Object[]	TemplateParams,
			Object[]	TemplateErrors) throws java.io.IOException;

	/**
	 * The three Object arguments are passed through untyped and are meant to be filled by the
	 * call.
	 */
	public void	GetHookProperties(
			String	UserID,
			String	AppId,
			int		EventCode,
			Object	p_plstrFreeze,
			Object	p_pwStage,
			Object	p_pnFlags) throws java.io.IOException;

	/**
	 * The platform and language codes are plain ints; this type places no limits on their range.
	 */
	public int	GetPlatformScriptLanguage(int	nPlatform) throws java.io.IOException;

	public void	SetPlatformScriptLanguage(
			int	nPlatform,
			int	nLang) throws java.io.IOException;

	/**
	* This method creates the modify and delete actions.
	* @exception java.io.IOException
	*/
	public void	CreateModifyAndDeleteActions(String	DatabaseID) throws java.io.IOException;
}
