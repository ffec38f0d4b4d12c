package com.ellavia.memsvc;

/**
 * Manages the credentials of a user session.
 */
public interface CredentialManager
{
}
