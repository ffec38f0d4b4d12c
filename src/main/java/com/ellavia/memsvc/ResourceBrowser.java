package com.ellavia.memsvc;

/**
 * Read access to the resource tree of the membership store.
 */
public interface ResourceBrowser
{
}
