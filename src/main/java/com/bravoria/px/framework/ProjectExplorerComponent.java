package com.bravoria.px.framework;

/**
 * This class is responsible for loading the ProjectExplorerComponent.xml
 * descriptor.
 * 
 */
public class ProjectExplorerComponent extends BaseExplorerComponent {

    public ProjectExplorerComponent() {
        // Loads "/ProjectExplorerComponent.xml" from the classpath.
        super("ProjectExplorerComponent");
    }

}
