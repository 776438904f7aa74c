/*
 * Carries break and end ids with a comment, and optionally a result type and points. It has no
 * accessors, so its fields are set only through the constructors.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class MatchActionObject {

    private int break_id,end_id;
    private String comment;
    private String result_type;
    private int points;

    /**
     * Leaves result_type null and points 0.
     */
    public MatchActionObject(int break_id,int end_id,String comment) {

        this.break_id = break_id;
        this.end_id = end_id;
        this.comment = comment;
    }

    public MatchActionObject(int break_id, int end_id, String comment, String result_type, int points) {
        this.break_id = break_id;
        this.end_id = end_id;
        this.comment = comment;
        this.result_type = result_type;
        this.points = points;
    }
}
