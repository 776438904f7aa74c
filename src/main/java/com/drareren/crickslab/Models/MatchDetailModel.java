/*
 * Holds five text values for one match summary (id, title, score, wickets and run rate). The
 * constructor sets all five together, and each can later be changed on its own through a setter.
 */
package com.drareren.crickslab.Models;

public class MatchDetailModel {
    private String Id;
    private String MatchTitle;
    private String Scores;
    private String Wickets;
    private String RunRate;

    /**
     * Declaring this constructor removes the implicit no-argument one, so all five values must be
     * supplied. Every parameter is a String, so passing them in the wrong order still compiles.
     */
    public MatchDetailModel(String id, String matchTitle, String scores, String wickets, String runRate) {
        Id = id;
        MatchTitle = matchTitle;
        Scores = scores;
        Wickets = wickets;
        RunRate = runRate;
    }

    public String getId() {
        return Id;
    }

    public String getMatchTitle() {
        return MatchTitle;
    }

    /**
     * The run rate is stored and returned as text, and no arithmetic is done here.
     */
    public String getRunRate() {
        return RunRate;
    }

    public String getScores() {
        return Scores;
    }

    public String getWickets() {
        return Wickets;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMatchTitle(String matchTitle) {
        MatchTitle = matchTitle;
    }

    public void setRunRate(String runRate) {
        RunRate = runRate;
    }

    public void setScores(String scores) {
        Scores = scores;
    }

    public void setWickets(String wickets) {
        Wickets = wickets;
    }
}
