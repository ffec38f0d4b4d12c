/*
 * Checked exception the parser throws for a piece that is not a valid address, optionally with a
 * reason message.
 */
package com.ellavia.memui.util;

public class NonValidEmailAddressException extends Exception
{
    public NonValidEmailAddressException()
    {
    }

    public NonValidEmailAddressException(String s)
    {
        super(s);
    }
}
