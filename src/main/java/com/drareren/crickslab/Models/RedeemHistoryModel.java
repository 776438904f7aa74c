/*
 * A final ArrayList of RedeemHistoryItem. It adds typed overloads of contains, indexOf,
 * lastIndexOf and remove, plus removeAt and getSize. The Object-taking overrides check the
 * argument type and delegate to the typed overloads, which call the ArrayList versions through
 * super.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

import redeem.RedeemHistoryItem;

public final class RedeemHistoryModel extends ArrayList<RedeemHistoryItem> {

    public boolean contains(RedeemHistoryItem o) {
        // Calling super directly is required: calling the overridden contains(Object) here would
        // go back through the type check into this method and recurse without end.
        return super.contains((Object) o);
    }

    public int getSize() {
        return super.size();
    }

    public boolean remove(RedeemHistoryItem o) {
        return super.remove((Object) o);
    }

    @Override
    public final /* bridge */ boolean contains(Object obj) {
        // Any argument that is not a RedeemHistoryItem, including null, gives false without
        // searching, so contains(null) is false even if a null element was added.
        if (obj instanceof RedeemHistoryItem) {
            return contains((RedeemHistoryItem) obj);
        }
        return false;
    }

    @Override
    public final /* bridge */ int indexOf(Object obj) {
        if (obj instanceof RedeemHistoryItem) {
            return indexOf((RedeemHistoryItem) obj);
        }
        return -1;
    }

    public int indexOf(RedeemHistoryItem o) {
        return super.indexOf((Object) o);
    }

    @Override
    public final /* bridge */ int lastIndexOf(Object obj) {
        if (obj instanceof RedeemHistoryItem) {
            return lastIndexOf((RedeemHistoryItem) obj);
        }
        return -1;
    }

    public int lastIndexOf(RedeemHistoryItem o) {
        return super.lastIndexOf((Object) o);
    }

    /**
     * Removes by position through removeAt, which calls ArrayList's remove(int) and returns the
     * removed item.
     */
    public final /* bridge */ RedeemHistoryItem remove(int i) {
        return removeAt(i);
    }

    public RedeemHistoryItem removeAt(int i) {
        return super.remove(i);
    }

    @Override
    public final /* bridge */ boolean remove(Object obj) {
        if (obj instanceof RedeemHistoryItem) {
            return remove((RedeemHistoryItem) obj);
        }
        return false;
    }

    @Override
    public final int size() {
        return getSize();
    }
}
