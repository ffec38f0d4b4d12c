package com.bravoria.admin.usecase;

import com.ellavia.memui.artifact.Key;
import com.bravoria.admin.util.AdminResourceFactory;
import com.bravoria.projsvc.api.ISimpleArtifact;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 *
 * Helper class that validates the attributes of a member artifact.
 */

public class MemberArtifactValidator {
    
	/**
		Property resource bundle containing the property values.
	 */
    private static ResourceBundle		resAdminResources	=	AdminResourceFactory.getBundle();

	/**
		Validates the required attributes of a member artifact.
	    @param anArtifact The member artifact to validate
	    @return the list of error messages; empty if the artifact is valid
	*/
	public static final List validateHDSMember(ISimpleArtifact anArtifact)
		{
		// All checks run and each failure adds its own message, so the caller gets the full list
		// at once rather than only the first problem.
		List	errorList = new ArrayList();
        try {
        //get answer fields
        String MEMBER_ANSWER_QUESTION1 = (String)anArtifact.getAttribute(new Key("answerToQuestion1"));
        String MEMBER_ANSWER_QUESTION2 = (String)anArtifact.getAttribute(new Key("answerToQuestion2"));
        String MEMBER_ANSWER_QUESTION3 = (String)anArtifact.getAttribute(new Key("answerToQuestion3"));
        String MEMBER_ANSWER_QUESTION4 = (String)anArtifact.getAttribute(new Key("answerToQuestion4"));
        String MEMBER_ANSWER_QUESTION5 = (String)anArtifact.getAttribute(new Key("answerToQuestion5"));
        
	    //count the unanswered questions; at least three must be answered
		int iCount=0;
		
		// A null or zero-length answer counts as blank, while a value of only spaces counts as
		// answered.
		if((MEMBER_ANSWER_QUESTION1==null)||(MEMBER_ANSWER_QUESTION1.length()==0))
			{
			
			++iCount;
			}
		if((MEMBER_ANSWER_QUESTION2==null)||(MEMBER_ANSWER_QUESTION2.length()==0))
			{
			
			++iCount;
			}
		if((MEMBER_ANSWER_QUESTION3==null)||(MEMBER_ANSWER_QUESTION3.length()==0))
			{
			
			++iCount;
			}
		if((MEMBER_ANSWER_QUESTION4==null)||(MEMBER_ANSWER_QUESTION4.length()==0))
			{
			
			++iCount;
			}
		if((MEMBER_ANSWER_QUESTION5==null)||(MEMBER_ANSWER_QUESTION5.length()==0))
			{
			
			++iCount;
			}
		// There are five questions, so more than two blank means fewer than three answered. For
		// example, two answered and three blank gives iCount 3 and adds the error.
		if(iCount>2)
			{
			//means more than two questions answers were left blank
			errorList.add(resAdminResources.getString("MSG_HDS_34"));
			}
        //get member contact fields
        String MEMBER_FIRSTNAME = (String)anArtifact.getAttribute(new Key("firstName"));
        String MEMBER_LASTNAME = (String)anArtifact.getAttribute(new Key("lastName"));
        String MEMBER_EMAIL = (String)anArtifact.getAttribute(new Key("email"));
        String MEMBER_COMPANY = (String)anArtifact.getAttribute(new Key("company"));
		String MEMBER_ADDRESS1 = (String)anArtifact.getAttribute(new Key("address1"));
		String MEMBER_CITY = (String)anArtifact.getAttribute(new Key("city"));
		String MEMBER_STATE = (String)anArtifact.getAttribute(new Key("state"));
		String MEMBER_COUNTRY = (String)anArtifact.getAttribute(new Key("country"));
		String MEMBER_ZIP = (String)anArtifact.getAttribute(new Key("zip"));

		//validate fields and set the error messages
		if((MEMBER_FIRSTNAME==null)||(MEMBER_FIRSTNAME.length()==0))
            {
			// Messages are added in field order: first name, last name, email, company, address,
			// city, state, zip.
			errorList.add(resAdminResources.getString("MSG_HDS_28"));
            }
        if((MEMBER_LASTNAME==null)||(MEMBER_LASTNAME.length()==0))
            {
			errorList.add(resAdminResources.getString("MSG_HDS_29"));
            }
        if((MEMBER_EMAIL==null)||(MEMBER_EMAIL.length()==0))
			{
			errorList.add(resAdminResources.getString("MSG_HDS_30"));
			}

		if((MEMBER_COMPANY==null)||(MEMBER_COMPANY.length()==0))
			{
			errorList.add(resAdminResources.getString("MSG_HDS_35"));		
			}

		if((MEMBER_ADDRESS1==null)||(MEMBER_ADDRESS1.length()==0))
			{
			errorList.add(resAdminResources.getString("MSG_HDS_36"));
			}

		if((MEMBER_CITY==null)||(MEMBER_CITY.length()==0))
			{
			errorList.add(resAdminResources.getString("MSG_HDS_37"));
			}
			
		if((MEMBER_STATE==null)||(MEMBER_STATE.length()==0))
			{
			errorList.add(resAdminResources.getString("MSG_HDS_38"));
			}
        
		if((MEMBER_ZIP==null)||(MEMBER_ZIP.length()==0))
			{
			errorList.add(resAdminResources.getString("MSG_HDS_39"));
			}

        }catch(Exception ex)
        {
		// A non-String attribute makes its cast throw ClassCastException, which lands here;
		// messages already added stay in the list and this generic one follows them.
		errorList.add(resAdminResources.getString("MSG_HDS_23"));		
        }
		return errorList;
		}
	

   
    
}
