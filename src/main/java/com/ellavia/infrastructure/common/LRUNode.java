/*
 * Holds one key and value plus the previous and next links that LRUList splices when it moves or
 * removes nodes. The no-argument form builds the empty head and tail sentinels, and the list reads
 * the public link fields directly.
 */
package com.ellavia.infrastructure.common;

import java.io.Serializable;

public class LRUNode implements Serializable {

	public LRUNode previous = null;
	public LRUNode next = null;
	public Object key;
	public Object value;

	public LRUNode() {
		key = null;
		value = null;
	}

	public LRUNode(Object _key, Object _value) {

		key = _key;
		value = _value;
	}

	public LRUNode getNext() {
		return next;
	}

	public LRUNode getPrevious() {
		return previous;
	}

	public Object getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public void setPrevious(LRUNode _previous) {
		previous = _previous;
	}

	public void setNext(LRUNode _next) {
		next = _next;
	}

	public void setKeyValue(Object _key, Object _value) {
		key = _key;
		value = _value;
	}

	public String toString() {

		return "key=" + key + " value=" + value;
	}

}
