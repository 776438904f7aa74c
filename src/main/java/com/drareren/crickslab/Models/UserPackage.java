/*
 * Describes one purchased package: id and title, a UserPayment, a purchase date string, finished
 * and total match counts, and a message.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class UserPackage implements Serializable {
    private String id ;
    private String title ;
    private UserPayment payment ;
    /**
     * The date stays an unparsed string under the purchashedDate spelling, which the accessors
     * also use.
     */
    private String purchashedDate ;
    /**
     * Both counts are plain ints defaulting to 0. Nothing here keeps finishedMatches at or below
     * totalMatches or derives one count from the other.
     */
    private int finishedMatches ;
    private int totalMatches ;
    private String message ;

    public int getFinishedMatches() {
        return finishedMatches;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public UserPayment getPayment() {
        return payment;
    }

    public String getPurchashedDate() {
        return purchashedDate;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalMatches() {
        return totalMatches;
    }

    public void setFinishedMatches(int finishedMatches) {
        this.finishedMatches = finishedMatches;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayment(UserPayment payment) {
        this.payment = payment;
    }

    public void setPurchashedDate(String purchashedDate) {
        this.purchashedDate = purchashedDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalMatches(int totalMatches) {
        this.totalMatches = totalMatches;
    }
}
