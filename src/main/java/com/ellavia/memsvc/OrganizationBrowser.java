package com.ellavia.memsvc;

/**
 * Read access to the organizations of the membership store.
 */
public interface OrganizationBrowser
{
}
