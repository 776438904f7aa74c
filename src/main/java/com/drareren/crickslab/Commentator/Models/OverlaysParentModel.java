/*
 * Serializable result holder with a list of overlay groups and a stream key. OverlaysController
 * builds one pager tab per group and hands the same stream key to every tab.
 */
package com.drareren.crickslab.Commentator.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class OverlaysParentModel implements Serializable {
    private ArrayList<OverlaysGroupsModel> groups;
    private String stream_key;

    public ArrayList<OverlaysGroupsModel> getGroups() {
        return groups;
    }

    public String getStream_key() {
        return stream_key;
    }

    public void setGroups(ArrayList<OverlaysGroupsModel> groups) {
        this.groups = groups;
    }

    public void setStream_key(String stream_key) {
        this.stream_key = stream_key;
    }
}
