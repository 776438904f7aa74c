/*
 * Holds one penalty-runs record with ids, a run count, a comment and a penalty_to string, filled
 * through setters after the no-arg constructor.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class PenaltyRunsPOJO implements Serializable {
	/**
	 * Snake_case names such as inning_id match JSON keys of the same spelling under Gson's default
	 * naming. The ids default to 0 when unset.
	 */
	int id;
	int inning_id;
	int match_id;
	int reason_id;
	int runs;
	String comment;
	String penalty_to;

public PenaltyRunsPOJO(){}

	public String getComment() {
		return comment;
	}

	public int getId() {
		return id;
	}

	public int getInning_id() {
		return inning_id;
	}

	public int getMatch_id() {
		return match_id;
	}

	public String getPenalty_to() {
		return penalty_to;
	}

	public int getReason_id() {
		return reason_id;
	}

	public int getRuns() {
		return runs;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInning_id(int inning_id) {
		this.inning_id = inning_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

	public void setPenalty_to(String penalty_to) {
		this.penalty_to = penalty_to;
	}

	public void setReason_id(int reason_id) {
		this.reason_id = reason_id;
	}

	public void setRuns(int runs) {
		this.runs = runs;
	}
}
