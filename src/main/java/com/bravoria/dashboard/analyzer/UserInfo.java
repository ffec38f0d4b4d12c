package com.bravoria.dashboard.analyzer;

import com.ellavia.memsvc.CataPrincipal;

/**
 * Object that represents a cell of user information in the custom list box
 */
class UserInfo 
{
  CataPrincipal mUser;
  /** Constructor that contains a user object.
   * 
   * @param user A CataPrincipal object.
   */
  public UserInfo(CataPrincipal user)
  {
    mUser = user;
  } // UserInfo
  
  /**
   * 
   * @return String representation of a CataPrincipal, which is a
   * concatenation of the user's login and first name.
   */
  public String toString()
  {
    // Display text, also used to sort the selected list and to match the administrator label; a
    // null first name shows as "null".
    return mUser.getLogin() + " (" + mUser.getFirstName() + ")";
  } // toString
  
  public String getPersonKey()
  {
    // Used as the identity for duplicate checks when users are added.
    return mUser.getPersonKey().toString();
  } // getPersonKey
  
  public CataPrincipal getCataPrinicipal()
  {
    return mUser;
  } // getCataPrinicipal
} // class UserInfo
