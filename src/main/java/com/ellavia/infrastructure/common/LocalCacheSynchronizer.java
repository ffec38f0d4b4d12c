/*
 * Links a local EllaviaCacheManager to a message-broker topic so clones can share cache changes.
 * init stores the manager, obtains the MessageBroker singleton and registers this object as a
 * receiver on the topic. Incoming object messages are unpacked into action, cache name and key and
 * passed to the manager's synchronize method, while publishMessage sends this clone's messages on
 * the same topic. init must run first: until then publishing returns false and received messages
 * fail inside the manager call and are only logged.
 */
package com.ellavia.infrastructure.common;

import com.bravoria.cache.CacheException;
import com.bravoria.cache.impl.SerializableMessage;
import com.bravoria.logging.Logger;
import com.bravoria.messaging.MessageBroker;
import com.bravoria.messaging.MessageReceiverInterface;

import java.io.Serializable;

/**
 * Receives cache-change messages published by other clones on one broker topic and applies them to
 * the local EllaviaCacheManager; it also publishes this clone's own changes on that topic.
 */
public class LocalCacheSynchronizer implements
		MessageReceiverInterface {

	private static Logger logger = Logger.getLogger("HDS.Infrastructure.Cache");

	/**
	 * Stays null until init obtains the broker; publishMessage checks it before every send.
	 */
	private MessageBroker broker = null;

	/**
	 * Used both to register the receiver and to publish, so every instance sends and listens on
	 * this one topic name.
	 */
	private String topicName = "CacheSyncTopic";

	EllaviaCacheManager localManager;

	/**
	 * Broker error callback; it only logs, neither rethrowing nor registering again.
	 */
	public void onException(Exception ex) {
		logger.severe("LocalCacheSynchronizer", "onException(Exception ex)",
				"********Synchronization: "
						+ "Exception occured in Synchronization."
						+ ex.getMessage() + " on the clone, " + hostCloneInfo);
		logger.throwing("LocalCacheSynchronizer", "onException(Exception ex)",
				ex);
	}

	public void onObjectMessage(Serializable obj) {
		logger.debug(
				"LocalCacheSynchronizer",
				"onObjectMessage(Serializable message)",
				"**********Synchronization: "
						+ "Received message on topic, " + topicName
						+ " on clone, " + hostCloneInfo);
		int action = 0;
		String cacheName = null;
		Object key = null;
		Object value = null;
		// A null message is logged and dropped before the cast below.
		if (obj == null) {
			logger.debug(
					"LocalCacheSynchronizer",
					"OnObjectMessage(Serializable message)",
					"********Synchronization: "
							+ "Message is null on clone, " + hostCloneInfo);
			return;
		}
		// Any other Serializable type throws ClassCastException here, outside the try below, so it
		// leaves this method uncaught.
		SerializableMessage mesg = (SerializableMessage) obj;
		action = mesg.getAction();
		cacheName = mesg.getCacheName();
		key = mesg.getKey();
		logger.debug("LocalCacheSynchronizer",
				"OnObjectMessage(Serializable message)",
				"********Synchronization: " + "Action received: " + action
						+ " on clone, " + hostCloneInfo);
		logger.debug("LocalCacheSynchronizer",
				"OnObjectMessage(Serializable message)",
				"********Synchronization: " + "Cache Name received: "
						+ cacheName + " on clone, " + hostCloneInfo);
		logger.debug("LocalCacheSynchronizer",
				"OnObjectMessage(Serializable message)",
				"********Synchronization: " + "Key received: " + key
						+ " on clone, " + hostCloneInfo);

		// Any exception from synchronize is logged and swallowed, including a NullPointerException
		// when init has not set localManager.
		try {
			localManager.synchronize(action, cacheName, key, value);
			logger
					.debug("LocalCacheSynchronizer",
							"OnObjectMessage(String message)",
							"********Synchronization: "
									+ "Synchronize completed on clone, "
									+ hostCloneInfo + " for cache "
									+ cacheName);
		} catch (Exception e) {
			logger
					.warning("LocalCacheSynchronizer",
							"OnObjectMessage(String message)",
							"********Synchronization: "
									+ "Synchronize not completed on clone, "
									+ hostCloneInfo + " for cache "
									+ cacheName);
			logger.severe("LocalCacheSynchronizer",
					"OnObjectMessage(String message)",
					"********Synchronization: "
							+ "Synchronization not completed on clone, "
							+ e.getMessage() + " on the clone, "
							+ hostCloneInfo);

			logger.throwing("LocalCacheSynchronizer",
					"OnObjectMessage(String message)", e);
		}
	}

	/**
	 * Text messages are not applied to the cache; they are only logged at debug level.
	 */
	public void onTextMessage(String s) {
		logger.debug("LocalCacheSynchronizer", "OnTextMessage()",
				"********Synchronization: "
						+ "Text message not supported on clone, "
						+ hostCloneInfo);
	}

	public LocalCacheSynchronizer() {

		// Field initializers run before this body wherever they are declared, so hostCloneInfo
		// goes from "" to null and every log message prints null for the clone.
		hostCloneInfo = null;
	}

	public void init(EllaviaCacheManager manager) throws CacheException {
		// Assigned before the broker lookup, so the manager stays set even when init throws.
		localManager = manager;
		try {
			broker = MessageBroker.getInstance();

			if (broker == null) {
				logger.severe(
						"LocalCacheSynchronizer",
						"init()",
						"======= MessageBroker couldnot be obtained.========== on clone, "
								+ hostCloneInfo);
				// Thrown inside the try, so the catch below also handles it, logs again and throws
				// a new CacheException with the same text.
				throw new CacheException(
						"======= MessageBroker couldnot be obtained.==========");
			}

			// A failed registration is only logged and init returns normally, so the caller cannot
			// tell; publishing still works because broker is set.
			if (!broker.registerReceiver(topicName, this, true)) {
				logger.warning("LocalCacheSynchronizer", "init()",
						"********Synchronization: "
								+ "Failed to register the receiver on clone, "
								+ hostCloneInfo);
			}

			else {
				logger.debug("LocalCacheSynchronizer", "init()",
						"********Synchronization: "
								+ "Registered the receiver on clone, "
								+ hostCloneInfo);
			}
		} catch (Exception e) {
			logger.severe("LocalCacheSynchronizer", "init()",
					"Error occurred obtaining the broker on clone, "
							+ hostCloneInfo + " ERROR: " + e.getMessage());
			logger.throwing("LocalCacheSynchronizer", "init()", e);
			throw new CacheException(
					"======= MessageBroker couldnot be obtained.==========");
		}

	}

	/**
	 * Returns true only when the broker accepts the message; false when init never obtained a
	 * broker or the broker refused, with no exception in either case.
	 */
	public boolean publishMessage(SerializableMessage mesg) {
		logger.debug("LocalCacheSynchronizer",
				"publishMessage(SerializableMessage mesg)",
				"********Synchronization: " + "Publishing the message on topic "
						+ topicName + " on clone, " + hostCloneInfo);
		if (broker == null) {
			logger.warning("LocalCacheSynchronizer",
					"publishMessage(SerializableMessage mesg)",
					"********Synchronization: "
							+ "Failed to publish the message on topic "
							+ topicName + " on clone, " + hostCloneInfo);
			return false;
		}
		if (broker.publishMessage(topicName, mesg)) {
			logger.debug("LocalCacheSynchronizer",
					"publishMessage(SerializableMessage mesg)",
					"********Synchronization: "
							+ "Published the message on topic " + topicName
							+ " on clone, " + hostCloneInfo);
			return true;
		} else {
			logger.warning("LocalCacheSynchronizer",
					"publishMessage(SerializableMessage mesg)",
					"********Synchronization: "
							+ "Failed to publish the message on topic "
							+ topicName + " on clone, " + hostCloneInfo);
			return false;
		}
	}

	private String hostCloneInfo = "";

}
