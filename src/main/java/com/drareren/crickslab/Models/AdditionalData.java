/*
 * Gathers a list of PlayerJoinFormFields, a PlayerCompeitionRule, a TeamsInfo and a boolean flag
 * into one Serializable holder; all references start null and the flag starts false.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class AdditionalData implements Serializable {

    /**
     * Unlike the private fields below, this one has package-private access, so any class in this
     * package can read or write it directly.
     */
    boolean elmeTecPredication;

    private ArrayList<PlayerJoinFormFields> playerDynamicForm;

    private PlayerCompeitionRule playerTournamentRule;

    private TeamsInfo teams;


    public ArrayList<PlayerJoinFormFields> getPlayerDynamicForm() {
        return playerDynamicForm;
    }

    /**
     * Returns the field of type PlayerCompeitionRule, named playerTournamentRule here.
     */
    public PlayerCompeitionRule getPlayerTournamentRule() {
        return playerTournamentRule;
    }

    public TeamsInfo getTeams() {
        return teams;
    }

    public boolean isElmeTecPredication() {
        return elmeTecPredication;
    }

    public void setElmeTecPredication(boolean elmeTecPredication) {
        this.elmeTecPredication = elmeTecPredication;
    }

    public void setPlayerDynamicForm(ArrayList<PlayerJoinFormFields> playerDynamicForm) {
        this.playerDynamicForm = playerDynamicForm;
    }

    public void setPlayerTournamentRule(PlayerCompeitionRule playerTournamentRule) {
        this.playerTournamentRule = playerTournamentRule;
    }

    public void setTeams(TeamsInfo teams) {
        this.teams = teams;
    }


}
