package dorroren;

/**
 * Forwards each interface method to ICQComObjectJNI using the inherited native_object handle.
 */
public class ICQComObjectProxy extends CQComBridgeObjectProxy implements ICQComObject
{
	protected ICQComObjectProxy(String cls, String iid) throws java.io.IOException
	{
		super(cls, iid);
	}

	/**
	 * The iid and obj arguments are ignored; ICQComObjectProxy.IID is always used.
	 */
	public ICQComObjectProxy(String cls, String iid, Object obj) throws java.io.IOException
	{
		super(cls, ICQComObjectProxy.IID);
	}

	public ICQComObjectProxy(long nativeObject)
	{
		super(nativeObject);
	}

	/**
	 * Wraps an existing object through the ICQComObject interface id.
	 */
	public ICQComObjectProxy(Object obj) throws java.io.IOException
	{
		super(obj, ICQComObjectProxy.IID);
	}

	protected ICQComObjectProxy(Object obj, String iid) throws java.io.IOException
	{
		super(obj, iid);
	}

	public void	Login(
			String	UserName,
			String	Password,
			String	AppId,
			String	AppVersion) throws java.io.IOException
	{
		// The password is passed to native code as it is given.
		dorroren.ICQComObjectJNI.Login(
				native_object,
				UserName,
				Password,
				AppId,
				AppVersion);
	}

	/**
	* This method creates an entity definition in the master database.
	* @exception java.io.IOException
	*/
	public void	CreateEntityDef(String	EntityName) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.CreateEntityDef(
				native_object,
				EntityName);
	}

	/**
	* This method upgrades a field definition of an entity in the master database.
	* @exception java.io.IOException
	*/
	public void	UpgradeFieldDef(
			String	EntityName,
			String	FieldName,
			int		DbidLocation,
			String	Reftext) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.UpgradeFieldDef(
				native_object,
				EntityName,
				FieldName,
				DbidLocation,
				Reftext);
	}

	/**
	 * Should follow a successful CanUpgradeDatabase check.
	 */
	public void	UpgradeDatabase(String	SetUpMode) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.UpgradeDatabase(
				native_object,
				SetUpMode);
	}

	public void	Logoff() throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.Logoff(native_object);
	}

	/**
	* This method checks out the master database schema.
	* @exception java.io.IOException
	*/
	public void	CheckoutSchema(
			String	DatabaseID,
			String	Comment) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.CheckoutSchema(
				native_object,
				DatabaseID,
				Comment);
	}

	/**
	* This method check in the master database schema.
	* @exception java.io.IOException
	*/
	public void	CheckinSchema(String	Comment) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.CheckinSchema(
				native_object,
				Comment);
	}

	/**
	* This method unchecks out the master database schema.
	* @exception java.io.IOException
	*/
	public void	UnCheckoutSchema() throws java.io.IOException
	{
		// Takes no database id; it acts on the checkout held by this session.
		dorroren.ICQComObjectJNI.UnCheckoutSchema(native_object);
	}

	/**
	* This method deletes an entity definition in the master database.
	* @exception java.io.IOException
	*/
	public void	DeleteEntityDef(String	EntityName) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.DeleteEntityDef(
				native_object,
				EntityName);
	}

	/**
	* This method delete a field in a given entitydef.
	* @exception java.io.IOException
	*/
	public void	DeleteFieldDef(
			String	EntityName,
			String	FieldName) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.DeleteFieldDef(
				native_object,
				EntityName,
				FieldName);
	}

	/**
	* This method to check if it is ok to check out the schema.
	* @exception java.io.IOException
	*/
	public void	IsOKToCheckOutSchema(String	DatabaseId) throws java.io.IOException
	{
		// Returns nothing, so any failure shows up only as a thrown IOException.
		dorroren.ICQComObjectJNI.IsOKToCheckOutSchema(
				native_object,
				DatabaseId);
	}

	/**
	* Set the unique key.
	* @exception java.io.IOException
	*/
	public void	SetUniqueKey(
			String	EntityName,
			String	FieldList,
			int		SearchNo) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.SetUniqueKey(
				native_object,
				EntityName,
				FieldList,
				SearchNo);
	}

	/**
	* Is the schema checked out?.
	* @exception java.io.IOException
	*/
	public void	IsSchemaCheckedOut(String	DatabaseId) throws java.io.IOException
	{
		// Returns no value; the outcome is reported through whether the call throws.
		dorroren.ICQComObjectJNI.IsSchemaCheckedOut(
				native_object,
				DatabaseId);
	}

	/**
	* Clear the unique key.
	* @exception java.io.IOException
	*/
	public void	ClearUniqueKey(String	EntityName) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.ClearUniqueKey(
				native_object,
				EntityName);
	}

	/**
	* This method create a hook definition of a given entitydef.
	* @exception java.io.IOException
	*/
	public void	CreateHookDef(
			String	EntityName,
			String	AppId,
			int		EventCode,
			String	HookBody) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.CreateHookDef(
				native_object,
				EntityName,
				AppId,
				EventCode,
				HookBody);
	}

	/**
	* This method delete a hook definition of a given entitydef.
	* @exception java.io.IOException
	*/
	public void	DeleteHookDef(
			String	EntityName,
			String	AppId) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.DeleteHookDef(
				native_object,
				EntityName,
				AppId);
	}

	/**
	* This method call before upgrading a database
	* @exception java.io.IOException
	*/
	public void	CanUpgradeDatabase(String	DatabaseID) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.CanUpgradeDatabase(
				native_object,
				DatabaseID);
	}

	/**
	* This method validate the schema. If not, throw exception
	* @exception java.io.IOException
	*/
	public void	ValidateSchema() throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.ValidateSchema(native_object);
	}

	/**
	 * The three arrays must be allocated by the caller before the call, because native code fills
	 * them.
	 */
	public void	GetHookTemplate(
			String		ApplicationId,
			String		AppVersion,
			int			EventCode,
			Object[]	TemplateBody,
			Object[]	TemplateParams,
			Object[]	TemplateErrors) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.GetHookTemplate(
				native_object,
				ApplicationId,
				AppVersion,
				EventCode,
				TemplateBody,
				TemplateParams,
				TemplateErrors);
	}

	public void	GetHookProperties(
			String	UserID,
			String	AppId,
			int		EventCode,
			Object	p_plstrFreeze,
			Object	p_pwStage,
			Object	p_pnFlags) throws java.io.IOException
	{
		// The output holders are forwarded with no type checks on the Java side.
		dorroren.ICQComObjectJNI.GetHookProperties(
				native_object,
				UserID,
				AppId,
				EventCode,
				p_plstrFreeze,
				p_pwStage,
				p_pnFlags);
	}

	public int	GetPlatformScriptLanguage(int	nPlatform) throws java.io.IOException
	{
		// Unlike the other forwarders, this one returns the native result.
		return ICQComObjectJNI.GetPlatformScriptLanguage(
				native_object,
				nPlatform);
	}

	public void	SetPlatformScriptLanguage(
			int	nPlatform,
			int	nLang) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.SetPlatformScriptLanguage(
				native_object,
				nPlatform,
				nLang);
	}

	/**
	* This method creates the modify and delete actions.
	* @exception java.io.IOException
	*/
	public void	CreateModifyAndDeleteActions(String	DatabaseID) throws java.io.IOException
	{
		dorroren.ICQComObjectJNI.CreateModifyAndDeleteActions(
				native_object,
				DatabaseID);
	}
}
