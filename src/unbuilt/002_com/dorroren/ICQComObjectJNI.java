/*
 * Declares the native entry points behind ICQComObjectProxy, one static method per interface call,
 * each taking the proxy's native handle as a long ahead of the interface's own arguments. Being
 * static, they hold no Java-side state, so everything the native side needs arrives through the
 * arguments. Only GetPlatformScriptLanguage returns a value.
 */
package dorroren;

public class ICQComObjectJNI
{
	public static native void	Login(
			long	nativeObject,
			String	UserName,
			String	Password,
			String	AppId,
			String	AppVersion) throws java.io.IOException;

	public static native void	CreateEntityDef(
			long	nativeObject,
			String	EntityName) throws java.io.IOException;

	public static native void	UpgradeFieldDef(
			long	nativeObject,
			String	EntityName,
			String	FieldName,
			int		DbidLocation,
			String	Reftext) throws java.io.IOException;

	public static native void	UpgradeDatabase(
			long	nativeObject,
			String	SetUpMode) throws java.io.IOException;

	public static native void	Logoff(long	nativeObject) throws java.io.IOException;

	public static native void	CheckoutSchema(
			long	nativeObject,
			String	DatabaseID,
			String	Comment) throws java.io.IOException;

	public static native void	CheckinSchema(
			long	nativeObject,
			String	Comment) throws java.io.IOException;

	public static native void	UnCheckoutSchema(long	nativeObject) throws java.io.IOException;

	public static native void	DeleteEntityDef(
			long	nativeObject,
			String	EntityName) throws java.io.IOException;

	public static native void	DeleteFieldDef(
			long	nativeObject,
			String	EntityName,
			String	FieldName) throws java.io.IOException;

	/**
	 * Like IsSchemaCheckedOut, this returns void, so no answer comes back as a return value; the
	 * caller sees only a normal return or an IOException.
	 */
	public static native void	IsOKToCheckOutSchema(
			long	nativeObject,
			String	DatabaseId) throws java.io.IOException;

	public static native void	SetUniqueKey(
			long	nativeObject,
			String	EntityName,
			String	FieldList,
			int		SearchNo) throws java.io.IOException;

	public static native void	IsSchemaCheckedOut(
			long	nativeObject,
			String	DatabaseId) throws java.io.IOException;

	public static native void	ClearUniqueKey(
			long	nativeObject,
			String	EntityName) throws java.io.IOException;

	public static native void	CreateHookDef(
			long	nativeObject,
			String	EntityName,
			String	AppId,
			int		EventCode,
			String	HookBody) throws java.io.IOException;

	public static native void	DeleteHookDef(
			long	nativeObject,
			String	EntityName,
			String	AppId) throws java.io.IOException;

	public static native void	CanUpgradeDatabase(
			long	nativeObject,
			String	DatabaseID) throws java.io.IOException;

	public static native void	ValidateSchema(long	nativeObject) throws java.io.IOException;

	/**
	 * TemplateBody, TemplateParams and TemplateErrors are arrays, so native code can store into
	 * their elements and the caller can read them after this void method returns.
	 */
	public static native void	GetHookTemplate(
			long		nativeObject,
			String		ApplicationId,
			String		AppVersion,
			int			EventCode,
			Object[]	TemplateBody,
			Object[]	TemplateParams,
			Object[]	TemplateErrors) throws java.io.IOException;

	/**
	 * The last three parameters are plain Object references rather than arrays, passed through
	 * exactly as the caller gives them.
	 */
	public static native void	GetHookProperties(
			long	nativeObject,
			String	UserID,
			String	AppId,
			int		EventCode,
			Object	p_plstrFreeze,
			Object	p_pwStage,
			Object	p_pnFlags) throws java.io.IOException;

	/**
	 * Its int result is handed back by ICQComObjectProxy unchanged; SetPlatformScriptLanguage
	 * takes the same nPlatform argument followed by nLang.
	 */
	public static native int	GetPlatformScriptLanguage(
			long	nativeObject,
			int		nPlatform) throws java.io.IOException;

	public static native void	SetPlatformScriptLanguage(
			long	nativeObject,
			int		nPlatform,
			int		nLang) throws java.io.IOException;

	public static native void	CreateModifyAndDeleteActions(
			long	nativeObject,
			String	DatabaseID) throws java.io.IOException;
}
