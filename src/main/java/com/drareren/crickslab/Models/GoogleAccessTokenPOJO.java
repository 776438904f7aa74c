package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * Body of the OAuth token request that trades a sign-in code for an access token.
 */
public class GoogleAccessTokenPOJO implements Serializable {
    private String grant_type;
    private String client_id;
    private String client_secret;
    private String redirect_uri;
    private String code;

    public GoogleAccessTokenPOJO(String grant_type, String client_id, String client_secret, String redirect_uri, String code) {
        this.grant_type = grant_type;
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.redirect_uri = redirect_uri;
        this.code = code;
    }
}
