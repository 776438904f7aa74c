/*
 * Carries three boxed Integer values, type_id, batting_type and bowling_type, through setters
 * only. Because they are boxed, any value left unset stays null rather than 0.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class UpdatePlayerRole implements Serializable {
    Integer type_id ;
    Integer batting_type ;
    Integer bowling_type  ;

    public void setBatting_type(Integer batting_type) {
        this.batting_type = batting_type;
    }

    public void setBowling_type(Integer bowling_type) {
        this.bowling_type = bowling_type;
    }

    public void setType_id(Integer type_id) {
        this.type_id = type_id;
    }
}
