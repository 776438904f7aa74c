/*
 * Setter-only record of one squad member: id, name, jersey number, batting order and the captain,
 * wicket-keeper and substitute flags. It is Serializable, so it can be put into a Bundle or Intent
 * extra.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import java.io.Serializable;

public class SquadModel implements Serializable {
    private int id;
    private String name;
    /**
     * Kept as text, unlike the numeric id and batting order.
     */
    private String jersey_number;
    /**
     * Stays 0 until setBattingOrder is called.
     */
    private int battingOrder;
    private boolean captain;
    private boolean wicketKeeper;
    private boolean substitute;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setJersey_number(String jersey_number) {
        this.jersey_number = jersey_number;
    }

    public void setBattingOrder(int battingOrder) {
        this.battingOrder = battingOrder;
    }

    public void setCaptain(boolean captain) {
        this.captain = captain;
    }

    public void setWicketKeeper(boolean wicketKeeper) {
        this.wicketKeeper = wicketKeeper;
    }

    public void setSubstitute(boolean substitute) {
        this.substitute = substitute;
    }
}
