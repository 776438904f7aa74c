/*
 * Holds rules, contact and opening text for one competition id, all set by the constructor and
 * changeable later through setters.
 */
package com.drareren.crickslab.Admin.Models;

public class RuleInfoPogo {

    private String rules;
    private String contact;
    private String opening;
    private int competition_id;

    /**
     * Parameter order is rules, contact, opening, then the id. The three Strings share a type, so
     * swapping two of them still compiles and silently stores text in the wrong field.
     */
    public RuleInfoPogo(String rules, String contact, String opening, int competition_id) {
        this.rules = rules;
        this.contact = contact;
        this.opening = opening;
        this.competition_id = competition_id;
    }

    public int getCompetition_id() {
        return competition_id;
    }

    public String getContact() {
        return contact;
    }

    public String getOpening() {
        return opening;
    }

    public String getRules() {
        return rules;
    }

    public void setCompetition_id(int competition_id) {
        this.competition_id = competition_id;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }
}
