/*
 * Holds one page of officials as a list of the inner OfficialData records plus its Meta. Each
 * OfficialData carries a person's contact details, a Type (id, title, category) and membership
 * flags, along with selection, loader and action fields that only setters change. OfficialId wraps
 * just an id. All three inner classes are non-static, so each instance is tied to an enclosing
 * OfficilasResponse and must be created through one, as in response.new OfficialData(5). Because
 * the outer class is Serializable too, serializing an OfficialData also writes out its enclosing
 * response, list included.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

/** Paged list of officials. */
public class OfficilasResponse implements Serializable {
    private ArrayList<OfficialData> data;
    private Meta meta;

    public ArrayList<OfficialData> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * One official of the list; its constructors set nothing or only the id, leaving every other
     * field at null, 0 or false.
     */
    public class OfficialData implements Serializable {
        private int id;
        private String name;
        private String avatar;
        private String email;
        private String phoneNumber;
        private String countryCode;
        private int countryId;
        private int cityId;
        private Type type;
        private String message;
        /**
         * An int, not a boolean; the class only stores and returns it.
         */
        private int isConfirmed;
        /**
         * The in-club, in-association and in-competition flags are independent booleans, so one
         * official can have all three true at once.
         */
        private boolean inClub;
        private boolean inAssociation;
        private boolean inCompetition;
        private boolean blocked;
        private boolean isSelected;
        private boolean dismissLoader;
        private String action;

        public OfficialData() {
        }

        /**
         * Builds an official known only by id; name, type and flags stay unset until their setters
         * run.
         */
        public OfficialData(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getEmail() {
            return email;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public int getCountryId() {
            return countryId;
        }

        public int getCityId() {
            return cityId;
        }

        public Type getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        public int getIsConfirmed() {
            return isConfirmed;
        }

        public boolean isInClub() {
            return inClub;
        }

        public boolean isInAssociation() {
            return inAssociation;
        }

        public boolean isInCompetition() {
            return inCompetition;
        }

        public boolean isBlocked() {
            return blocked;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean getDismissLoader() {
            return dismissLoader;
        }

        public String getAction() {
            return action;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public void setIsConfirmed(int isConfirmed) {
            this.isConfirmed = isConfirmed;
        }

        public void setBlocked(boolean blocked) {
            this.blocked = blocked;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }

        public void setDismissLoader(boolean dismissLoader) {
            this.dismissLoader = dismissLoader;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

    /**
     * The type of an official: id, title and category, all settable, so a Type can be built in
     * code and passed to OfficialData.setType.
     */
    public class Type implements Serializable {
        private int id;
        private String title;
        private String category;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCategory() {
            return category;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }

    /**
     * Wraps a single int id with a getter and a setter.
     */
    public class OfficialId implements Serializable {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
