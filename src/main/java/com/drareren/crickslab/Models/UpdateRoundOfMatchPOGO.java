/*
 * Holds a source round id and a target round id, set only through the constructor and without
 * accessors.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class UpdateRoundOfMatchPOGO implements Serializable {
    int from_round_id;
    int to_round_id ;

    public UpdateRoundOfMatchPOGO(int from_round_id, int to_round_id) {
        this.from_round_id = from_round_id;
        this.to_round_id = to_round_id;
    }
}
