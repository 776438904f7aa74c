package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class UserTypesParent implements Serializable {


    /**
     * Fixed at 1 so serialized instances still load after compatible changes to this class.
     */
    private static final long serialVersionUID = 1L;

    ArrayList<UserTypes> data;


    /**
     * @return the data
     */
    public ArrayList<UserTypes> getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(ArrayList<UserTypes> data) {
        this.data = data;
    }
}
