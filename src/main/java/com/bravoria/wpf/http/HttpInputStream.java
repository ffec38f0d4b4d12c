package com.bravoria.wpf.http;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * A wrapper class for <code>java.io.ByteArrayInputStream</code> for holding Http
 * request input stream.
 * <code>HttpInputStream</code> is identical to the
 * <code>java.io.ByteArrayInputStream</code> except it's serializable. 
 */
public class HttpInputStream extends ByteArrayInputStream implements Serializable
{
    /**
     * The buffer is passed straight to the superclass, so later changes to the array show through
     * the stream.
     */
    public HttpInputStream(byte[] buffer)
    {
        super(buffer);
    }
}
