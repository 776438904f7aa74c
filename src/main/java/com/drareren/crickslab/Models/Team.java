/*
 * Holds a team record: ids for city, club, country, owner and type, names and titles, logo,
 * location, slogan, tallies, a player list, and created and updated timestamps. Every member is
 * private, with one getter and one setter each and no logic. It implements Serializable, so the
 * Player objects in players must themselves be serializable when a non-empty Team is serialized.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class Team implements Serializable {

    private int city_id;
    private int club_id;
    private int country_id;
    /**
     * created_at and intials share one declaration. intials is a separate field from initials
     * below, and each has its own getter and setter, so writing one leaves the other as it was.
     */
    private String created_at, intials;
    private int id;
    private String initials;
    /**
     * isOfficial and isVerified are ints, not booleans, and the class does not limit them to 0 and
     * 1.
     */
    private int isOfficial;
    private int isVerified;
    private String location;
    private String logo;
    /**
     * matchPlayed, totalWin and totalLose are Strings, while tallies such as playerCount are ints.
     * Any arithmetic on them needs parsing first.
     */
    private String matchPlayed;
    private String name;
    private int owner_id;
    /**
     * playerCount is stored apart from players and is never recomputed from the list's size, so
     * the two can differ.
     */
    private int playerCount;
    private ArrayList<Player> players;
    private String slogan;
    /**
     * status and type_id are plain ints with no range check, and unset values read 0.
     */
    private int status;
    private String subTitle;
    private String title;
    /**
     * type is a String kept alongside the int type_id, and the class keeps the two independent.
     */
    private String totalLose, totalWin, type;
    private int type_id;
    /**
     * Like created_at, updated_at is a raw string that nothing here parses.
     */
    private String updated_at;

    public int getCity_id() {
        return city_id;
    }

    public int getClub_id() {
        return club_id;
    }

    public int getCountry_id() {
        return country_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getInitials() {
        return initials;
    }

    public String getIntials() {
        return intials;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public String getLocation() {
        return location;
    }

    public String getLogo() {
        return logo;
    }

    public String getMatchPlayed() {
        return matchPlayed;
    }

    public String getName() {
        return name;
    }

    public int getOwner_id() {
        return owner_id;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public ArrayList<Player> getPlayers() {
        return players;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalLose() {
        return totalLose;
    }

    public String getTotalWin() {
        return totalWin;
    }

    public String getType() {
        return type;
    }

    public int getType_id() {
        return type_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setClub_id(int club_id) {
        this.club_id = club_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setIntials(String intials) {
        this.intials = intials;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMatchPlayed(String matchPlayed) {
        this.matchPlayed = matchPlayed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner_id(int owner_id) {
        this.owner_id = owner_id;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public void setPlayers(ArrayList<Player> players) {
        this.players = players;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalLose(String totalLose) {
        this.totalLose = totalLose;
    }

    public void setTotalWin(String totalWin) {
        this.totalWin = totalWin;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
