/*
 * Pairs a result type string with the list of innings it applies to, where each innings carries
 * only its inning_id.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class ElmeTecPostObj {

    private String resultType;

    private List<InningsBean> innings;

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getInnings; a null list is stored as null.
     */
    public ElmeTecPostObj(String resultType, List<InningsBean> innings) {
        this.resultType = resultType;
        this.innings = innings;
    }

    public List<InningsBean> getInnings() {
        return innings;
    }

    public String getResultType() {
        return resultType;
    }

    public void setInnings(List<InningsBean> innings) {
        this.innings = innings;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public static class InningsBean {
        private int inning_id;

        public int getInning_id() {
            return inning_id;
        }

        public void setInning_id(int inning_id) {
            this.inning_id = inning_id;
        }
    }
}
