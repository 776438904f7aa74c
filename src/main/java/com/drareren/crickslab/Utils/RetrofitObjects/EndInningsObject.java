/*
 * Pairs an int end type with a free-text comment for ending an innings; the constructor sets both,
 * and the accessors read or replace them without checks.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class EndInningsObject {

    private int end_type;

    private String comment;

    public EndInningsObject( int end_type,String comment) {

        this.end_type = end_type;
        this.comment = comment;

    }

    public String getComment() {
        return comment;
    }

    public int getEnd_type() {
        return end_type;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEnd_type(int end_type) {
        this.end_type = end_type;
    }
}
