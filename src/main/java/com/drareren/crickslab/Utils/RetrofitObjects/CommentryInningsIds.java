/*
 * Wraps a list of innings ids together with a type string that is always "Single", since no code
 * here changes it.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import java.util.ArrayList;

public class CommentryInningsIds {
    String type = "Single";

    public CommentryInningsIds(ArrayList<InningIdModel> innings) {
        // The list is stored by reference, so later changes the caller makes to it show through
        // getInnings.
        this.innings = innings;
    }

    ArrayList<InningIdModel> innings;

    public ArrayList<InningIdModel> getInnings() {
        return innings;
    }

    public void setInnings(ArrayList<InningIdModel> innings) {
        this.innings = innings;

    }


}
