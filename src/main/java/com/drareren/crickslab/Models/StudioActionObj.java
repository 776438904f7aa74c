/*
 * Carries a studio action: a stream key, event and type strings, a set of optional ids (team,
 * player, batsman, round, inning, template, channel, post and id), an optional Player and an
 * optional DrawObj. Every field starts null and uses a boxed or reference type, so a field that
 * was never set is distinct from one set to 0. The class does no checking, and which fields must
 * be filled for a given event is left to its users.
 */
package com.drareren.crickslab.Models;

import com.drareren.crickslab.Admin.Models.OverlayActionRounds;

public class StudioActionObj {
    private String stream_key = null;
    private String event = null;
    private String type = null;
    /**
     * The Integer getters return null for unset ids, and assigning such a value to an int unboxes
     * it and throws NullPointerException.
     */
    private Integer team_id = null;
    private Integer player_id = null;
    private DrawObj draw = null;
    private Integer bastsman_id = null;
    private Integer round_id = null;
    private Integer id = null;
    private Integer inning_id = null;
    private Integer template_id = null;
    private Integer channel_id = null;
    private Integer post_id = null;
    /**
     * Holds a full Player object kept apart from player_id, so setting one does not update the
     * other.
     */
    private Player player = null;

    public Integer getBastsman_id() {
        return bastsman_id;
    }

    public Integer getChannel_id() {
        return channel_id;
    }

    public DrawObj getDraw() {
        return draw;
    }

    public String getEvent() {
        return event;
    }

    public Integer getId() {
        return id;
    }

    public Integer getInning_id() {
        return inning_id;
    }

    public Player getPlayer() {
        return player;
    }

    public Integer getPlayer_id() {
        return player_id;
    }

    public Integer getPost_id() {
        return post_id;
    }

    public Integer getRound_id() {
        return round_id;
    }

    public String getStream_key() {
        return stream_key;
    }

    public Integer getTeam_id() {
        return team_id;
    }

    public Integer getTemplate_id() {
        return template_id;
    }

    public String getType() {
        return type;
    }

    public void setBastsman_id(Integer bastsman_id) {
        this.bastsman_id = bastsman_id;
    }

    public void setChannel_id(Integer channel_id) {
        this.channel_id = channel_id;
    }

    public void setDraw(DrawObj draw) {
        this.draw = draw;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInning_id(Integer inning_id) {
        this.inning_id = inning_id;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setPlayer_id(Integer player_id) {
        this.player_id = player_id;
    }

    public void setPost_id(Integer post_id) {
        this.post_id = post_id;
    }

    public void setRound_id(Integer round_id) {
        this.round_id = round_id;
    }

    public void setStream_key(String stream_key) {
        this.stream_key = stream_key;
    }

    public void setTeam_id(Integer team_id) {
        this.team_id = team_id;
    }

    public void setTemplate_id(Integer template_id) {
        this.template_id = template_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This is a static nested class, so a DrawObj can be built without an enclosing
     * StudioActionObj and then attached with setDraw.
     */
    public static class DrawObj {
        private Integer id = null;
        /**
         * Stays null until setRounds is called; the OverlayActionRounds type comes from the admin
         * models package.
         */
        private OverlayActionRounds rounds = null;

        public Integer getId() {
            return id;
        }

        public OverlayActionRounds getRounds() {
            return rounds;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setRounds(OverlayActionRounds rounds) {
            this.rounds = rounds;
        }
    }
}
