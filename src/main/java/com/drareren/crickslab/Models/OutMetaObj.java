/*
 * Holds ids, a title and two flags for one out record. It can start empty or from an id, an extra
 * type and a title, and is then filled in through setters.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class OutMetaObj implements Serializable {
    int extraType;
    int outCode;
    int outId;
    boolean isExtraFlow;
    String title;
    boolean isWagonOff;
    public OutMetaObj(){}

    /**
     * Leaves outCode at 0 and both flags false until their setters run.
     */
    public OutMetaObj(int outId,int extraType,String title){
        this.outId=outId;
        this.extraType=extraType;
        this.title=title;
    }
    public int getExtraType() {
        return extraType;
    }

    public int getOutCode() {
        return outCode;
    }

    public int getOutId() {
        return outId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The accessors drop the "is" prefix, so the bean property is extraFlow while field-based
     * mappers see the field isExtraFlow; isWagonOff follows the same pattern.
     */
    public boolean isExtraFlow() {
        return isExtraFlow;
    }

    public boolean isWagonOff() {
        return isWagonOff;
    }

    public void setExtraFlow(boolean extraFlow) {
        isExtraFlow = extraFlow;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public void setOutCode(int outCode) {
        this.outCode = outCode;
    }

    public void setOutId(int outId) {
        this.outId = outId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWagonOff(boolean wagonOff) {
        isWagonOff = wagonOff;
    }

}
