/*
 * Holds the settings for creating a draw inside a competition: level, rule, grade, draw type,
 * gender, rounds, arrangement, start date, fixture generation and finals options, end condition,
 * status and age restriction. It also holds team, ground and official counts, plus team and ground
 * lists. A single constructor sets every field except id and draw_id. There are no accessors, so
 * every value is fixed at construction.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.TeamModel;

import java.util.ArrayList;

public class CreateDrawObject {
    /**
     * id and draw_id get no value from the constructor, so they stay 0.
     */
    private int id; private int draw_id;private String name;
  private  int competition_id;
   private int match_level_id;
  private  int  match_sub_level_id;
    private int match_rule_id;
  private  String grade;
   private String draw_type;
  private  String gender;
  private  String rounds;
  private  String arrangement;
    private String start_date;
    private int fixture_generation_type;
    private int finals;
    /**
     * end_type and end_type_value are both strings; the code does not tie the value's format to
     * the type.
     */
    private String end_type;
   private String end_type_value;
   private String status;
   private int age_restriction;
   /**
    * These counts are passed in separately from the lists. The constructor does not compare
    * teamCount with teams.size() or groundCount with grounds.size(), and no list of officials is
    * kept to match officialCount.
    */
   private int teamCount;
   private int groundCount;
   private int officialCount;

    private ArrayList<TeamModel> teams;
    private ArrayList<Ground> grounds;
    /**
     * Many neighbouring parameters share a type (String or int), so arguments passed out of order
     * still compile and are stored in the wrong field.
     */
    public CreateDrawObject(String name, int competition_id, int match_level_id,
                            int match_sub_level_id, int match_rule_id, String grade,
                            String draw_type, String gender, String rounds,
                            String arrangement,String start_date,
                            int fixture_generation_type, int finals,
                            String end_type, String end_type_value,
                            String status,int age_restriction,
                            int teamCount,int groundCount,int officialCount,
                            ArrayList<TeamModel> teams,
                            ArrayList<Ground> grounds) {
        this.name=name;
        this.competition_id=competition_id;
        this.match_level_id=match_level_id;
        this.match_sub_level_id=match_sub_level_id;
        this.match_rule_id = match_rule_id;
        this.grade = grade;
        this.draw_type = draw_type;
        this.gender = gender;
        this.rounds = rounds;
        this.arrangement = arrangement;
        this.start_date=start_date;
        this.fixture_generation_type = fixture_generation_type;
        this.finals = finals;
        this.end_type = end_type;
        this.end_type_value = end_type_value;
        this.status = status;
        this.age_restriction = age_restriction;
        this.teamCount = teamCount;
        this.groundCount = groundCount;
        this.officialCount = officialCount;
        // Both lists are kept by reference, so later changes the caller makes show through this
        // object.
        this.teams = teams;
        this.grounds = grounds;
    }
}
