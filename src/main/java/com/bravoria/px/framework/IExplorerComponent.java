package com.bravoria.px.framework;

import java.util.HashMap;

/**
 * An IExplorerComponent should be implemented by all Px Explorer Components.<br>
 * <br>
 * 
 */

public interface IExplorerComponent {

    /**
     * Returns a boolean which tells the client whether or not to render a
     * package panel in the Option Pane.<br>
     * 
     * @return A boolean which tells the client whether or not to render a
     *         package panel in the Option Pane.<br>
     */
    public boolean includePackage();


    /**
     * Returns a boolean which tells the client whether or not to render WorkArea
     * panel in the Option Pane.<br>
     * 
     * @return A boolean which tells the client whether or not to render
     *         WorkArea panel in the Option Pane.<br>
     */
    public boolean includeWorkArea();


    /**
     * Returns a boolean which tells the client whether or not this component
     * will need client applets.<br>
     * 
     * @return A boolean which tells the client whether or not this component
     *         will need client applets.<br>
     */
    public boolean hasApplets();


    /**
     * Returns the Applet tags for the client applets.<br>
     * 
     * @return The Applet tags for the client applets.<br>
     */
    public String getAppletTags();


    /**
     * Returns relative path to JavaScript that is used by the HTML clients.<br>
     * 
     * @return The relative path to JavaScript that is used by the HTML clients.<br>
     */
    public String getAppletRelatedScripts();


    /**
     * Returns the name of the package to be displayed in the top panel in the
     * Option Pane.<br>
     * 
     * @return The name of the package to be displayed in the top panel in the
     *         Option Pane.<br>
     */
    public String getPackageName();


    /**
     * Returns the name of the shortcut to be displayed in the top panel in the
     * Option Pane.<br>
     * 
     * @return The name of the shortcut to be displayed in the top panel in the
     *         Option Pane.<br>
     */
    public String getShortcutName();


    /**
     * Returns the name of the Class used by the shortcut.<br>
     * 
     * @return The name of the Class used by the shortcut.<br>
     */
    public String getShortcutClass();


    /**
     * Returns the relative path of the shortcut in the toolbox.<br>
     * 
     * @return The relative path of the shortcut in the toolbox.<br>
     */
    public String getPackagePath();


    /**
     * Returns the relative path of the WorkArea in the toolbox.<br>
     * 
     * @return The relative path of the WorkArea in the toolbox.<br>
     */
    public String getWorkAreaPath();


    /**
     * Returns a HashMap containing the properties list which is passed to the
     * ShortCut.<br>
     */
    public HashMap getPropertyList();


    /**
     * Returns a HashMap containing usecase names as key and the UseCase
     * objects as value.<br>
     * 
     * @return The map of usecase names to UseCase objects.<br>
     */
    public HashMap getUsecaseMap();

}
