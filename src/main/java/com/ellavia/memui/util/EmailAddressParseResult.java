/*
 * Collects the outcome of parsing a comma-separated list: addresses that passed, raw pieces that
 * failed, and repeats of addresses already accepted. The parser fills it through the protected add
 * methods, and callers read it through the iterators and isAllAddressValid.
 */
package com.ellavia.memui.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class EmailAddressParseResult implements Serializable
{
    private Vector validAddressCollection = new Vector();
    private Vector invalidAddressCollection = new Vector();
    private Vector duplicatedAddressCollection = new Vector();

    /**
     * For dup name, only email addresses will be recorded.
     */
    private void addDuplicatedAddress(EmailAddress anEmailAddress)
    {
        duplicatedAddressCollection.add(anEmailAddress);
    }
    protected void addInvalidAddress(String email)
    {
        invalidAddressCollection.add(email);
    }
    protected void addValidAddress(EmailAddress anEmailAddress)
    {
        // contains uses EmailAddress.equals, so a repeat is matched by address string alone. The
        // first copy stays in the valid list, and each later copy, whatever names it carries, goes
        // to the duplicate list. The check is a linear scan, so n additions cost O(n²).
        if (validAddressCollection.contains(anEmailAddress))
        {
            addDuplicatedAddress(anEmailAddress);
        }
        else
        {
            validAddressCollection.add(anEmailAddress);
        }
    }
    
    public Iterator getDuplicatedAddressList()
    {
        return duplicatedAddressCollection.iterator();
    }
    public Iterator getInvalidAddressList()
    {
        return invalidAddressCollection.iterator();
    }
    public Iterator getValidAddressList()
    {
        return validAddressCollection.iterator();
    }
    /**
     * Duplicates count as failure even though their address also sits in the valid list. A result
     * with nothing added returns true.
     */
    public boolean isAllAddressValid()
    {
        if (duplicatedAddressCollection.isEmpty() &&
                invalidAddressCollection.isEmpty())
        {
                return true;
        }
        else
        {
                return false;
        }
    }
}
