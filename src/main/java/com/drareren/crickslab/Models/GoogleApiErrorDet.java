/*
 * One single error of a Google API reply, exposing just its message.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class GoogleApiErrorDet implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }
}
