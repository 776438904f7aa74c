/*
 * Holds one comment entry as five strings, an id, an overs value, a balls value, a description and
 * a runs value, all set by the constructor.
 */
package com.drareren.crickslab.Models;

public class CommentsModel {

    /**
     * Field names start with a capital letter, so in the constructor and setters the bare name
     * refers to the field and the lower-case parameter is the value assigned.
     */
    private String Id;
    private String TotalOvers;
    private String Balls;
    private String Descriptions;
    private String Runs;

    public CommentsModel(String id, String totalOvers, String balls, String descriptions, String runs) {
        Id = id;
        TotalOvers = totalOvers;
        Balls = balls;
        Descriptions = descriptions;
        Runs = runs;
    }

    public String getBalls() {
        return Balls;
    }

    public String getDescriptions() {
        return Descriptions;
    }

    public String getId() {
        return Id;
    }

    public String getRuns() {
        return Runs;
    }

    public String getTotalOvers() {
        return TotalOvers;
    }

    public void setBalls(String balls) {
        Balls = balls;
    }

    public void setDescriptions(String descriptions) {
        Descriptions = descriptions;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setRuns(String runs) {
        Runs = runs;
    }

    public void setTotalOvers(String totalOvers) {
        TotalOvers = totalOvers;
    }
}
