/*
 * Mutable holder bundling a type, uid, slug and innings number. A single four-argument constructor
 * fills it, and setters can change it afterwards.
 */
package com.drareren.crickslab.Models;

public class SocialBundlePogo {
    private int innings;
    private String slug;


    private String type;
    private String uid;

    /**
     * The argument order is type, uid, slug, innings, which differs from the field declaration
     * order, so call sites must follow the parameter list.
     */
    public SocialBundlePogo(String type, String uid, String slug, int innings) {
        this.type = type;
        this.uid = uid;
        this.slug = slug;
        this.innings = innings;

    }

    public int getInnings() {
        return innings;
    }

    public String getSlug() {
        return slug;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setInnings(int innings) {
        this.innings = innings;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
