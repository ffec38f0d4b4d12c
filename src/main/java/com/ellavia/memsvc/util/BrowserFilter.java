package com.ellavia.memsvc.util;

/**
 * Narrows what a membership browser lists.
 */
public interface BrowserFilter
{
}
