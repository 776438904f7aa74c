/*
 * Holds the two team ids that start a match: the toss winner and the team playing first. Nothing
 * stops the two ids from being equal.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class StartMatchObject {

    private int toss_winning_team;
    private int play_first_team;

    /**
     * The toss winner comes first. Neither int is checked, so 0 or negative ids are stored as
     * given.
     */
    public StartMatchObject(int toss_winning_team, int play_first_team) {
        this.toss_winning_team = toss_winning_team;
        this.play_first_team = play_first_team;
    }

    public int getPlay_first_team() {
        return play_first_team;
    }

    public int getToss_winning_team() {
        return toss_winning_team;
    }

    public void setPlay_first_team(int play_first_team) {
        this.play_first_team = play_first_team;
    }

    public void setToss_winning_team(int toss_winning_team) {
        this.toss_winning_team = toss_winning_team;
    }
}
