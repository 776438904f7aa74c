/*
 * Wraps one object id, set only through the constructor.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class PanelObjectIdModel {

    private int objectId;

    public PanelObjectIdModel(int objectId) {

        this.objectId = objectId;
    }
}
