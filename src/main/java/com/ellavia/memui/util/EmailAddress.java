/*
 * Value object for one parsed address: first and last names that default to "(Unavailable)", plus
 * the address string. Equality looks only at the address string.
 */
package com.ellavia.memui.util;

import java.io.Serializable;

public class EmailAddress implements Serializable
{
    private String firstName = DEFAULT_NAME;
    private String lastName = DEFAULT_NAME;
    private String email = null;

    // Default name for an email address
    public static final String DEFAULT_NAME = "(Unavailable)";
    public boolean equals(Object obj)
    {
        boolean returnValue = false;
        if (this == obj)
        {
            returnValue = true;
        }
        if (obj != null && obj instanceof EmailAddress)
        {
            // Just test the email address
            if (this.getEmail().equals((
                    (com.ellavia.memui.util.EmailAddress) obj).getEmail()))
            {
                returnValue = true;
            }
        }
        return returnValue;
    }
    public String getEmail()
    {
        return email;
    }
    public String getFirstName()
    {
        return firstName;
    }
    public String getLastName()
    {
        return lastName;
    }
    public void setEmail(String s)
    {
        email = s;
    }
    public void setFirstName(String s)
    {
        // A null is ignored so that the default name survives, but an empty string still replaces
        // it.
        if (s != null)
        {
            firstName = s;
        }
    }
    public void setLastName(String s)
    {
        if (s != null)
        {
            lastName = s;
        }
    }
}
