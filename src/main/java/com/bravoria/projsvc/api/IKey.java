package com.bravoria.projsvc.api;

/**
 * The key of an artifact attribute.
 */
public interface IKey
{
}
