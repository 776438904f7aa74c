/*
 * Serializable record of a match result: int identifiers for both teams and the winner, match and
 * record ids, and strings for the win type, result and description. Each accessor reads or writes
 * one field without validation.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class ResultType implements Serializable {
    /**
     * winning_team is stored on its own, so nothing here checks that it equals first_team or
     * second_team.
     */
    private int first_team;
    private int second_team;
    private int winning_team;
    private int match_id;
    private int id;
    /**
     * Strings stay null and ints stay 0 until set, so an unset winning_team reads as 0.
     */
    private String win_type;
    private String result;
    private String description;

    public String getResult() {
        return result;
    }

    public String getWin_type() {
        return win_type;
    }

    public int getFirst_team() {
        return first_team;
    }

    public int getId() {
        return id;
    }

    public int getMatch_id() {
        return match_id;
    }

    public int getSecond_team() {
        return second_team;
    }

    public int getWinning_team() {
        return winning_team;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirst_team(int first_team) {
        this.first_team = first_team;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSecond_team(int second_team) {
        this.second_team = second_team;
    }

    public void setWin_type(String win_type) {
        this.win_type = win_type;
    }

    public void setWinning_team(int winning_team) {
        this.winning_team = winning_team;
    }
}
