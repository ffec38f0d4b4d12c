/*
 * Holds a fixed set of accepted attribute key names, filled once by the static initializer when
 * the class loads. contains checks a name against it, and dump lists it for diagnostics; the
 * private constructor keeps the class from being instantiated.
 */
package com.ellavia.memui.artifact;

import java.util.HashSet;
import java.util.Iterator;

public final class ValidKeys {

    private static HashSet _validKeys = null;
    static {
        // Forty names are added below; a capacity of 89 with the default load factor of 0.75 holds
        // up to 66 entries before rehashing.
        _validKeys = new HashSet(89);
        _validKeys.add("accountNumber");
        _validKeys.add("userStatus");
        _validKeys.add("login");
        _validKeys.add("password");
        _validKeys.add("firstName");
        _validKeys.add("lastName");
        _validKeys.add("status");
        _validKeys.add("middleInitial");  
        _validKeys.add("email");
        _validKeys.add("company");     
        _validKeys.add("address1"); 
        _validKeys.add("address2");   
        _validKeys.add("city");
        _validKeys.add("state");
        _validKeys.add("zip");
        _validKeys.add("timeZone"); 
        _validKeys.add("country");
        _validKeys.add("phone");
        _validKeys.add("cellPhone");
        _validKeys.add("fax");
        _validKeys.add("pager");
        _validKeys.add("language");
        _validKeys.add("greeting");
        _validKeys.add("jobType");
        _validKeys.add("locale");                                                              
        _validKeys.add("createdDate");
        _validKeys.add("answerToQuestion1");
        _validKeys.add("answerToQuestion2");
        _validKeys.add("answerToQuestion3");
        _validKeys.add("answerToQuestion4");
        _validKeys.add("answerToQuestion5");                      
        _validKeys.add("typeCode");        
        _validKeys.add("description");
        _validKeys.add("name");
        _validKeys.add("organizationId");
        _validKeys.add("project_name");
        _validKeys.add("project_description");
        _validKeys.add("project_organization");
        _validKeys.add("project_status");
        _validKeys.add("system_resource_id");
    }

    private ValidKeys() {
    }

    /**
     * Exact, case-sensitive lookup: "Login" or "login " returns false, and a null key returns
     * false because null is never added.
     */
    public static boolean contains(String key) {
        return _validKeys.contains(key);
    }

    /**
     * Writes a header line and then one name per line, in HashSet iteration order, which is not
     * the order the names were added.
     */
    public static String dump() {
        StringBuffer s = new StringBuffer();
        Iterator validKeys = _validKeys.iterator();
        String validKey = null;
        s.append("_validKeys = \n");

        while (validKeys.hasNext()) {
            validKey = (String) validKeys.next();
            s.append(validKey);
            s.append("\n");
        }

        return new String(s);
    }

}
