package com.ellavia.memsvc;

/**
 * Manages the organizations of a user session.
 */
public interface OrganizationManager
{
}
