/*
 * Holds one squad member's name, subtitle, photo, jersey number, ids and slug, plus flags for
 * captain, wicket keeper, substitute, selected and performed, and two ordering ints. Each accessor
 * reads or writes its field unchanged, and the class carries no JSON annotations.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class TeamSquad implements Serializable {
    private String name;
    private String subTitle;
    /**
     * Kept as text, so a number such as "07" keeps its leading zero.
     */
    private String jersey_number;
    private String photo;
    /**
     * isCaptain and selected share one declaration; isCaptain() reads isCaptain and isSelected()
     * reads selected.
     */
    private boolean isCaptain,selected;
    private int id;
    /**
     * The accessors follow the field's spelling, getIntials and setIntials, so renaming the field
     * alone leaves them unchanged while renaming them breaks their callers.
     */
    private String intials;
    private String slug;
    /**
     * uuid is a string next to the int id; both are stored as given.
     */
    private String uuid;

    public int getLocalSortOrder() {
        return localSortOrder;
    }

    public void setLocalSortOrder(int localSortOrder) {
        this.localSortOrder = localSortOrder;
    }

    /**
     * Starts at 0, the same as battingOrder, which has no explicit start value.
     */
    private int localSortOrder=0;

    public boolean isPerformed() {
        return isPerformed;
    }

    public void setPerformed(boolean performed) {
        isPerformed = performed;
    }

    private boolean isPerformed;

    public boolean isSubstitute() {
        return isSubstitute;
    }

    public void setSubstitute(boolean substitute) {
        isSubstitute = substitute;
    }

    private boolean isSubstitute;

    public boolean isWicketKeeper() {
        return isWicketKeeper;
    }

    public void setWicketKeeper(boolean wicketKeeper) {
        isWicketKeeper = wicketKeeper;
    }

    private boolean isWicketKeeper;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public int getBattingOrder() {
        return battingOrder;
    }

    public void setBattingOrder(int battingOrder) {
        this.battingOrder = battingOrder;
    }

    /**
     * battingOrder is separate from localSortOrder; the two are set and read independently.
     */
    private int battingOrder;

    public String getJersey_number() {
        return jersey_number;
    }

    public void setJersey_number(String jersey_number) {
        this.jersey_number = jersey_number;

    }

    public boolean isCaptain() {
        return isCaptain;
    }

    public void setCaptain(boolean captain) {
        isCaptain = captain;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntials() {
        return intials;
    }

    public void setIntials(String intials) {
        this.intials = intials;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
