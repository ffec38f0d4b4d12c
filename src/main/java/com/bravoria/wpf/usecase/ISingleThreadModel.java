package com.bravoria.wpf.usecase;

/**
 * Marker interface to denote that use case
 * handlers implementing this interface should
 * process incoming requests serially.
 *
 */
public interface ISingleThreadModel
{
}
