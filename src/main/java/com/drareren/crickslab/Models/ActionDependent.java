/*
 * Pairs a key string with a target string in a Serializable bean; only the default constructor
 * exists, so both stay null until their setters run.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class ActionDependent implements Serializable {

    private String key;
    private String target;


    public String getKey() {
        return key;
    }

    public String getTarget() {
        return target;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
