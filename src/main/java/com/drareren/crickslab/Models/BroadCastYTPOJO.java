/*
 * Pairs a Snippet with a StatusYT, both set once through the constructor.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class BroadCastYTPOJO implements Serializable {


    private Snippet snippet;
    private StatusYT status;

    public BroadCastYTPOJO(Snippet snippet, StatusYT status) {
        this.snippet = snippet;
        this.status = status;
    }


}
