package com.bravoria.px.framework;

import com.bravoria.px.bookmark.IBookmark;
import com.bravoria.wpf.usecase.IUseCaseProvider;

import java.util.Vector;

/**
 * An interface to expose the PxConfigManager API.
 * 
 */
public interface IPxConfigManager extends IUseCaseProvider {

    /**
     * Gets the Explorer tree associated with the specified site/Id.<br>
     * 
     * @param siteName
     *            The name of the site for which the Explorer tree is
     *            requested.<br>
     * 
     * @return The Explorer Tree associated with this siteName, or else the
     *         default.
     */
    public abstract IExplorerTree getTreeForSite(String siteName);


    /**
     * Gets the loader for the specified site/Id.<br>
     * 
     * @param siteName
     *            The name of the site for which the loader is requested.<br>
     * 
     * @return The loader associated with this siteName, or else the default.
     */
    public abstract String getLoaderForSite(String siteName);


    /**
     * Gets the header for the specified site/Id.<br>
     * 
     * @param siteName
     *            The name of the site for which the header is requested.<br>
     * 
     * @return The header associated with this siteName, or else the default.
     */
    public abstract String getHeaderForSite(String siteName);


    /**
     * Gets the main page for the specified site/Id.<br>
     * 
     * @param siteName
     *            The name of the site for which the main page is requested.<br>
     * 
     * @return The main page associated with this siteName, or else the default.
     */
    public abstract String getMainForSite(String siteName);


    /**
     * Gets the bookmark associated with the specified bookMarkId and
     * site/Id.<br>
     * 
     * @param siteName
     *            The name of the site for which the bookmark is requested.<br>
     * 
     * @param bookMarkId
     *            The Id for which this bookMark is requested.<br>
     * 
     * @return The bookmark associated with this siteName and bookMarkId.
     */
    public abstract IBookmark getBookMarkForSite(String siteName, String bookMarkId);


    /**
     * Gets the list of Explorer Components for the specified site/Id.<br>
     * 
     * @param siteName
     *            The name of the site for which the components are requested.<br>
     * 
     * @return The Vector containing the list of ExplorerComponent for the
     *         specified siteName.
     */
    public abstract Vector getComponentListForSite(String siteName);

}
