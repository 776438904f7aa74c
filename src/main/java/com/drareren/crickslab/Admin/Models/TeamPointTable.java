/*
 * Holds one team's row in a points table: its title and logo, its counts of drawn, lost and won
 * matches, a point total, a run rate, a team id, a total match count and the ids of the matches
 * counted. Draw, lost, won and runRate are kept as Strings, while points, team_id and totalMatches
 * are ints. Getters and setters only store and return these values, with no checks or derived
 * fields.
 */
package com.drareren.crickslab.Admin.Models;

import java.util.ArrayList;

public class TeamPointTable {
    private String draw;
    private String logo;
    private String lost;
    /**
     * Stored and returned as the same list reference, so edits made through getMatchIds change
     * this row's data.
     */
    private ArrayList<String> matchIds;
    /**
     * Ints default to 0 when never set, so a missing value cannot be told apart from a real zero.
     */
    private int points;
    private String runRate;
    private int team_id;
    private String title;
    /**
     * Not derived from the won, lost and draw Strings; nothing here keeps them consistent.
     */
    private int totalMatches;
    private String won;

    public String getDraw(){
        return this.draw;
    }
    public String getLogo(){
        return this.logo;
    }
    public String getLost(){
        return this.lost;
    }
    public ArrayList<String> getMatchIds(){
        return this.matchIds;
    }
    public int getPoints(){
        return this.points;
    }
    public String getRunRate(){
        return this.runRate;
    }
    public int getTeam_id(){
        return this.team_id;
    }
    public String getTitle(){
        return this.title;
    }
    public int getTotalMatches(){
        return this.totalMatches;
    }
    public String getWon(){
        return this.won;
    }
    public void setDraw(String draw){
        this.draw = draw;
    }
    public void setLogo(String logo){
        this.logo = logo;
    }
    public void setLost(String lost){
        this.lost = lost;
    }
    public void setMatchIds(ArrayList<String> matchIds){
        this.matchIds = matchIds;
    }
    public void setPoints(int points){
        this.points = points;
    }
    public void setRunRate(String runRate){
        this.runRate = runRate;
    }
    public void setTeam_id(int team_id){
        this.team_id = team_id;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public void setTotalMatches(int totalMatches){
        this.totalMatches = totalMatches;
    }
    public void setWon(String won){
        this.won = won;
    }
}
