package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * Holds prediction points and a PredictBadge. The accessors use shorter names (getPoints,
 * getBadge) than the fields, so field-based mapping keys on predictionPoints and predictionBadge.
 */
public class ParentHistoryPoint implements Serializable {

	int predictionPoints;
	PredictBadge predictionBadge;

	public PredictBadge getBadge() {
		return predictionBadge;
	}

	public int getPoints() {
		return predictionPoints;
	}

	public void setBadge(PredictBadge predictionBadge) {
		this.predictionBadge = predictionBadge;
	}

	public void setPoints(int predictionPoints) {
		this.predictionPoints = predictionPoints;
	}
}
