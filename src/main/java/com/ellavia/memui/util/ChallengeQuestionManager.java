/*
 * Links a fixed table of five challenge questions to a member artifact that stores an answer under
 * the question's id as attribute key. getQuestionOptionList renders the table as HTML option
 * elements with one entry preselected. getChallengeQuestion reads the five attributes back into a
 * ChallengeQuestion. setChallengeQuestion clears all five before writing one, so after a set the
 * member holds only the new answer. ChallengeQuestion also reads the table to fill in its question
 * text.
 */
package com.ellavia.memui.util;

import com.ellavia.memui.artifact.Key;
import com.bravoria.projsvc.api.ISimpleArtifact;

public class ChallengeQuestionManager
{
    /**
     * Tag names that ChallengeQuestion.toXML wraps around the id and the answer.
     */
    public static final String CHALLENGE_QUESTION_ID = "CHALLENGE_QUESTION_ID";
    public static final String CHALLENGE_QUESTION_VALUE = "CHALLENGE_QUESTION_VALUE";
    public static final String CHALLENGE_QUESTION = "CHALLENGE_QUESTION";
    public static final String CHALLENGE_QUESTION_NAME = "CHALLENGE_QUESTION_NAME";
    
    /**
     * Options come out in table order. The row whose id equals questionId, ignoring case, gets the
     * selected attribute, so "answerToQuestion2" yields <option selected
     * value="answerToQuestion2"> for the second row; a null or unknown id leaves no option
     * selected.
     */
    public static String getQuestionOptionList(String questionId)
    {
        String optionList = "";
        
        for(int i=0; i<questionOptionMap.length; i++)
        {
            int opt_i = i+1;
            if(!questionOptionMap[i][0].equalsIgnoreCase(questionId))
            {
                optionList = optionList + "<option value=\"" + 
                                          questionOptionMap[i][0]+ "\">" + 
                                          questionOptionMap[i][1] + "</option>";
            }
            else
            {
                optionList = optionList + "<option selected value=\"" + 
                                          questionOptionMap[i][0]+ "\">" + 
                                          questionOptionMap[i][1] + "</option>";
            }
        }
        
        return optionList;
    }

    
    /**
     * Each row is {attribute key and option value, question text shown to the user}. The ids must
     * stay in step with the keys written out in getChallengeQuestion and setChallengeQuestion.
     */
    static String questionOptionMap[][] = 
    {
        {"answerToQuestion1", "What is your mother's maiden name?"},
        {"answerToQuestion2", "What is your father's middle name?"},
        {"answerToQuestion3", "What is the name of the city in which you were born?"},
        {"answerToQuestion4", "What is the name of your childhood pet?"},
        {"answerToQuestion5", "Who is your favorite author?"}
    };
    
    /**
     * Returns the first question, checked in order 1 to 5, whose stored answer is non-null and not
     * blank after trimming. If answers exist for both question 1 and question 3, question 1 is
     * returned. The value keeps its untrimmed form. When all five are empty, the result is null.
     */
    public static ChallengeQuestion getChallengeQuestion(ISimpleArtifact member) throws Exception
    {
        String value1 = (String)member.getAttribute(new Key("answerToQuestion1"));
        String value2 = (String)member.getAttribute(new Key("answerToQuestion2"));
        String value3 = (String)member.getAttribute(new Key("answerToQuestion3"));
        String value4 = (String)member.getAttribute(new Key("answerToQuestion4"));
        String value5 = (String)member.getAttribute(new Key("answerToQuestion5"));
        if(value1!=null && !value1.trim().equals(""))
            return new ChallengeQuestion("answerToQuestion1", value1);
        else if(value2!=null && !value2.trim().equals(""))
            return new ChallengeQuestion("answerToQuestion2", value2);        
        else if(value3!=null && !value3.trim().equals(""))
            return new ChallengeQuestion("answerToQuestion3", value3);
        else if(value4!=null && !value4.trim().equals(""))
            return new ChallengeQuestion("answerToQuestion4", value4);
        else if(value5!=null && !value5.trim().equals(""))
            return new ChallengeQuestion("answerToQuestion5", value5);
        else 
            return null;
    }
    
    /**
     * Clearing all five keys first means that switching from question 2 to question 4 leaves
     * nothing behind under question 2. A null question throws only after the five clears have run.
     */
    public static void setChallengeQuestion(ISimpleArtifact member, ChallengeQuestion question) throws Exception
    {
        member.setAttribute(new Key("answerToQuestion1"), null);
        member.setAttribute(new Key("answerToQuestion2"), null);
        member.setAttribute(new Key("answerToQuestion3"), null);
        member.setAttribute(new Key("answerToQuestion4"), null);
        member.setAttribute(new Key("answerToQuestion5"), null);
        
        member.setAttribute(new Key(question.id), question.value);
    }
}
