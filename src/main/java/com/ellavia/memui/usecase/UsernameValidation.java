package com.ellavia.memui.usecase;

public class UsernameValidation {
   public UsernameValidation() {}
   
   
/**
 * Validate the passed String against Datatype validation rules.
 * 
 * @param aUsername String
 * @return String "OK" if passes all rules, message if the
 *         object fails one or more rules
 */
   public static final String validateUsername(String aUsername){
      
      String errorMsg = null;
      try{
         // The empty-string and zero-length tests are equivalent, so any non-null, non-empty name
         // is accepted, including whitespace only.
         if(aUsername != null &&  
            !(aUsername.equals(""))&& 
            aUsername.length() != 0){ 
            return "OK";
         }
         else
            errorMsg = "Error: You must enter a user ID.";
      } //try 
      catch (Exception e) {
         // The checks above cannot throw, so this branch is not reached.
         return e.getMessage();
      }
      
      return errorMsg; 
    } // end validate
}
