/*
 * Records one payment's figures: currency and payment-method strings, whole-number subtotal,
 * discount, taxes and net total, and a text form of the net total.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class UserPayment implements Serializable {
    private String currency ;
    /**
     * All amounts are ints with no unit stated here. No arithmetic links them, so this class never
     * computes netTotal from subTotal, discount and taxes.
     */
    private int discount ;
    private int netTotal ;
    /**
     * Stored apart from netTotal and not regenerated when netTotal changes, so the two can differ
     * if only one is set.
     */
    private String netTotalText ;
    private String paymentMethod ;
    private int subTotal ;
    private int taxes ;

    public String getCurrency() {
        return currency;
    }

    public int getDiscount() {
        return discount;
    }

    public int getNetTotal() {
        return netTotal;
    }

    public String getNetTotalText() {
        return netTotalText;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public int getSubTotal() {
        return subTotal;
    }

    public int getTaxes() {
        return taxes;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setNetTotal(int netTotal) {
        this.netTotal = netTotal;
    }

    public void setNetTotalText(String netTotalText) {
        this.netTotalText = netTotalText;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setSubTotal(int subTotal) {
        this.subTotal = subTotal;
    }

    public void setTaxes(int taxes) {
        this.taxes = taxes;
    }
}
