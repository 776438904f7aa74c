/*
 * Holds one bowler id, which only the constructor sets.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class BowlerObject {

    public BowlerObject(int bowler_id) {
        this.bowler_id = bowler_id;
    }

    private int bowler_id;

}
