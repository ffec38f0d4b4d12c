package com.bravoria.wpf.cache;

import com.bravoria.messaging.MessageBroker;

import java.io.Serializable;

/**
 * Sends cache invalidations, either by calling the listener in the same JVM or by publishing to
 * the cache topic.
 */
public class RemoteCacheNotifier implements ICacheNotifier {

  private static MessageBroker msgBroker;
  
  private static RemoteCacheNotifier instance = null;
  
  private boolean useDirectMethodCall;
  
  
  /**
    * Constructor
    */
  private RemoteCacheNotifier() {}

  /**
    * Returns the Cache Notifier singleton
    *
    * @return The Cache Notifier singleton
    */
  public static RemoteCacheNotifier getInstance() {
    if ( instance == null ) {
      synchronized ( RemoteCacheNotifier.class ) {
        if ( instance == null ) {
          instance = new RemoteCacheNotifier();
          instance.init();
        }
      }
    }
    return instance;
  }

  protected void init() {
    
    // If Cache Listener is available, call methods on the Cache Listener instance directly,
    // otherwise, send message to the cache topic via MessageBroker
    try {
      // The decision depends only on whether the listener class can be loaded; it is made once and
      // then kept for the life of the singleton.
      Class.forName("com.bravoria.wpf.cache.RemoteCacheListener");
      useDirectMethodCall = true;
    }
    catch ( Exception e ) {
      useDirectMethodCall = false;
      // The broker is looked up only on the topic path; on the direct path it stays null and is
      // never used.
      msgBroker = MessageBroker.getInstance();
    }
  }
  
  /**
    * Passes the cache message to the Cache Listener or publishes it to the cache topic.
    *
    * @param msg The cache message to report.
    * @throws CacheNotificationException
    */
  public void notify(ICacheMessage msg) throws CacheNotificationException {
    if ( useDirectMethodCall ) {
      RemoteCacheListener.getInstance().notify(msg);
    }
    else {
      // A missing broker is reported to the caller as an exception on every notify, not once at
      // init.
      if ( msgBroker == null ) {
        throw new CacheNotificationException("Failed to obtain Message Broker");
      }
      msgBroker.publishMessage("WPF-Cache-Topic", msg);
    }
  }
  
  /**
    * Invalidates the given cache item.
    * 
    * @param cacheKey The cache key of the item to invalidate.
    * @throws CacheNotificationException
    */
  public void invalidateItem(Serializable cacheKey) throws CacheNotificationException {
    // Action code 1 with a key and no artifact; the listener drops this message if the key is
    // null.
    notify(new CacheMessage(1, cacheKey, null));
  }
  
  /**
    * Invalidates all cache items for the given artifact.
    * 
    * @param artifactId The artifact identifier to invalidate.
    * @throws CacheNotificationException
    */
  public void invalidateArtifact(Serializable artifactId) throws CacheNotificationException {
    // Action code 2 with an artifact and no key; the listener drops this message if the artifact
    // id is null.
    notify(new CacheMessage(2, null, artifactId));
  }

}
