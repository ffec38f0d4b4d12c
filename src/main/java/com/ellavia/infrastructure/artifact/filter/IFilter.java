package com.ellavia.infrastructure.artifact.filter;

/**
 * Selects artifacts.
 */
public interface IFilter
{
}
