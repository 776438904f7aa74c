/*
 * Pairs a search keyword string with a search type string. Both are set by the constructor and can
 * be replaced through plain accessors without validation.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class CompeteObject {
    private String keywords;
    private String search_type;

    /**
     * Neither argument is checked, so null or empty strings are stored as given.
     */
    public CompeteObject(String keywords, String search_type) {
        this.keywords = keywords;
        this.search_type = search_type;
    }

    /**
     * @return The keywords
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     * @param keywords The keywords
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * @return The search_type
     */
    public String getSearch_type() {
        return search_type;
    }

    /**
     * @param search_type The search_type
     */
    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

}
