/*
 * Holds one reaction record: ids, the reaction text and created and updated times as strings. No
 * constructor or setter in this class assigns id, post_id or the two times, so here they stay 0 or
 * null. The getters use camelCase names while the fields use underscores.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import java.io.Serializable;

public class SocialFeedReaction implements Serializable {
    private String created_at;
    private int id;
    private int post_id;
    private int reacted_by;
    private String reaction;
    private String updated_at;

    public String getCreatedAt() { return created_at; }

    public int getId() { return id; }

    public int getPostId() { return post_id; }

    public int getReactedBy() { return reacted_by; }

    public String getReaction() { return reaction; }

    public String getUpdatedAt() { return updated_at; }

    public void setReactedBy(int reacted_by) { this.reacted_by = reacted_by; }

    public void setReaction(String reaction) { this.reaction = reaction; }
}
