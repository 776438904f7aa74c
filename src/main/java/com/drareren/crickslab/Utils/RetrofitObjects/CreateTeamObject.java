/*
 * Carries the data for creating a team: title, slogan, club and type ids, official and status
 * flags, media, initials, display title, location and an optional contact person. The two
 * constructors differ only in whether they take a ContactPerson. Gson sends that field under the
 * key contact_person. The accessor pair named for a manager name reads and writes the
 * contactPerson field.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.Models.ContactPerson;
import com.drareren.crickslab.Models.MediaResponseModel;

public class CreateTeamObject {

    private int type_id;
    /**
     * isOfficial and status are ints passed through unchanged; no constructor checks their values.
     */
    private int club_id,isOfficial,status;
    private String title;
    private String slogan;
    LocationPOJO location;
    private MediaResponseModel fileModel;
    String initials;
    /**
     * Set only by the constructors; this class offers no accessor for it.
     */
    String displayTitle;
    /**
     * Gson reads and writes this field under the key contact_person. It stays null when the
     * constructor without a ContactPerson is used.
     */
    @SerializedName("contact_person")
    private ContactPerson contactPerson;
    //create team with managerName

    public CreateTeamObject(String title, String slogan,int club_id,int isOfficial,int status, int type_id , MediaResponseModel fileModel,String initials,LocationPOJO location,ContactPerson contactPerson,String displayTitle) {

        // Both constructors assign the same ten fields; this one also stores the contact person.
        this.title = title;
        this.location = location;
        this.slogan = slogan;
        this.club_id = club_id;
        this.isOfficial = isOfficial;
        this.status = status;
        this.type_id = type_id;
        this.fileModel=fileModel;
        this.initials = initials;
        this.contactPerson = contactPerson;
        this.displayTitle = displayTitle;
    }
//create team without managerName
    public CreateTeamObject(String title, String slogan,int club_id,int isOfficial,int status, int type_id , MediaResponseModel fileModel,String initials,LocationPOJO location,String displayTitle) {

        // contactPerson is not assigned here, so it stays null until setManagerName is called.
        this.title = title;
        this.location = location;
        this.slogan = slogan;
        this.club_id = club_id;
        this.isOfficial = isOfficial;
        this.status = status;
        this.type_id = type_id;
        this.fileModel=fileModel;
        this.initials = initials;
        this.displayTitle = displayTitle;
    }

    public int getClub_id() {
        return club_id;
    }

    public MediaResponseModel getFileModel() {
        return fileModel;
    }

    public String getInitials() {
        return initials;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public LocationPOJO getLocation() {
        return location;
    }

    /**
     * Returns the ContactPerson object held in contactPerson, not a name string; it can be null.
     */
    public ContactPerson getManagerName() {
        return contactPerson;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType_id() {
        return type_id;
    }

    public void setClub_id(int club_id) {
        this.club_id = club_id;
    }

    public void setFileModel(MediaResponseModel fileModel) {
        this.fileModel = fileModel;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setLocation(LocationPOJO location) {
        this.location = location;
    }

    /**
     * Replaces the whole ContactPerson object; passing null clears it.
     */
    public void setManagerName(ContactPerson contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
