/*
 * Carries the settings for an invite or selection flow as one mutable, Serializable object. It
 * holds ids and uids, counts, titles and tags, display flags, an ImportSource value and three
 * untyped Object slots. The constructor calls resetObj, so a new object starts in the same state a
 * reset gives. One instance can be reused by calling resetObj before filling it again. Apart from
 * resetObj, every member is a plain getter or setter.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

import app.constants.AppConstants;

public class CommonInviteCreationObj implements Serializable {

    /**
     * Zero after construction or after resetObj.
     */
    private int activityResultRequestCode;
    /**
     * isReturnIntent and setReturnIntent map to the capitalised ReturnIntent field;
     * isExistingInTeam changes only through setExistingInTeam.
     */
    private boolean ReturnIntent, isDeepLink, isExistingInTeam;
    private boolean isUnverifPlayerRestricted, singleSelection, hideInvite, hideSelection;

    public boolean isSingleSelection() {
        return singleSelection;
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    private int assocId, clubId, teamId, playerCount, maxTeamSquad, competId, id;
    /**
     * These "" initializers do not survive construction. resetObj runs in the constructor and sets
     * slug, selectionTag, competUid, clubtUid, assocName and UId to null, so a new object returns
     * null from those getters. assocUId has no initializer and also starts null.
     */
    private String slug = "", selectionTag = "", assocUId, UId, competUid = "", clubtUid = "", assocName = "";
    /**
     * screenTag ends null after construction, while bottomSheetTitle ends "" because resetObj
     * first sets it to null and then, as its last step, to "".
     */
    private String bottomSheetTitle = "", screenTag = "", sheetTitle, inviteLinkType;
    /**
     * These slots take any value, so callers must cast on read and know what was stored. Java
     * serialization of this object throws NotSerializableException if a slot holds a value that is
     * not Serializable.
     */
    private Object object, object2, object3;
    /**
     * resetObj leaves this null, so readers must handle null.
     */
    private AppConstants.ImportSource screenTypeEnum;

    public CommonInviteCreationObj() {
        resetObj();
    }


    public int getActivityResultRequestCode() {
        return activityResultRequestCode;
    }

    public int getAssocId() {
        return assocId;
    }

    public String getAssocName() {
        return assocName;
    }

    public String getAssocUId() {
        return assocUId;
    }

    public String getBottomSheetTitle() {
        return bottomSheetTitle;
    }


    public int getClubId() {
        return clubId;
    }

    public String getClubtUid() {
        return clubtUid;
    }

    public int getCompetId() {
        return competId;
    }

    public String getCompetUid() {
        return competUid;
    }

    public int getId() {
        return id;
    }

    public String getInviteLinkType() {
        return inviteLinkType;
    }

    public int getMaxTeamSquad() {
        return maxTeamSquad;
    }


    public Object getObject() {
        return object;
    }

    public Object getObject2() {
        return object2;
    }

    public Object getObject3() {
        return object3;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public String getScreenTag() {
        return screenTag;
    }

    public AppConstants.ImportSource getScreenTypeEnum() {
        return screenTypeEnum;
    }

    public String getSelectionTag() {
        return selectionTag;
    }

    public String getSlug() {
        return slug;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getUId() {
        return UId;
    }

    public boolean isDeepLink() {
        return isDeepLink;
    }

    public boolean isExistingInTeam() {
        return isExistingInTeam;
    }

    public boolean isHideInvite() {
        return hideInvite;
    }

    public boolean isHideSelection() {
        return hideSelection;
    }

    public boolean isReturnIntent() {
        return ReturnIntent;
    }

    public boolean isUnverifPlayerRestricted() {
        return isUnverifPlayerRestricted;
    }

    /**
     * Restores defaults: false for the display flags, 0 for counts and ids, and null for most
     * strings and the Object slots. It does not touch isExistingInTeam, id, assocUId or
     * sheetTitle, so those keep any earlier values when an instance is reused.
     */
    public void resetObj() {
        setActivityResultRequestCode(0);
        setScreenTypeEnum(null);
        setDeepLink(false);
        setSingleSelection(false);
        setSelectionTag(null);
        setAssocName(null);
        setAssocId(0);
        setClubId(0);
        setScreenTag(null);
        setReturnIntent(false);
        setClubtUid(null);
        setUnverifPlayerRestricted(false);
        setObject(null);
        setObject2(null);
        setObject3(null);
        setBottomSheetTitle(null);
        setTeamId(0);
        setCompetId(0);
        setCompetUid(null);
        setSlug(null);
        setInviteLinkType(null);
        setHideInvite(false);
        setHideSelection(false);
        setPlayerCount(0);
        setMaxTeamSquad(0);
        setUId(null);
        setBottomSheetTitle("");
    }

    public void setActivityResultRequestCode(int activityResultRequestCode) {
        this.activityResultRequestCode = activityResultRequestCode;
    }

    public void setAssocId(int assocId) {
        this.assocId = assocId;
    }

    public void setAssocName(String assocName) {
        this.assocName = assocName;
    }

    public void setAssocUId(String assocUId) {
        this.assocUId = assocUId;
    }

    public void setBottomSheetTitle(String bottomSheetTitle) {
        this.bottomSheetTitle = bottomSheetTitle;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setClubtUid(String clubtUid) {
        this.clubtUid = clubtUid;
    }

    public void setCompetId(int competId) {
        this.competId = competId;
    }

    public void setCompetUid(String competUid) {
        this.competUid = competUid;
    }

    /**
     * Boolean fields named with an is prefix are set through setters without it; for example,
     * setDeepLink writes isDeepLink and setUnverifPlayerRestricted writes
     * isUnverifPlayerRestricted.
     */
    public void setDeepLink(boolean isDeepLink) {
        this.isDeepLink = isDeepLink;
    }

    public void setExistingInTeam(boolean isExistingInTeam) {
        this.isExistingInTeam = isExistingInTeam;
    }

    public void setHideInvite(boolean hideInvite) {
        this.hideInvite = hideInvite;
    }

    public void setHideSelection(boolean hideSelection) {
        this.hideSelection = hideSelection;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInviteLinkType(String inviteLinkType) {
        this.inviteLinkType = inviteLinkType;
    }

    public void setMaxTeamSquad(int maxTeamSquad) {
        this.maxTeamSquad = maxTeamSquad;
    }


    /**
     * setObject, setObject2 and setObject3 store any value, null included, with no type check.
     */
    public void setObject(Object object) {
        this.object = object;
    }

    public void setObject2(Object object2) {
        this.object2 = object2;
    }

    public void setObject3(Object object3) {
        this.object3 = object3;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public void setReturnIntent(boolean returnIntent) {
        this.ReturnIntent = returnIntent;
    }

    public void setScreenTag(String screenTag) {
        this.screenTag = screenTag;
    }

    public void setScreenTypeEnum(AppConstants.ImportSource screenTypeEnum) {
        this.screenTypeEnum = screenTypeEnum;
    }

    public void setSelectionTag(String selectionTag) {
        this.selectionTag = selectionTag;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setUId(String uId) {
        this.UId = uId;
    }

    public void setUnverifPlayerRestricted(boolean isUnverifPlayerRestricted) {
        this.isUnverifPlayerRestricted = isUnverifPlayerRestricted;
    }
}
