/*
 * Describes a match result: a description, a win type, the winner's id, and a nested WinnerDetails
 * holding the winning side's id, initials, logo and title.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WinnerTeamResObject implements Serializable {
    private String description;

    /**
     * Gson maps the capitalised JSON key WinType onto this lower-case field; without the
     * annotation, default naming would look for winType.
     */
    @SerializedName("WinType")
    private String winType;

    private WinnerDetails winner;

    /**
     * winner_id and winner.getId() are separate values, and nothing here keeps them equal. winner
     * can be null even when winner_id is set.
     */
    private int winner_id;

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public String getWinType ()
    {
        return winType;
    }

    public void setWinType (String winType)
    {
        this.winType = winType;
    }

    public WinnerDetails getWinner ()
    {
        return winner;
    }

    public void setWinner (WinnerDetails winner)
    {
        this.winner = winner;
    }

    public int getWinner_id ()
    {
        return winner_id;
    }

    public void setWinner_id (int winner_id)
    {
        this.winner_id = winner_id;
    }

    /**
     * Static nested, so it can be created without an outer instance. It is Serializable because
     * the outer class holds it as a field, and Java serialization needs such fields to be
     * serializable.
     */
    public static class WinnerDetails implements Serializable {
        private int id;

        private String initials;

        private String logo;

        private String title;

        public int getId ()
        {
            return id;
        }

        public void setId (int id)
        {
            this.id = id;
        }

        public String getInitials ()
        {
            return initials;
        }

        public void setInitials (String initials)
        {
            this.initials = initials;
        }

        public String getLogo ()
        {
            return logo;
        }

        public void setLogo (String logo)
        {
            this.logo = logo;
        }

        public String getTitle ()
        {
            return title;
        }

        public void setTitle (String title)
        {
            this.title = title;
        }

    }
}
