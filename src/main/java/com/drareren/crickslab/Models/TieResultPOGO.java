/*
 * Carries a result type id and a winning team id as two primitive ints, so unset values read as 0.
 * Unlike most models here it is not Serializable.
 */
package com.drareren.crickslab.Models;

public class TieResultPOGO {
    private int result_type_id;
    private int winning_team;

    public TieResultPOGO(int result_type_id, int winning_team) {
        this.result_type_id = result_type_id;
        this.winning_team = winning_team;
    }

    public int getResult_type_id() {
        return result_type_id;
    }

    public int getWinning_team() {
        return winning_team;
    }

    public void setResult_type_id(int result_type_id) {
        this.result_type_id = result_type_id;
    }

    public void setWinning_team(int winning_team) {
        this.winning_team = winning_team;
    }
}
