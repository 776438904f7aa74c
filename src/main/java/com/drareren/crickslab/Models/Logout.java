/*
 * Carries four strings (message, status, link and workflow), readable only through getters; any of
 * them is null when never set.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

/** Acknowledgement sent by most write endpoints. */
public class Logout implements Serializable {
    private String message;
    private String status;
    private String link;
    private String workflow;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getLink() {
        return link;
    }

    public String getWorkflow() {
        return workflow;
    }
}
