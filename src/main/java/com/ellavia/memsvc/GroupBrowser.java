package com.ellavia.memsvc;

/**
 * Read access to the groups of the membership store.
 */
public interface GroupBrowser
{
}
