/*
 * Holds one keyed statistics row with a count, fours, runs, sixes, a type and a value; the setters
 * for key and value turn null into "0".
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class KeyValueStakedPOJO implements Serializable {
    int count;
    int fours;
    String key;
    int runs;
    int sixes;
    String type;
    String value;

    public int getCount() {
        return count;
    }

    public int getFours() {
        return fours;
    }

    public String getKey() {
        return key;
    }

    public int getRuns() {
        return runs;
    }

    public int getSixes() {
        return sixes;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        // Also defaults here because the field starts as null and, being package-private, can be
        // written without going through setValue; for example, a new object returns "0".
        return value == null ? "0" : value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFours(int fours) {
        this.fours = fours;
    }

    public void setKey(String key) {
        // getKey has no matching default, so a key that was never set still reads as null.
        if (key == null) {
            key = "0";
        }
        this.key = key;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setSixes(int sixes) {
        this.sixes = sixes;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        if (value == null) {
            value = "0";
        }
        this.value = value;
    }
}
