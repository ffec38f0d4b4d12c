package com.ellavia.memsvc;

/**
 * Read access to the users of the membership store.
 */
public interface UserBrowser
{
}
