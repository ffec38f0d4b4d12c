/*
 * Holds a node's children in an insertion-ordered list and finds them by id with a linear scan.
 * Duplicate ids are allowed, and lookup and removal act on the first child that matches. RTMLNode
 * adds children with insert, walks them with iterate and reorders them with sort.
 */
package com.bravoria.rtml;

import java.util.ArrayList;
import java.util.Iterator;

public class nodeChildren {
    private ArrayList kids = new ArrayList();

    public nodeChildren() {

    }

    public void insert(RTMLNode node) {
        kids.add(node);
    }

    /**
     * Returns the index of the first child whose id equals the given one, or -1 for a null id or
     * no match.
     */
    private int locate(String id) {
        int retVal = -1;

        if(id != null) {
            int len = kids.size();

            for(int i = 0; i < len; i++) {
                if(id.equals(((RTMLNode) kids.get(i)).getID())) {
                    retVal = i;
                    break;
                }
            }
        }
        return(retVal);
    }

    /**
     * Accepts either a node, matched by its id, or an id string. Any other type leaves id null, so
     * nothing is removed.
     */
    public void remove(Object item) {
        String id = null;

        if(item instanceof RTMLNode) {
            id = ((RTMLNode) item).getID();
        }
        else if(item instanceof String) {
            id = (String) item;
        }

        int i = locate(id);

        if(i >= 0) {
            kids.remove(i);
        }
    }

    public RTMLNode get(String childIndex) {
        RTMLNode retVal = null;
        int i = locate(childIndex);

        if(i >= 0) {
            retVal = (RTMLNode) kids.get(i);
        }
        return(retVal);
    }

    public Iterator iterate() {

        return(kids.iterator());
    }

    /**
     * Exchange sort by text, ignoring case, done in place. For example, texts "b", "A", "c" end up
     * as "A", "b", "c".
     */
    public void sort() {
        int len = kids.size();

        for(int i = 0; i < len - 1; i++) {

            for(int j = i + 1; j < len; j++) {

                if(((RTMLNode) kids.get(j)).getText().compareToIgnoreCase(((RTMLNode) kids.get(i)).getText()) < 0) {
                    Object dummy = kids.get(i);
                    kids.set(i, kids.get(j));
                    kids.set(j, dummy);
                }
            }
        }
    }
}
