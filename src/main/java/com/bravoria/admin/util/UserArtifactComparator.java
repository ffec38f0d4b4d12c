/*
 * Orders admin artifacts by the member data they wrap: last name first, then first name, then
 * login, each compared case-sensitively with String.compareTo. Any failure while unwrapping or
 * comparing is logged and thrown again as a ClassCastException, so callers that sort see one
 * exception type.
 */
package com.bravoria.admin.util;

import com.ellavia.infrastructure.artifact.SingleArtifact;
import com.bravoria.admin.logger.AdminLogger;

import java.util.Comparator;

/**
 * Sort a list holding members by last name, first name and then login.
 */
public class UserArtifactComparator implements Comparator{
    //Implement Comparator interface, Compare lastname, firstmame, login

    /**
     * Compares two members by last name, then first name, then login.
     */
     public int compare(Object o1, Object o2) throws ClassCastException {
        try {
            AdminArtifact leftAdminArtifact = (AdminArtifact) o1;
            AdminArtifact rightAdminArtifact = (AdminArtifact) o2;
            SingleArtifact leftMemberArtifact = (SingleArtifact) leftAdminArtifact.getAggregatedArtifact();
            SingleArtifact rightMemberArtifact = (SingleArtifact) rightAdminArtifact.getAggregatedArtifact();
            String leftLastName = (String) leftMemberArtifact.getValueOfAttribute("lastName");
            String rightLastName =  (String) rightMemberArtifact.getValueOfAttribute("lastName");
            // A tie on one key moves on to the next key. For example, "Lee, Ann" sorts before
            // "Lee, Bob" because the last names compare as 0 and "Ann" against "Bob" gives a
            // negative value.
            int result =  leftLastName.compareTo(rightLastName);
            if (result == 0) {
                String leftFirstName = (String) leftMemberArtifact.getValueOfAttribute("firstName");
                String rightFirstName =  (String) rightMemberArtifact.getValueOfAttribute("firstName");
                result = leftFirstName.compareTo(rightFirstName);
                if (result == 0) {
                    String leftLogin = (String) leftMemberArtifact.getValueOfAttribute("login");
                    String rightLogin =  (String) rightMemberArtifact.getValueOfAttribute("login");
                    result = leftLogin.compareTo(rightLogin);
                }
            }
            return result;
        } catch (Exception e) {
            AdminLogger.getLogger().debug("MemberComparator", "compare",
                new StringBuffer().append("Compare two members and get exception:").append(e.getMessage()).toString());
            ClassCastException ccex = null;
            // An existing ClassCastException is thrown again unchanged, which keeps its stack
            // trace. Other exceptions, such as the NullPointerException thrown when a compared
            // attribute value is null, are wrapped and carry over only their message.
            if (e instanceof ClassCastException) {
                ccex = (ClassCastException) e;
            } else {
                ccex = new ClassCastException(e.getMessage());
            }
            throw ccex;
        }
     }
}
