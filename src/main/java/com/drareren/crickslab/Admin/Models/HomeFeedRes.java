/*
 * Holds the whole home-feed response as ten featured lists, each filled by Gson from its own
 * top-level JSON key and each possibly null. Several lists share an element type: episodes,
 * galleries and contests all use HomeFeedGalleryModel, and posts and sponsors both use
 * FeaturedSponsorsModel. So the list, not the element, tells which section an item came from.
 * Getters return the stored lists directly, so changes made to a returned list change this
 * response.
 */
package com.drareren.crickslab.Admin.Models;

import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Models.HFFeaturedCompetitions;
import com.drareren.crickslab.Models.HFFeaturedPlayers;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.TeamModel;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeFeedRes implements Serializable {
    /**
     * An absent key leaves its list null, while an empty JSON array gives an empty list, so
     * callers must check for null before calling size or iterating.
     */
    @SerializedName("featuredEpisodes")
    private ArrayList<HomeFeedGalleryModel> featuredEpisodeArrayList;

    @SerializedName("featuredMatches")
    private ArrayList<MatchAssignment> featuredMatchesArrayList;

    @SerializedName("featuredGalleries")
    private ArrayList<HomeFeedGalleryModel> featuredGalleryArrayList;

    /**
     * The JSON key is the singular featuredContest while the field name is plural; the annotation
     * string decides the match.
     */
    @SerializedName("featuredContest")
    private ArrayList<HomeFeedGalleryModel> featuredContestsArrayList;

    @SerializedName("featuredTeams")
    private ArrayList<TeamModel> featuredTeamsArrayList;

    @SerializedName("featuredStreams")
    private ArrayList<VideosModel> featuredStreamArrayList;

    /**
     * The key featuredCompetitions binds to the field named for tournaments. Renaming the field is
     * harmless, but changing the string is not.
     */
    @SerializedName("featuredCompetitions")
    private ArrayList<HFFeaturedCompetitions> featuredTournamentsArrayList;

    /**
     * Posts and sponsors share FeaturedSponsorsModel, so the same item class is decoded from two
     * separate keys.
     */
    @SerializedName("featuredPosts")
    private ArrayList<FeaturedSponsorsModel> featuredPostsArrayList;


    @SerializedName("featuredSponsors")
    private ArrayList<FeaturedSponsorsModel> featuredSponsorsArrayList;

    @SerializedName("featuredPlayers")
    private ArrayList<HFFeaturedPlayers> featuredPlayersArrayList;


    public ArrayList<HomeFeedGalleryModel> getFeaturedContestsArrayList() {
        return featuredContestsArrayList;
    }

    public ArrayList<HomeFeedGalleryModel> getFeaturedEpisodeArrayList() {
        return featuredEpisodeArrayList;
    }

    public ArrayList<HomeFeedGalleryModel> getFeaturedGalleryArrayList() {
        return featuredGalleryArrayList;
    }

    public ArrayList<MatchAssignment> getFeaturedMatchesArrayList() {
        return featuredMatchesArrayList;
    }

    public ArrayList<HFFeaturedPlayers> getFeaturedPlayersArrayList() {
        return featuredPlayersArrayList;
    }

    public ArrayList<FeaturedSponsorsModel> getFeaturedPostsArrayList() {
        return featuredPostsArrayList;
    }

    public ArrayList<FeaturedSponsorsModel> getFeaturedSponsorsArrayList() {
        return featuredSponsorsArrayList;
    }

    public ArrayList<VideosModel> getFeaturedStreamArrayList() {
        return featuredStreamArrayList;
    }

    public ArrayList<TeamModel> getFeaturedTeamsArrayList() {
        return featuredTeamsArrayList;
    }

    public ArrayList<HFFeaturedCompetitions> getFeaturedTournamentsArrayList() {
        return featuredTournamentsArrayList;
    }

    public void setFeaturedContestsArrayList(ArrayList<HomeFeedGalleryModel> featuredContestsArrayList) {
        this.featuredContestsArrayList = featuredContestsArrayList;
    }

    public void setFeaturedEpisodeArrayList(ArrayList<HomeFeedGalleryModel> featuredEpisodeArrayList) {
        this.featuredEpisodeArrayList = featuredEpisodeArrayList;
    }

    public void setFeaturedGalleryArrayList(ArrayList<HomeFeedGalleryModel> featuredGalleryArrayList) {
        this.featuredGalleryArrayList = featuredGalleryArrayList;
    }

    public void setFeaturedMatchesArrayList(ArrayList<MatchAssignment> featuredMatchesArrayList) {
        this.featuredMatchesArrayList = featuredMatchesArrayList;
    }

    public void setFeaturedPlayersArrayList(ArrayList<HFFeaturedPlayers> featuredPlayersArrayList) {
        this.featuredPlayersArrayList = featuredPlayersArrayList;
    }

    public void setFeaturedPostsArrayList(ArrayList<FeaturedSponsorsModel> featuredPostsArrayList) {
        this.featuredPostsArrayList = featuredPostsArrayList;
    }

    public void setFeaturedSponsorsArrayList(ArrayList<FeaturedSponsorsModel> featuredSponsorsArrayList) {
        this.featuredSponsorsArrayList = featuredSponsorsArrayList;
    }

    public void setFeaturedStreamArrayList(ArrayList<VideosModel> featuredStreamArrayList) {
        this.featuredStreamArrayList = featuredStreamArrayList;
    }

    public void setFeaturedTeamsArrayList(ArrayList<TeamModel> featuredTeamsArrayList) {
        this.featuredTeamsArrayList = featuredTeamsArrayList;
    }

    public void setFeaturedTournamentsArrayList(ArrayList<HFFeaturedCompetitions> featuredTournamentsArrayList) {
        this.featuredTournamentsArrayList = featuredTournamentsArrayList;
    }
}
