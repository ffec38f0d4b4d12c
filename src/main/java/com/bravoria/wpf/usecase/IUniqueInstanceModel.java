package com.bravoria.wpf.usecase;

/**
 * Interface to denote that every use of a
 * particular use case should spawn a
 * separate instance of the associated
 * use case handler.
 *
 * Use case handlers implementing this
 * interface are not cached by the use case
 * broker, so a separate instance is
 * instantiated for each request using the
 * associated use case.
 *
 */
public interface IUniqueInstanceModel
{
}
