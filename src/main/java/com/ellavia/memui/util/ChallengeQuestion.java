/*
 * Holds one member's challenge question as an id from ChallengeQuestionManager's option table, the
 * question text looked up from that table, and the answer value. It renders itself as a pair of
 * XML elements and compares by id and answer.
 */
package com.ellavia.memui.util;

import java.io.Serializable;

public class ChallengeQuestion implements Serializable
{
    public String id;
    public String name;
    public String value;
    
    /**
     * The name is found by scanning the option table for a row whose id matches ignoring case, so
     * "ANSWERTOQUESTION3" gets the city-of-birth text; an id with no row leaves name null.
     */
    public ChallengeQuestion(String _id, String _value)
    {
        id = _id;
        value = _value;
        for(int i=0; i<ChallengeQuestionManager.questionOptionMap.length; i++)
            if(ChallengeQuestionManager.questionOptionMap[i][0].equalsIgnoreCase(id))
                name = ChallengeQuestionManager.questionOptionMap[i][1];
    }
    
    public String toString()
    {
        return toXML();
    }
    
    public String toXML()
    {
        StringBuffer xml = new StringBuffer();
        // Builds, for example,
        // <CHALLENGE_QUESTION_ID>answerToQuestion2</CHALLENGE_QUESTION_ID><CHALLENGE_QUESTION_VALUE>Smith</CHALLENGE_QUESTION_VALUE>.
        xml.append("<")
           .append(ChallengeQuestionManager.CHALLENGE_QUESTION_ID)
           .append(">")
           .append(id)
           .append("</")
           .append(ChallengeQuestionManager.CHALLENGE_QUESTION_ID)
           .append(">")
           .append("<")
           .append(ChallengeQuestionManager.CHALLENGE_QUESTION_VALUE)
           .append(">")
           .append(value)
           .append("</")
           .append(ChallengeQuestionManager.CHALLENGE_QUESTION_VALUE)
           .append(">");
        return xml.toString();
    }
    
    /**
     * The id must match exactly, but the answer matches ignoring case, so "Paris" equals "paris"
     * for the same question.
     */
    public boolean equals(Object obj)
    {
        if(obj instanceof ChallengeQuestion && 
           id.equals(((ChallengeQuestion)obj).id) && 
           value.equalsIgnoreCase(((ChallengeQuestion)obj).value))
            return true;
        else
            return false;
    }
}
