package com.ellavia.memui.servicecontroller;

/**
 * To address ArtifactID duplicate.
 */
public class DuplicatedMemsvcArtifactException extends Exception
{
  
    /**
     * Carries no detail message; the message is null.
     */
    public DuplicatedMemsvcArtifactException()
    {
        super();
    }

    /**
     * @param s the detail message
     */
    public DuplicatedMemsvcArtifactException(String s)
    {
        super(s);
    }    
}
