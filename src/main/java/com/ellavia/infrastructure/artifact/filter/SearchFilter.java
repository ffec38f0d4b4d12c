package com.ellavia.infrastructure.artifact.filter;

/**
 * Selects artifacts for a search.
 */
public interface SearchFilter extends IFilter
{
}
