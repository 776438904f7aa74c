/*
 * Carries one points entry as three strings: the amount, a transaction type and a type label. The
 * points stay text, so callers must parse them before doing arithmetic.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class PointsHeader implements Serializable
{
    String points;
    String transactionType;
    String type;

    public String getPoints() {
        return points;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getType() {
        return type;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
