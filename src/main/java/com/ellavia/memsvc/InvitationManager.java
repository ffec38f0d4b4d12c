package com.ellavia.memsvc;

/**
 * Manages the invitations of a user session.
 */
public interface InvitationManager
{
}
