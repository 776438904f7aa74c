package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of the user's package orders: the orders and the paging details.
 */
public class UserPackagesParent implements Serializable {
    private ArrayList<UserPackage> data;
    private Meta meta;

    public ArrayList<UserPackage> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
