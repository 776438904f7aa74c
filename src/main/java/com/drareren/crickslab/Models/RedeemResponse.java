/*
 * A list of RedeemResponseItem values built on ArrayList. Its Object-typed lookup and removal
 * methods turn away any argument that is not a RedeemResponseItem, then hand the rest to typed
 * overloads, which call the ArrayList versions directly.
 */
package com.drareren.crickslab.Models;

public final class RedeemResponse extends java.util.ArrayList<com.drareren.crickslab.Models.RedeemResponseItem> {

    public boolean contains(com.drareren.crickslab.Models.RedeemResponseItem redeemResponseItem) {
        return super.contains((Object) redeemResponseItem);
    }

    public int indexOf(com.drareren.crickslab.Models.RedeemResponseItem redeemResponseItem) {
        return super.indexOf((Object) redeemResponseItem);
    }

    public int lastIndexOf(com.drareren.crickslab.Models.RedeemResponseItem redeemResponseItem) {
        return super.lastIndexOf((Object) redeemResponseItem);
    }

    /**
     * remove_2 and removeAt both remove by position and return the removed item.
     * ArrayList.remove(int) throws IndexOutOfBoundsException for an index outside 0..size-1.
     */
    public final com.drareren.crickslab.Models.RedeemResponseItem remove_2(int index) {
        return removeAt(index);
    }

    public boolean remove(com.drareren.crickslab.Models.RedeemResponseItem redeemResponseItem) {
        return super.remove((Object) redeemResponseItem);
    }

    public com.drareren.crickslab.Models.RedeemResponseItem removeAt(int index) {
        return super.remove(index);
    }

    /**
     * size goes through getSize, which reads super.size(), so the count is the plain ArrayList
     * count.
     */
    public final int size() {
        return getSize();
    }

    /**
     * A null argument, or any argument of another type, returns false here without reaching the
     * list, so a null element is never reported as contained.
     */
    public final boolean contains(Object obj) {
        if (!(obj instanceof com.drareren.crickslab.Models.RedeemResponseItem)) {
            return false;
        }
        return contains((com.drareren.crickslab.Models.RedeemResponseItem) obj);
    }

    public int getSize() {
        return super.size();
    }

    /**
     * Returns -1 for null or any other type, the same result as for an absent element.
     */
    public final int indexOf(Object obj) {
        if (!(obj instanceof com.drareren.crickslab.Models.RedeemResponseItem)) {
            return -1;
        }
        return indexOf((com.drareren.crickslab.Models.RedeemResponseItem) obj);
    }

    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof com.drareren.crickslab.Models.RedeemResponseItem)) {
            return -1;
        }
        return lastIndexOf((com.drareren.crickslab.Models.RedeemResponseItem) obj);
    }

    public final boolean remove(Object obj) {
        if (!(obj instanceof com.drareren.crickslab.Models.RedeemResponseItem)) {
            return false;
        }
        return remove((com.drareren.crickslab.Models.RedeemResponseItem) obj);
    }
}
