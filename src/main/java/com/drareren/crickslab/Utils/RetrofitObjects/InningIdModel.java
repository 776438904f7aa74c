/*
 * Carries a single inning id, which is 0 until set through the setter.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class InningIdModel {

    private int inning_id;

    public int getInning_id() {
        return inning_id;
    }

    public void setInning_id(int inning_id) {
        this.inning_id = inning_id;
    }
}
