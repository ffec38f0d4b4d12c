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

    /**
     * ByteArrayInputStream has no no-argument constructor and its fields are not serialized, so
     * the stream is serialized as its content, position and mark, and read back as a new stream.
     */
    private synchronized Object writeReplace()
    {
        return new Content(buf, pos, mark);
    }

    private static class Content implements Serializable
    {
        private final byte[] buffer;
        private final int pos;
        private final int mark;

        Content(byte[] buffer, int pos, int mark)
        {
            this.buffer = buffer;
            this.pos = pos;
            this.mark = mark;
        }

        private Object readResolve()
        {
            HttpInputStream in = new HttpInputStream(buffer);
            in.pos = pos;
            in.mark = mark;
            return in;
        }
    }
}
