/*
 * Collects the values needed to create a draw, all set at once through the constructor, then
 * exposes each through a getter and setter. Unlike several sibling models it does not implement
 * Serializable, so it cannot be passed where Java serialization is required.
 */
package com.drareren.crickslab.Admin.Models;

public class CreateDrawObjectNew {
    private String name;
    private int match_level_id;
    private int match_sub_level_id;
    private int age_restriction;
    private int match_rule_id;
    private String draw_type;
    /**
     * Dates and end-type values are kept as Strings, so their format is whatever the caller
     * passed; nothing here parses or checks them.
     */
    private String start_date;
    private String end_type;
    private String end_type_value;
    private int finals;


    /**
     * The only constructor, so every instance needs all ten values in this exact positional order.
     * Five ints sit among five Strings, and swapping two adjacent arguments of the same type
     * compiles without complaint. No value is checked or normalised.
     */
    public CreateDrawObjectNew(String name, int match_level_id, int match_sub_level_id, int age_restriction, int match_rule_id, String draw_type, String start_date, String end_type, String end_type_value, int finals) {
        this.name = name;
        this.match_level_id = match_level_id;
        this.match_sub_level_id = match_sub_level_id;
        this.age_restriction = age_restriction;
        this.match_rule_id = match_rule_id;
        this.draw_type = draw_type;
        this.start_date = start_date;
        this.end_type = end_type;
        this.end_type_value = end_type_value;
        this.finals = finals;
    }

    public int getAge_restriction() {
        return age_restriction;
    }

    public String getDraw_type() {
        return draw_type;
    }

    public String getEnd_type() {
        return end_type;
    }

    public String getEnd_type_value() {
        return end_type_value;
    }

    public int getFinals() {
        return finals;
    }

    public int getMatch_level_id() {
        return match_level_id;
    }

    public int getMatch_rule_id() {
        return match_rule_id;
    }

    public int getMatch_sub_level_id() {
        return match_sub_level_id;
    }

    public String getName() {
        return name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setAge_restriction(int age_restriction) {
        this.age_restriction = age_restriction;
    }

    public void setDraw_type(String draw_type) {
        this.draw_type = draw_type;
    }

    public void setEnd_type(String end_type) {
        this.end_type = end_type;
    }

    public void setEnd_type_value(String end_type_value) {
        this.end_type_value = end_type_value;
    }

    public void setFinals(int finals) {
        this.finals = finals;
    }

    public void setMatch_level_id(int match_level_id) {
        this.match_level_id = match_level_id;
    }

    public void setMatch_rule_id(int match_rule_id) {
        this.match_rule_id = match_rule_id;
    }

    public void setMatch_sub_level_id(int match_sub_level_id) {
        this.match_sub_level_id = match_sub_level_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
