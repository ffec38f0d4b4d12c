package com.ellavia.memui.usecase;

/**
 * A hand-written check; emailPattern1 is never used by validate.
 */
public class EmailValidation {

  private static final String emailPattern1 = "\\w+@\\w+\\.\\w+";

/*
This validator is loosely based on the email address syntax
of RFC 2822 (addr-spec = local-part "@" domain).

The syntax for email is

name@domain

name can not contain any of the restricted symbols

( ) < > @ , ; : \ " [ ]

domain can not contain any of the restricted symbols

( ) < > @ , ; : \ "

Restricted symbols will also reduce the risk
to insert illegal symbols into html browser 
in case the result is displayed in a browser.

Conditions
1 - the address must be at least 5 characters long
2 - name and domain can not be empty. e.g. @b.com
3 - domain must contain a dot. e.g. a@b
4 - domain can not contain two adjacent dots. e.g. a@b..ca

*/

   public static boolean validate(String anEmail)
   {
	// The user part rejects square brackets but the domain part allows them.
	char[] invalid_user_char =  {'(', ')','<','>','@' ,',' ,';' ,':','\\','"','[',']'};
	char[] invalid_domain_char = {'(', ')','<','>' ,'@',',',';' ,':','\\','"'};
        try {
		if (anEmail == null || anEmail.length() < 5 ) 
		{
			return false;
		}

		// The first '@' splits the address. A second '@' ends up in the domain and is rejected
		// later by the domain character list.
		int at_pos=anEmail.indexOf('@');
		if (at_pos == -1) return false;

		String user=anEmail.substring(0,at_pos);
		String domain=anEmail.substring(at_pos+1);
		if (user == null || domain == null ||
		    user.length()==0 || domain.length()==0) return false;

		// a@b can not return true
		int dot_pos=domain.indexOf('.');
		if (dot_pos == -1) 
		{
			return false;
		}

		// a@b..ca can not return true
		int double_dot_pos = domain.indexOf("..");
		if (double_dot_pos != -1) 
		{
			return false;
		}

		// if the sting contains restricted symbool
		// return false;
		if (contains(user, invalid_user_char))
		{
			return false;
		}

		// if the sting contains restricted symbool
		// return false;
		if (contains(domain, invalid_domain_char))
		{
			return false;
		}

		return true;
        } catch (Throwable e) {
            return false;
        }
   }

   /**
    * Returns true if any one of the chars occurs in the string. It throws NullPointerException on
    * a null string; validate never passes null.
    */
   protected static boolean contains(String email, char[] chars)
   {
	for (int i=0; i< chars.length; i++)
	{
		if (email.indexOf(chars[i])!=-1) 
		{
			return true;
		}
	}

	return false;
   }

   /**
    * A console self-test that prints every case. It asserts nothing.
    */
   public static void main(String[] args)
   {

	String[] valid_emails={"a@dept.sample.example", "a@b.c","abc@sample.example","a-c@sample.example",
                               "a#a@asdk.ca", "a.c@asd.ca","a@dept.sample.example"};

	System.out.println("Test valid email address");
	for (int i=0; i< valid_emails.length; i++)
	{
		if (validate(valid_emails[i]))
		{
			System.out.println(valid_emails[i] + " is valid email address.");
		}
		else
		{
			System.out.println("Error "+ valid_emails[i] + " is not valid email address.");
		}
	}

	String[] invalid_emails={"@bskd.fjs","asdfsdkf@","a@b@.c","a@bc", "a@..bc", "a@bcde",

				"a(b@bcde", "a)b@bcde", "a<b@bcde", "a>b@bcde", "a,b@bcde", "a:b@bcde",
				"a;b@bcde", "a\\b@bcde", "a\"b@bcde",

				"af[b@bcde", "a]ab@bcde",
				"a@bc(e", "a@bcd)", "a@<cde", "a@bcd>e", "a@bc,e", "a@bcd:e", "a@bcd;e",
				"a@bcd\\e", "a@bc\"de","a@bcde","a@b.c..dd","a@b.c.c..dd"};

	System.out.println("Test invalid email address");
	for (int i=0; i< invalid_emails.length; i++)
	{
		if (!validate(invalid_emails[i]))
		{
			System.out.println(invalid_emails[i] + " is invalid email address.");
		}
		else
		{
			System.out.println("Error" + invalid_emails[i] + " is valid email address.");
		}
	}


   }

}
