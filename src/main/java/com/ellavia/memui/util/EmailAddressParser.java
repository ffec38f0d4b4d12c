/*
 * Splits a comma-separated string of addresses and sorts each piece into an
 * EmailAddressParseResult. A piece is either a bare address or a "First Last <address>" form; a
 * '<' followed later by a '>' selects the second path. Both paths share validateEmailAddress. A
 * bad piece raises NonValidEmailAddressException, which parse catches and records. The single
 * instance from getInstance has no fields, so callers share it.
 */
package com.ellavia.memui.util;

import java.util.StringTokenizer;

public class EmailAddressParser
{
    private static EmailAddressParser singleton;

    // Different delimeters defined
    // for address and between firstname, lastname and eamil_address
    static final String DELIM_ADDRESS = ",";
    static final String DELIM_NAMES = " \r\n";

    private EmailAddressParser()
    {
    }

    /**
     * Creates the instance lazily while locking on the class object, which classForName loads once
     * and caches in emailAddressParserClass. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static EmailAddressParser getInstance()
    {
        
        if (singleton == null)
        {
            Class lockClass = null;
            if (emailAddressParserClass == null)
            {
                emailAddressParserClass = lockClass = classForName("com.ellavia.memui.util.EmailAddressParser");
            }
            else
            {
                lockClass = emailAddressParserClass;
            }
            synchronized (lockClass)
            {
                if (singleton == null)
                {
                    singleton = new EmailAddressParser();
                }
            }
        }
        return singleton;
    }

    public EmailAddressParseResult parse(String buf)
    {
        StringTokenizer tokenizer = new StringTokenizer(buf, DELIM_ADDRESS);
        EmailAddressParseResult result = new EmailAddressParseResult();
        String token = null;
        EmailAddress anEmailAddress = null;
        while (tokenizer.hasMoreTokens())
        {
            token = tokenizer.nextToken();
            try
            {
                anEmailAddress = parseSingleEmailAddress(token);
                if (anEmailAddress != null)
                {
                    result.addValidAddress(anEmailAddress);
                }
            }
            catch (NonValidEmailAddressException e)
            {
                result.addInvalidAddress(token);
            }
        }
        return result;
    }

    /**
     * Known Issue: ',' within names. For e.g.. J, Doe
     * <jdoe@mail.example>
     */
    private EmailAddress parseFLNEmailAddress(String buf)
            throws NonValidEmailAddressException
    {
        String tmpBuf = null;
        String token = null;
        String reversedToken = null;
        String trimedToken = null;
        EmailAddress resultAddress = null;
        if (buf == null)
        {
            return null;
        }
        tmpBuf = reverseString(buf);
        StringTokenizer tokenizer = new StringTokenizer(tmpBuf); // For last
                                                                    // name,
                                                                    // because
                                                                    // last name
                                                                    // would not
                                                                    // have any
                                                                    // spaces
        if (tokenizer.hasMoreTokens())
        {
            reversedToken = tokenizer.nextToken();
            token = reverseString(reversedToken);
            trimedToken = token.trim();
            if (trimedToken.charAt(0) == '<'
                    && trimedToken.charAt(trimedToken.length() - 1) == '>')
            {
                String email = trimedToken.substring(1, trimedToken.length()
                        - 1);
                if (!validateEmailAddress(email))
                {
                    throw new NonValidEmailAddressException();
                }
                resultAddress = new EmailAddress();
                resultAddress.setEmail(email);
                // If only "<address>" is present, both names keep the "(Unavailable)" default.
                if (tokenizer.hasMoreTokens())
                {
                    reversedToken = tokenizer.nextToken();
                    token = reverseString(reversedToken);
                    trimedToken = token.trim();
                    resultAddress.setLastName(trimedToken);
                }
                if (tokenizer.hasMoreTokens())
                {
                    reversedToken = tokenizer.nextToken("");// return all left
                                                            // token without
                                                            // delim
                    // check names length
                    if (reversedToken.length() >= 30)
                    {
                        throw new NonValidEmailAddressException(
                                "the first name is too long");
                    }
                    token = reverseString(reversedToken);
                    trimedToken = token.trim();
                    resultAddress.setFirstName(trimedToken);
                }
                return resultAddress;
            }
            else
            {
                throw new NonValidEmailAddressException();
            }
        }
        else
        // buf only contains space
        {
            return null;
        }
    }

    /**
     * Assume that the buf is truncated with <,> if exists
     * 
     * @return Email Address or null
     */
    private EmailAddress parseRegularEmailAddress(String buf)
            throws NonValidEmailAddressException
    {
        EmailAddress resultAddress = null;
        if (buf == null)
        {
            return null;
        }
        // Surrounding whitespace is dropped before validation. A blank piece returns null, so
        // parse skips it instead of reporting it invalid.
        String trimedBuf = buf.trim();
        if (trimedBuf == null || trimedBuf.equals(""))
        {
            return null;
        }
        if (validateEmailAddress(trimedBuf))
        {
            resultAddress = new EmailAddress();
            resultAddress.setEmail(trimedBuf);
            return resultAddress;
        }
        else
        {
            throw new NonValidEmailAddressException();
        }
    }

    /**
     * The scan looks for a '>' that comes after some '<'. A lone bracket, or "a>b<c", takes the
     * bare-address path, where validation then decides. buf must be non-null.
     */
    public EmailAddress parseSingleEmailAddress(String buf)
            throws NonValidEmailAddressException
    {
        boolean hasOpenBracket = false;
        boolean hasOpenAndCloseBracket = false;
        String trimedBuf = null;
        for (int i = 0; i < buf.length(); i++)
        {
            if (buf.charAt(i) == '<')
            {
                hasOpenBracket = true;
            }
            else if (buf.charAt(i) == '>' && hasOpenBracket)
            {
                hasOpenAndCloseBracket = true;
                break;
            }
        }
        if (hasOpenAndCloseBracket)
        {
            return parseFLNEmailAddress(buf);
        }
        else
        {
            return parseRegularEmailAddress(buf);
        }
    }

    private String reverseString(String in)
    {
        if (in == null)
        {
            return null;
        }
        StringBuffer reverseBuf = new StringBuffer(in);
        reverseBuf.reverse();
        return reverseBuf.toString();
    }

    /**
     * Test if an Email address is valid. The requirement for a valid Email
     * Address is: 1. has a '@' in it. And the '@' is not the first or last
     * character. 2. has a '.' somewhere after '@'.
     */
    private static boolean validateEmailAddress(String address)
    {
        boolean returnValue = true;
        if (address != null)
        {
            if (address.length() < 5)
            {
                returnValue = false;
            }
            else
            {
                // A missing '@' gives -1, and a leading '@' gives 0; both fail. Only the first '@'
                // is examined.
                int atIndex = address.indexOf("@");
                if (atIndex <= 0 || atIndex >= address.length())
                {
                    returnValue = false;
                }
                else
                {
                    // Find the first . after the @
                    int dotIndex = -1;
                    dotIndex = address.indexOf(".", atIndex);
                    if (dotIndex <= atIndex + 1 || dotIndex >= address.length())
                    {
                        returnValue = false;
                    }
                }
            }
        }
        else
        {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Cache for the class object that getInstance locks on; it is filled on first use.
     */
    static Class emailAddressParserClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, so getInstance needs
     * no throws clause.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
