package com.bravoria.wpf.cache;

import com.bravoria.logging.Logger;
import com.bravoria.messaging.MessageBroker;
import com.bravoria.messaging.MessageReceiverInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Receives cache invalidation messages from the cache topic and fans them out to every registered
 * observer; one instance per class loader.
 */
public class RemoteCacheListener implements ICacheListener, MessageReceiverInterface {

  private static final String CLASS_NAME = "com.bravoria.wpf.cache.RemoteCacheListener";
  private static Logger logger = Logger.getLogger("WPF.Logger");
  
  private static RemoteCacheListener instance = null;
  
  
  private ArrayList observers = new ArrayList();
  
  
  /**
    * Constructor
    */
  private RemoteCacheListener() {}

  /**
    * Returns the Cache Listener singleton
    *
    * @return The Cache Listener singleton
    */
  public static RemoteCacheListener getInstance() {
    if ( instance == null ) {
      synchronized ( RemoteCacheListener.class ) {
        if ( instance == null ) {
          // The instance is published before init() runs, so another thread can see it and use it
          // before it is registered with the broker.
          instance = new RemoteCacheListener();
          instance.init();
        }
      }
    }
    return instance;
  }

  protected void init() {
    
    // Register instance to receive Cache messages from the cache topic
    MessageBroker msgBroker = MessageBroker.getInstance();
    // With no broker the listener still exists and still accepts direct notify() calls, but it
    // never receives topic messages.
    if ( msgBroker == null ) {
      logger.severe(CLASS_NAME, "start", "Failed to obtain Message Broker");
    }
    else {
      // The notifier publishes to this same topic name, so both must change together.
      msgBroker.registerReceiver("WPF-Cache-Topic", this);
    }
    
    logger.info(CLASS_NAME, "init", "Instantiated WPF Cache Listener");
  }
  
  /**
    * Registers the given cache observer.
    * 
    * @param observer The observer to register.
    */
  public void register(ICacheObserver observer) {
    // Null observers are dropped here, so notifyObservers never has to check for them.
    if ( observer != null ) {
      // Duplicates are not filtered, so registering the same observer twice makes it receive every
      // message twice.
      observers.add(observer);
    }
  }
  
  /**
    * Callback method for topic text messages
    * 
    * @param msg The text message.
    */
  public void onTextMessage(String msg) {
    logger.debug(CLASS_NAME, "onTextMessage", "Received unexpected text message \"" + msg + '"');
  }
  
  /**
    * Callback method for topic object messages
    * 
    * @param msg The object message.
    */
  public void onObjectMessage(Serializable msg) {
    logger.debug(CLASS_NAME, "onObjectMessage", "Received object message");
    // Handle only ICacheMessage type, log and ignore otherwise
    if ( msg instanceof ICacheMessage ) {
      // Anything that is not an ICacheMessage is only logged; observers never see it.
      notify((ICacheMessage) msg);
    } else {
      logger.warning(CLASS_NAME, "onObjectMessage", "Object message received is not an instance of ICacheMessage");
    }
  }
  
  /**
    * Handle exception (currently only logged)
    * 
    * @param e The exception.
    */
  public void onException(Exception e) {
    logger.debug(CLASS_NAME, "onException", "Received exception while subscription to topic");
    logger.throwing(CLASS_NAME, "onException", e);
  }

  /**
    * Accepts the cache messages and notifies the registered observers.
    *
    * @param msg The cache message.
    */
  public void notify(ICacheMessage msg) {
    // Other actions are ignored silently.
    switch ( msg.getAction() ) {
      // Invalidate a single cache item
      case CacheAction.INVALIDATE_ITEM :
        // A single-item invalidation without a key cannot name anything, so it is dropped.
        if ( msg.getCacheKey() != null ) {
          notifyObservers(msg);
        }
        break;
      // Invalidate all cache items of an artifact
      case CacheAction.INVALIDATE_ARTIFACT :
        if ( msg.getArtifactId() != null ) {
          notifyObservers(msg);
        }
        break;
      default :
    }
  }

  /**
    * Invoked by the notify() method. Notifies all the observers in the list of
    * the given cache message.
    * 
    * @param msg The received cache message.
    */
  protected void notifyObservers(ICacheMessage msg) {
    ICacheMessage cacheMsg = msg;
    // The list is iterated without locking, so calling register() during a notification can throw
    // ConcurrentModificationException.
    Iterator i = observers.iterator();
    while ( i.hasNext() ) {
      ICacheObserver observer = (ICacheObserver) i.next();
      // An exception from one observer stops the loop, and the remaining observers are not
      // updated.
      observer.update(msg);
    }
  }

}
