/*
 * Describes one side in a stats view. It holds the team's id, initials, logo and name, a list of
 * Player entries, and result, resultDescription and winType strings with a winner flag. The class
 * only stores what it is given and derives no result from the players.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class StatsTopPlayers implements Serializable {

    int id;
    String initials;
    String logo;
    String name;
    /**
     * The list is stored and returned by reference, and it is null until setPlayers is called.
     */
    ArrayList<Player> players;
    String result;
    String resultDescription;
    String winType;
    /**
     * This is a boxed Boolean, so it can hold null as well as true or false. Unboxing a null
     * getWinner() into a boolean throws NullPointerException.
     */
    Boolean winner;

    public int getId() {
        return id;
    }

    public String getInitials() {
        return initials;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Player> getPlayers() {
        return players;
    }

    public String getResult() {
        return result;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getWinType() {
        return winType;
    }

    public Boolean getWinner() {
        return winner;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayers(ArrayList<Player> players) {
        this.players = players;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }

    public void setWinType(String winType) {
        this.winType = winType;
    }

    public void setWinner(Boolean winner) {
        this.winner = winner;
    }
}
