package com.ellavia.memsvc;

/**
 * An authentication manager that signs users on and keeps their sessions.
 */
public interface LoginContext extends AuthenticationManager
{
}
