package com.drareren.crickslab.Utils.RetrofitObjects;

/**
 * Body of the assign-role request: the role to give the player in the team.
 */
public class RoleObject {

    private int role_id;

    public RoleObject(int role_id) {
        this.role_id = role_id;
    }
}
