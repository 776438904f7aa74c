/*
 * Describes one round: ids, number, sort order, title, timestamps and its fixtures, each with a
 * getter and setter. Every value is stored as given; nothing here orders, counts or validates.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class Rounds implements Serializable {

    /**
     * created_at and updated_at are plain Strings with no date parsing, so ordering by time needs
     * a parse by the caller.
     */
    private String created_at;
    private int draw_id;
    /**
     * fixtureCount is stored apart from fixtures, so it can differ from fixtures.size() unless
     * whoever fills this object keeps both in step.
     */
    private int fixtureCount;
    /**
     * Unlike the other fields this one is package-private, so same-package code can reach it
     * without setFixtures.
     */
    ArrayList<Fixture> fixtures;
    private int id;
    private int roundNumber;
    private int sort_order;
    private String title;
    private String updated_at;

    public String getCreated_at() {
        return created_at;
    }

    public int getDraw_id() {
        return draw_id;
    }

    public int getFixtureCount() {
        return fixtureCount;
    }

    public ArrayList<Fixture> getFixtures() {
        return fixtures;
    }

    public int getId() {
        return id;
    }

    public int getRoundNumber() {
        return roundNumber;
    }

    public int getSort_order() {
        return sort_order;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDraw_id(int draw_id) {
        this.draw_id = draw_id;
    }

    public void setFixtureCount(int fixtureCount) {
        this.fixtureCount = fixtureCount;
    }

    public void setFixtures(ArrayList<Fixture> fixtures) {
        this.fixtures = fixtures;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoundNumber(int roundNumber) {
        this.roundNumber = roundNumber;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
