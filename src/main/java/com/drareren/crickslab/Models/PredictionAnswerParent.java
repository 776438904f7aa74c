/*
 * Adds prediction bookkeeping to BallHistoryEntity: who predicted, plus the match, tournament and
 * over the prediction belongs to, and creation and update timestamps. The fields use snake_case
 * names and start at 0 or null.
 */
package com.drareren.crickslab.Models;

public class PredictionAnswerParent extends BallHistoryEntity
{
    int predicted_by;
    int match_id;
    int tournament_id;
    int over_id;
    /**
     * The timestamps are stored as raw strings. Nothing here parses or checks their format, so
     * ordering or comparing them needs parsing by the caller.
     */
    String created_at;
    String updated_at;

    public String getCreated_at() {
        return created_at;
    }

    public int getMatch_id() {
        return match_id;
    }

    public int getOver_id() {
        return over_id;
    }

    public int getPredicted_by() {
        return predicted_by;
    }

    public int getTournament_id() {
        return tournament_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public void setOver_id(int over_id) {
        this.over_id = over_id;
    }

    public void setPredicted_by(int predicted_by) {
        this.predicted_by = predicted_by;
    }

    public void setTournament_id(int tournament_id) {
        this.tournament_id = tournament_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
