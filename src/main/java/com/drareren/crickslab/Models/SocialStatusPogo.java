package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * A social sign-in result sent to the social-login call and handed to the sign-up screen: the
 * provider's token, the account's e-mail and name, the provider and the provider's user id.
 */
public class SocialStatusPogo implements Serializable {

    private String token;
    private String email;
    private String name;
    private String provider;
    private String social_id;

    public SocialStatusPogo(String token, String email, String name, String provider, String social_id) {
        this.token = token;
        this.email = email;
        this.name = name;
        this.provider = provider;
        this.social_id = social_id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getProvider() {
        return provider;
    }

    public String getSocialId() {
        return social_id;
    }
}
