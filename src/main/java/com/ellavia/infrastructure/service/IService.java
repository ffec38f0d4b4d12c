package com.ellavia.infrastructure.service;

/**
 * A service of the suite.
 */
public interface IService
{
}
