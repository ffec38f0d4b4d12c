package com.ellavia.infrastructure.common;

/**
 * Doubly linked list with sentinel nodes at both ends. Head is most recently used and tail is
 * least recently used. All operations lock the list.
 */
public class LRUList {

	private LRUNode head;
	private LRUNode tail;

	public LRUList() {
		// Sentinels mean real nodes always have non-null neighbours, so insert and unlink need no
		// end-of-list checks.
		head = new LRUNode();
		tail = new LRUNode();
		head.previous = null;
		head.next = tail;
		tail.previous = head;
		tail.next = null;
	}

	/**
	 * Routine to be called to make this node the head of the list.
	 */
	public synchronized void toHead(LRUNode node) {
		// remove it from the list anyway
		remove(node);

		// Both branches are identical; after the constructor, head.next is never null.
		if (head.getNext() != null) {
			node.setNext(head.next);
			head.next.setPrevious(node);
			node.setPrevious(head);
			head.setNext(node);
		} else {
			node.setNext(head.next);
			head.next.setPrevious(node);
			node.setPrevious(head);
			head.setNext(node);
		}

	}

	/**
	 * Routine to be called to make this node the tail of the list.
	 */
	public synchronized void toTail(LRUNode node) {
		// remove it from the list anyway
		this.remove(node);

		if (tail.getPrevious() != null) {
			node.setPrevious(tail.previous);
			tail.previous.setNext(node);
			node.setNext(tail);
			tail.setPrevious(node);
		} else {
			node.setPrevious(tail.previous);
			tail.previous.setNext(node);
			node.setNext(tail);
			tail.setPrevious(node);
		}
	}

	/**
	 * Remove an node from the list
	 */
	public synchronized LRUNode remove(LRUNode node) {
		// A node with a null link is taken to be unlinked, so removing it twice, or removing a new
		// node, is a no-op that returns null.
		LRUNode previous = node.getPrevious();
		LRUNode next = node.getNext();

		// node is not linked into the list
		if (previous == null) {
			return (null);
		} else if (next == null) {
			return (null);
		}

		else {
			// The node's own links are cleared so a later remove sees it as detached.
			node.setNext(null);
			node.setPrevious(null);
			previous.setNext(next);
			next.setPrevious(previous);
		}

		return (node);
	}

	/**
	 * Gets the node at the very end of the list
	 */
	public final synchronized LRUNode getTail() {
		LRUNode tailNode = tail.previous;
		if (tailNode == head) {
			return null;
		}
		return tailNode;
	}

	/**
	 * Gets the node at the front of the list
	 */
	public final synchronized LRUNode getHead() {
		LRUNode headNode = head.next;
		if (headNode == tail) {
			return null;
		}
		return headNode;
	}

	/**
	 * Removes the node at the end of the list
	 */
	public final synchronized LRUNode removeTail() {
		// If the list is empty the sentinels are adjacent and nothing is removed.
		if (tail.previous != head) {
			return remove(tail.previous);
		} else {
			return null;
		}
	}

	/**
	 * Returns the node following the specified node. Returns null if the
	 * following node is the head or tail of the list.
	 */
	public final synchronized LRUNode getNext(LRUNode node) {
		LRUNode nextNode = node.getNext();
		if (nextNode == tail) {
			return null;
		} else if (nextNode == head) {
			return null;
		}
		return nextNode;
	}

	/**
	 * Returns the node preceding the specified node. Returns null if the
	 * preceding node is the head or tail of the list.
	 */
	public final synchronized LRUNode getPrevious(LRUNode node) {
		LRUNode previousNode = node.getPrevious();
		if (previousNode == tail) {
			return null;
		} else if (previousNode == head) {
			return null;
		}
		return previousNode;
	}

	/**
	 * Printer helper
	 */
	public final synchronized String toString() {
		LRUNode temp = getHead();
		if (temp == null) {
			// An empty list prints as null, not as an empty string.
			return null;
		}

		StringBuffer buffer = new StringBuffer("LRUList\n");

		while (temp != tail) {
			buffer.append(temp + "\n");
			temp = temp.getNext();
		}
		return buffer.toString();
	}

	/**
	 * The test cases.
	 */
	public static void main(String[] args) {
		LRUList list = new LRUList();

		// Inserts 1..9 at the head and then removes from the tail, so the numbers come out in
		// insertion order.
		for (int i = 1; i < 10; i++) {
			LRUNode node = new LRUNode(new Integer(i), new Integer(i));
			list.toHead(node);
			System.out.println(list);
		}

		for (int i = 1; i < 10; i++) {

			list.removeTail();
			System.out.println("list=" + list);
		}

	}
}
