/*
 * Wraps a single bowler_id, set at construction and changeable through the setter, with no
 * validation.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class StartNewOverObject {
    private int bowler_id;

    public StartNewOverObject(int bowler_id) {
        this.bowler_id = bowler_id;
    }

    public int getBowler_id() {
        return bowler_id;
    }

    public void setBowler_id(int bowler_id) {
        this.bowler_id = bowler_id;
    }
}
