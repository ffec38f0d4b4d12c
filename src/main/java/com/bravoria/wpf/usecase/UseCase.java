package com.bravoria.wpf.usecase;

import com.bravoria.wpf.util.StrUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Encapsulates information about
 * a particular use case of an
 * application.
 * 
 * Use cases describe specific
 * functions provided by the
 * problem domain.<br>
 * Each use case should represent
 * a single functional aspect of
 * the application.
 * 
 * This object encapsulates
 * all the information needed
 * to carry out the job of
 * servicing requests to handle
 * a specific use case of the
 * application.
 *
 */
public class UseCase
	implements IUseCase, UseCaseMBean
{
	/// Primary key
	private String name;

	/// Functional properties
	private String handlerClass;

	/// Response composition properties
	private int handlerType;
	private String docUri;
	private String xslUri;
	private String xsdUri;

	/// Caching properties
	private String cacheKey;
	/**
	 * Response caching is off unless turned on explicitly in the constructor.
	 */
	private boolean cacheable = false;

	/// Names of helper use cases
	private ArrayList helperUseCases = new ArrayList(10);

	/// Authorization properties
	private String actors;

	/**
	 * Constructs a use case with the specified name
	 */
	public UseCase(String name)
	{
		this(name, null);
	}

	/**
	 * Constructor for the UseCase object
	 */
	public UseCase(String name, String handlerClass)
	{
		// A handler type of null would also give DEFAULT; the property value is used so the intent
		// is visible.
		this(name,
			handlerClass,
			UseCaseHandlerType.PROP_VALUE_DEFAULT,
			null,
			null,
			null,
			null,
			false,
			null);
	}

	/**
	 * Constructor for the UseCase object
	 */
	public UseCase(
		String name,
		String handlerClass,
		String handlerType,
		String docUri,
		String xslUri,
		String xsdUri,
		String cacheKey,
		boolean cacheable,
		String actors)
	{
		// The setters ignore blank values, so blank arguments leave the fields null.
		this.setName(name);
		this.setHandlerClass(handlerClass);
		this.setHandlerType(handlerType);
		this.setDocUri(docUri);
		this.setXslUri(xslUri);
		this.setXsdUri(xsdUri);
		this.setCacheKey(cacheKey);
		// Actors are stored as given, including blank; only null means unrestricted.
		this.cacheable = cacheable;
		this.actors = actors;
	}

	/**
	 * Gets the name (primary key) of
	 * this IUseCase object.
	 */
	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		// A blank name is ignored and the previous value is kept, so the first call with a blank
		// name leaves the name null.
		if (!StrUtil.isBlank(name))
			this.name = name;
	}

	/**
	 * Gets the class name (functional
	 * property) of this IUseCase object.
	 */
	public String getHandlerClass()
	{
		return this.handlerClass;
	}

	public void setHandlerClass(String handlerClass)
	{
		if (!StrUtil.isBlank(handlerClass))
		{
			this.handlerClass = handlerClass;
		}
	}

	public int getHandlerType()
	{
		return this.handlerType;
	}

	public void setHandlerType(int handlerType)
	{
		// Values outside the known types fall back to DEFAULT and are never stored as given.
		switch (handlerType)
		{
			case UseCaseHandlerType.DEFAULT:
			case UseCaseHandlerType.HTTP_SERVLET_BASED:
					this.handlerType = handlerType;
				break;

			default:
					this.handlerType = UseCaseHandlerType.DEFAULT;
				break;
		}
	}

	/**
	 * Matching is exact and case-sensitive; any other value, including "default", gives DEFAULT.
	 */
	public void setHandlerType(String handlerType)
	{
		if (handlerType == null)
		{
			this.handlerType =
				UseCaseHandlerType.DEFAULT;
		}
		else if (handlerType.equals(UseCaseHandlerType.PROP_VALUE_HTTP_SERVLET_BASED))
		{
			this.handlerType =
				UseCaseHandlerType.HTTP_SERVLET_BASED;
		}
		else
		{
			this.handlerType =
				UseCaseHandlerType.DEFAULT;
		}
	}

	/**
	 * Gets the document URI associated with this
	 * IUseCase object.
	 */
	public String getDocUri()
	{
		return this.docUri;
	}

	public void setDocUri(String docUri)
	{
		if (!StrUtil.isBlank(docUri))
		{
			this.docUri = docUri;
		}
	}

	/**
	 * Gets the XSL URI associated with this
	 * IUseCase object.
	 */
	public String getXslUri()
	{
		return this.xslUri;
	}

	public void setXslUri(String xslUri)
	{
		if (!StrUtil.isBlank(xslUri))
		{
			this.xslUri = xslUri;
		}
	}

	/**
	 * Gets XML schema URI associated with
	 * this IUseCase object.
	 */
	public String getXsdUri()
	{
		return this.xsdUri;
	}

	public void setXsdUri(String xsdUri)
	{
		if (!StrUtil.isBlank(xsdUri))
		{
			this.xsdUri = xsdUri;
		}
	}

	public String getCacheKey()
	{
		return this.cacheKey;
	}

	public void setCacheKey(String cacheKey)
	{
		if (!StrUtil.isBlank(cacheKey))
		{
			this.cacheKey = cacheKey;
		}
	}

	public boolean isCacheable()
	{
		return this.cacheable;
	}

	/**
	 * Same as isCacheable; the getter form exists for the MBean interface.
	 */
	public boolean getCacheable()
	{
		return this.cacheable;
	}

	public boolean requiresHelperUseCases()
	{
		return (this.helperUseCases.size() > 0);
	}

	public Iterator getHelperUseCases()
	{
		return this.helperUseCases.iterator();
	}

	public String getActors()
	{
		return actors;
	}

	/**
	 * Allowed when no actors are set, when the actor equals the whole list, or when the actor
	 * appears in the list as a whole token.
	 */
	public boolean isAuthorizedActor(String actor)
	{
		if (this.actors == null) return true;
		
		if (actor != null)
		{
			// A null actor is refused once any actor restriction exists.
			return actor.equals(actors) || containsActor(actors, actor);			
		}
		
		return false;
	}

	/**
	 * Token match with no fixed separator: a hit counts only when the characters on both sides are
	 * not actor characters. For example, "hds_main" matches in "rdn_main,hds_main" but not in
	 * "hds_main2".
	 */
	private static boolean containsActor(String list, String actor)
	{
		// An empty actor would match at index 0 everywhere, so it is rejected.
		if (actor.length() == 0) return false;

		int from = 0;
		int index;
		while ((index = list.indexOf(actor, from)) != -1)
		{
			int end = index + actor.length();
			if ((index == 0 || !isActorChar(list.charAt(index - 1)))
				&& (end == list.length() || !isActorChar(list.charAt(end))))
			{
				return true;
			}
			// Moving on by one character finds overlapping hits after a match whose boundaries
			// fail.
			from = index + 1;
		}

		return false;
	}

	private static boolean isActorChar(char c)
	{
		return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.';
	}

	/**
	 * Joins the names with ", "; gives an empty string when there are none.
	 */
	public String getHelperUseCaseNames()
	{
		StringBuffer result = new StringBuffer();

		String name;
		Iterator i = this.getHelperUseCases();
		while (i.hasNext())
		{
			name = (String)i.next();
			result.append(name).append(", ");
		}

		int length = result.length();
		if (length > 0)
		{
			// Removes the trailing ", " left after the last name.
			result.setLength(length - 2);
		}

		return result.toString();
	}

	/**
	 * Duplicates and nulls are accepted; remove drops only the first matching entry.
	 */
	public boolean addHelperUseCase(String useCaseName)
	{
		return this.helperUseCases.add(useCaseName);
	}

	public boolean removeHelperUseCase(String useCaseName)
	{
		return this.helperUseCases.remove(useCaseName);
	}
}
