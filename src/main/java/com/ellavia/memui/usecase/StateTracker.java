/*
 * Keeps one expected-state marker per HTTP session, creating a session if none exists. setState
 * overwrites the marker, and checkState reports whether a given value equals it.
 */
package com.ellavia.memui.usecase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class StateTracker{
    private static final String STATE="MEMUI/STATE_MARKER";

    public static boolean checkState(HttpServletRequest req, String actualState){
        HttpSession session = req.getSession(true);
        String expectedState = (String)session.getValue(STATE);
        // With no stored marker, or with a null actualState, the check gives false.
        if (expectedState!=null &&  expectedState.equals(actualState))
            return true;
        else
            return false;
    }

    public static void setState(HttpServletRequest req, String state){
        HttpSession session = req.getSession(true);
        session.putValue(STATE, state);
    }
}
