/*
 * Holds a batsman swap as two int ids, free-text comments and a type string, all filled by the
 * single constructor, so each instance starts fully populated.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class ReplaceBatsmanObject {
    private int to_batsman;
    private int from_batsman;
    private String comments;
    private String type;

    /**
     * to_batsman comes before from_batsman. Both are plain ints, so passing them in the wrong
     * order compiles and silently reverses the swap.
     */
    public ReplaceBatsmanObject(int to_batsman, int from_batsman, String comments, String type) {
        this.to_batsman = to_batsman;
        this.from_batsman = from_batsman;
        this.comments = comments;
        this.type = type;
    }

    public String getComments() {
        return comments;
    }

    public int getFrom_batsman() {
        return from_batsman;
    }

    public int getTo_batsman() {
        return to_batsman;
    }

    public String getType() { return type; }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setFrom_batsman(int from_batsman) {
        this.from_batsman = from_batsman;
    }

    public void setTo_batsman(int to_batsman) {
        this.to_batsman = to_batsman;
    }

    public void setType(String type) { this.type = type; }

}
