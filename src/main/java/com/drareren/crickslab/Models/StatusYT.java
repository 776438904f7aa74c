/*
 * Holds a privacyStatus fixed at construction, and the class offers no getter or setter for it.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class StatusYT implements Serializable {
    private String privacyStatus;

    public StatusYT(String privacyStatus) {
        this.privacyStatus = privacyStatus;
    }
}
