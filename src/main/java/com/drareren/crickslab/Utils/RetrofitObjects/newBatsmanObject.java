/*
 * Holds an incoming batsman id and a strikerEnd string, both set by the constructor.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class newBatsmanObject {

    private int batsman_id;
    private String strikerEnd;

    /**
     * The second argument is stored in strikerEnd, which getIsStriker and setIsStriker read and
     * write. It is a String passed through unchanged, not a boolean.
     */
    public newBatsmanObject(int batsman_id, String isHis) {
        this.batsman_id = batsman_id;
        this.strikerEnd = isHis;
    }

    public int getBatsman_id() {
        return batsman_id;
    }

    public String getIsStriker() {
        return strikerEnd;
    }

    public void setBatsman_id(int batsman_id) {
        this.batsman_id = batsman_id;
    }

    public void setIsStriker(String strikerEnd) {
        this.strikerEnd = strikerEnd;
    }
}
