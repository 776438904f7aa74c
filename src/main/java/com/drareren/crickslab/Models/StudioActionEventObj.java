/*
 * Forms a tree of studio action events. Each node has a slug, a title, a status int, an
 * ActionDependent, and a list of child nodes of the same type. Code that walks the children
 * recursively depends on the data holding no cycles.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class StudioActionEventObj implements Serializable {

    /**
     * Callers reach this list only through getChildren and setChildren, whose spelling differs
     * from this field's.
     */
    private ArrayList<StudioActionEventObj> childern;
    private ActionDependent dependant;
    private String slug;
    private String title;
    /**
     * Starts at 0 unless setStatus is called.
     */
    private int status = 0;

    public ArrayList<StudioActionEventObj> getChildren() {
        return childern;
    }

    public ActionDependent getDependant() {
        return dependant;
    }

    public String getSlug() {
        return slug;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setChildren(ArrayList<StudioActionEventObj> childern) {
        this.childern = childern;
    }

    public void setDependant(ActionDependent dependant) {
        this.dependant = dependant;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
