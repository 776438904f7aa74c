package com.drareren.crickslab.Models;

/** Login and refresh reply: the access token, or a status (e.g. an unverified phone) and message. */
public class Token {
    private String access_token;
    private String status;
    private String message;

    public String getAccess_token() {
        return access_token;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
