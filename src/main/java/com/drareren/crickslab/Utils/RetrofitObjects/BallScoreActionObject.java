/*
 * Holds the details of one scored ball: who played and fielded it, runs, extras, dismissal data,
 * fielding badges, wagon-wheel position and pitch data. All state lives in the instance fields.
 * Each of the three constructors fills a different subset of them. Getters and setters read and
 * write most of those fields directly, with no validation or cross-field checks. Several fields
 * have no accessor at all, so after construction they can only be changed through the
 * constructors.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Models.PitchMapModel;
import com.drareren.crickslab.Models.WagonWheelModel;

public class BallScoreActionObject {
    /**
     * Yes/no values such as isFine, isOut and isBatsmanCrossed are held as ints, while isFreeHit
     * is a boolean. The setters accept any int, so nothing keeps these flags to 0 or 1.
     */
    private int played_by; private int isFine; private int extraType; private int isOut; private int outType;
   private int runs;private int field_by; private int isBatsmanCrossed; private int retired_id;private
    String comment,batContactInd,isOverFooted;private WagonWheelModel fielding_position;private boolean isFreeHit;
    private  String caughtSubRule,noBallRunsType,countBall;private  int assisted_by;
  /**
   * is_boundary, the fielding badge strings and pitchData are package-private and have no
   * accessors. shortType stays 0 unless the first constructor receives a positive value or
   * setShortType is called.
   */
  private int shortType; int is_boundary;  String  fieldingBadgePlayer,fieldingBadgeRuns,FieldingBage;  PitchMapModel pitchData;

      /**
       * Fullest constructor; callers pass batContactInd fourth and fieldingBadgeRuns before
       * fieldingBadgePlayer. Because many adjacent parameters share a type, swapped arguments
       * still compile and silently land in the wrong field.
       */
      public BallScoreActionObject(int played_by, int isFine, int extraType,String batContactInd,
                                 int isOut, int outType, int runs,
                                 int field_by, int isBatsmanCrossed, int retired_id,
                                 String comment, boolean isFreeHit, WagonWheelModel fielding_position,
                                 String isOverFooted, String caughtSubRule, String noBallRunsType, String countBall,
                             int assisted_by, String fieldingBadgeRuns,String fieldingBadgePlayer, String FieldingBage,
                                 PitchMapModel pitchData, boolean is_boundary, int shortType) {
        this.played_by = played_by;
        this.isFine = isFine;
        this.extraType = extraType;
        this.isOut = isOut;
        this.outType = outType;
        this.runs = runs;
        this.field_by = field_by;
        this.isBatsmanCrossed = isBatsmanCrossed;
        this.retired_id = retired_id;
        this.comment = comment;
        this.batContactInd = batContactInd;
        this.isOverFooted = isOverFooted;
        this.isFreeHit = isFreeHit;
        this.fielding_position = fielding_position;
        this.caughtSubRule = caughtSubRule;
        this.noBallRunsType = noBallRunsType;
        this.countBall = countBall;
        this.assisted_by = assisted_by;
        this.fieldingBadgePlayer =fieldingBadgePlayer;
        this.fieldingBadgeRuns =fieldingBadgeRuns;
        this.FieldingBage =FieldingBage;
        this.pitchData = pitchData;
        // The boolean is stored as an int: true becomes 1 and false becomes 0.
        this.is_boundary = is_boundary ? 1 : 0;
        // Only positive values are kept. For example, a shortType of 0 or -1 leaves the field at
        // its default 0, and 3 stores 3.
        if (shortType>0) this.shortType = shortType;
    }public BallScoreActionObject(int played_by, int isFine, int extraType,String batContactInd,
                                 int isOut, int outType, int runs,
                                 int field_by, int isBatsmanCrossed, int retired_id,
                                 String comment, boolean isFreeHit, WagonWheelModel fielding_position,
                                 String isOverFooted, String caughtSubRule, String noBallRunsType, String countBall,
                                int assisted_by,String fieldingBadge_r,String fieldingBadge_p,String FieldingBage,boolean is_boundary) {
        // This constructor takes no pitchData or shortType, so pitchData stays null and shortType
        // stays 0.
        this.played_by = played_by;
        this.isFine = isFine;
        this.extraType = extraType;
        this.isOut = isOut;
        this.outType = outType;
        this.runs = runs;
        this.field_by = field_by;
        this.isBatsmanCrossed = isBatsmanCrossed;
        this.retired_id = retired_id;
        this.comment = comment;
        this.batContactInd = batContactInd;
        this.isOverFooted = isOverFooted;
        this.isFreeHit = isFreeHit;
        this.fielding_position = fielding_position;
        this.caughtSubRule = caughtSubRule;
        this.noBallRunsType = noBallRunsType;
        this.countBall = countBall;
        this.assisted_by = assisted_by;
        // Parameter fieldingBadge_p feeds fieldingBadgePlayer and fieldingBadge_r feeds
        // fieldingBadgeRuns, although the runs argument comes first in the list.
        this.fieldingBadgePlayer =fieldingBadge_p;
        this.fieldingBadgeRuns =fieldingBadge_r;
        this.FieldingBage =FieldingBage;
        this.is_boundary = is_boundary ? 1 : 0;
    }

      /**
       * Shortest constructor: the three fielding badge strings and pitchData stay null, and
       * shortType stays 0.
       */
      public BallScoreActionObject(int played_by, int isFine, int extraType,String batContactInd,
                                   int isOut, int outType, int runs,
                                   int field_by, int isBatsmanCrossed, int retired_id,
                                   String comment, boolean isFreeHit, WagonWheelModel fielding_position,
                                   String isOverFooted, String caughtSubRule, String noBallRunsType, String countBall,
                               int assisted_by, boolean is_boundary) {
          this.played_by = played_by;
          this.isFine = isFine;
          this.extraType = extraType;
          this.isOut = isOut;
          this.outType = outType;
          this.runs = runs;
          this.field_by = field_by;
          this.isBatsmanCrossed = isBatsmanCrossed;
          this.retired_id = retired_id;
          this.comment = comment;
          this.batContactInd = batContactInd;
          this.isOverFooted = isOverFooted;
          this.isFreeHit = isFreeHit;
          this.fielding_position = fielding_position;
          this.caughtSubRule = caughtSubRule;
          this.noBallRunsType = noBallRunsType;
          this.countBall = countBall;
          this.assisted_by = assisted_by;
          // Same boolean-to-int mapping as the other constructors: true gives 1, false gives 0.
          this.is_boundary = is_boundary ? 1 : 0;
      }

    public String getBatContactInd() {
        return batContactInd;
    }

    public String getCaughtSubRule() {
        return caughtSubRule;
    }

    public String getComment() {
        return comment;
    }

    public String getCountBall() {
        return countBall;
    }

    public int getExtraType() {
        return extraType;
    }

    public int getField_by() {
        return field_by;
    }

    public int getIsBatsmanCrossed() {
        return isBatsmanCrossed;
    }

    public int getIsFine() {
        return isFine;
    }

    public int getIsOut() {
        return isOut;
    }

    public String getIsOverFooted() {
        return isOverFooted;
    }

    /**
     * Returns the noBallRunsType field; the accessor name differs from the field name.
     */
    public String getNoBallRule() {
        return noBallRunsType;
    }

    public int getOutType() {
        return outType;
    }

    public int getPlayed_by() {
        return played_by;
    }

    public int getRetired_id() {
        return retired_id;
    }


    public int getRuns() {
        return runs;
    }

    /**
     * Returns 0 when no constructor or setter has stored a positive value.
     */
    public int getShortType() {
        return shortType;
    }

    public boolean isFreeHit() {
        return isFreeHit;
    }

    public void setBatContactInd(String batContactInd) {
        this.batContactInd = batContactInd;
    }

    public void setCaughtSubRule(String caughtSubRule) {
        this.caughtSubRule = caughtSubRule;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCountBall(String countBall) {
        this.countBall = countBall;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }


    public void setField_by(int field_by) {
        this.field_by = field_by;
    }

    public void setFreeHit(boolean freeHit) {
        isFreeHit = freeHit;
    }

    public void setIsBatsmanCrossed(int isBatsmanCrossed) {
        this.isBatsmanCrossed = isBatsmanCrossed;
    }

    public void setIsFine(int isFine) {
        this.isFine = isFine;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public void setIsOverFooted(String isOverFooted) {
        this.isOverFooted = isOverFooted;
    }

    /**
     * Writes noBallRunsType, the same field that getNoBallRule returns.
     */
    public void setNoBallRule(String noBallRunsType) {
        this.noBallRunsType = noBallRunsType;
    }

    public void setOutType(int outType) {
        this.outType = outType;
    }

    public void setPlayed_by(int played_by) {
        this.played_by = played_by;
    }

    public void setRetired_id(int retired_id) {
        this.retired_id = retired_id;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    /**
     * Unlike the first constructor, this setter has no positive-value guard. For example,
     * setShortType(-2) stores -2.
     */
    public void setShortType(int shortType) {
        this.shortType = shortType;
    }
}
