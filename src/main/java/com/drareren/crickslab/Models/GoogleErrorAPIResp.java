package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "error" object of a Google API reply: code, status, message and the single errors.
 */
public class GoogleErrorAPIResp implements Serializable {
    private int code;
    private String status;
    private String message;
    private ArrayList<GoogleApiErrorDet> errors;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GoogleApiErrorDet> getErrors() {
        return errors;
    }
}
