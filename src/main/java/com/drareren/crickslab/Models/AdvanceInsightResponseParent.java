/*
 * Holds seventeen statistics sections: six single comparison objects and eleven ArrayLists of
 * section items. It offers only a getter and a setter per field, and no constructor is declared,
 * so every section is null until set. Callers must check each section for null before use. Java
 * serialization of an instance also needs each non-null section, and every element of its lists,
 * to be Serializable.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvanceInsightResponseParent implements Serializable {

    /**
     * Five fields share the StatComparisonObj type: this one, overComparison, runComparison,
     * typeOfWickets and extraComparison. Only boundaryComparison uses StatComparisonStackedObj.
     */
    private StatComparisonObj statComparisonObj;
    /**
     * topBatters and topBowlers share the StatsTopPlayers element type, so code that reads one
     * list also handles the other.
     */
    private ArrayList<StatsTopPlayers> topBatters;
    private ArrayList<StatsTopPlayers> topBowlers;
    /**
     * bestFiveOversBatting, bestFiveOversBowling and maidenOverFaced all hold
     * StatsBest5OversParent items, so a routine written for one of these lists accepts the other
     * two.
     */
    private ArrayList<StatsBest5OversParent> bestFiveOversBatting;
    private ArrayList<StatsBest5OversParent> bestFiveOversBowling;
    private ArrayList<StatsBest5OversParent> maidenOverFaced;
    /**
     * Each of the remaining list fields has an element type of its own, which no other field here
     * uses.
     */
    private ArrayList<HighestRunsInOver> highestRunsInOver;
    private ArrayList<BestPartnershipParent> bestPartnership;
    private StatComparisonStackedObj boundaryComparison;
    private StatComparisonObj overComparison;
    private StatComparisonObj runComparison;
    private ArrayList<FieldingBadgesParent> fieldingBadges;
    private ArrayList<StatBoundary1stBallObjParent> boundaryOnFirstOrLastBallOvers;
    private ArrayList<BallWiseBoundariesObj> ballWiseBoundaries;
    private ArrayList<WagonWheelStatParentRes> wagonWheel;
    private StatComparisonObj typeOfWickets;
    private StatComparisonObj extraComparison;

    /**
     * Getters return the stored list itself, not a copy, so a change a caller makes to it is seen
     * by every other holder of this object.
     */
    public ArrayList<BallWiseBoundariesObj> getBallWiseBoundaries() {
        return ballWiseBoundaries;
    }

    public ArrayList<StatsBest5OversParent> getBestFiveOversBatting() {
        return bestFiveOversBatting;
    }

    public ArrayList<StatsBest5OversParent> getBestFiveOversBowling() {
        return bestFiveOversBowling;
    }

    public ArrayList<BestPartnershipParent> getBestPartnership() {
        return bestPartnership;
    }

    /**
     * This is the only section typed StatComparisonStackedObj, so it cannot be handled with the
     * code used for the five StatComparisonObj sections.
     */
    public StatComparisonStackedObj getBoundaryComparison() {
        return boundaryComparison;
    }

    public ArrayList<StatBoundary1stBallObjParent> getBoundaryOnFirstOrLastBallOvers() {
        return boundaryOnFirstOrLastBallOvers;
    }

    public StatComparisonObj getExtraComparison() {
        return extraComparison;
    }

    public ArrayList<FieldingBadgesParent> getFieldingBadges() {
        return fieldingBadges;
    }

    public ArrayList<HighestRunsInOver> getHighestRunsInOver() {
        return highestRunsInOver;
    }

    public ArrayList<StatsBest5OversParent> getMaidenOverFaced() {
        return maidenOverFaced;
    }

    public StatComparisonObj getOverComparison() {
        return overComparison;
    }

    public StatComparisonObj getRunComparison() {
        return runComparison;
    }

    public StatComparisonObj getStatComparisonObj() {
        return statComparisonObj;
    }

    public ArrayList<StatsTopPlayers> getTopBatters() {
        return topBatters;
    }

    public ArrayList<StatsTopPlayers> getTopBowlers() {
        return topBowlers;
    }

    public StatComparisonObj getTypeOfWickets() {
        return typeOfWickets;
    }

    public ArrayList<WagonWheelStatParentRes> getWagonWheel() {
        return wagonWheel;
    }

    /**
     * Setters keep the passed reference without copying it; passing null clears the section, and
     * its getter then returns null.
     */
    public void setBallWiseBoundaries(ArrayList<BallWiseBoundariesObj> ballWiseBoundaries) {
        this.ballWiseBoundaries = ballWiseBoundaries;
    }

    public void setBestFiveOversBatting(ArrayList<StatsBest5OversParent> bestFiveOversBatting) {
        this.bestFiveOversBatting = bestFiveOversBatting;
    }

    public void setBestFiveOversBowling(ArrayList<StatsBest5OversParent> bestFiveOversBowling) {
        this.bestFiveOversBowling = bestFiveOversBowling;
    }

    public void setBestPartnership(ArrayList<BestPartnershipParent> bestPartnership) {
        this.bestPartnership = bestPartnership;
    }

    /**
     * Accepts only StatComparisonStackedObj; a StatComparisonObj built for the other comparison
     * sections does not fit here.
     */
    public void setBoundaryComparison(StatComparisonStackedObj boundaryComparison) {
        this.boundaryComparison = boundaryComparison;
    }

    public void setBoundaryOnFirstOrLastBallOvers(ArrayList<StatBoundary1stBallObjParent> boundaryOnFirstOrLastBallOvers) {
        this.boundaryOnFirstOrLastBallOvers = boundaryOnFirstOrLastBallOvers;
    }

    public void setExtraComparison(StatComparisonObj extraComparison) {
        this.extraComparison = extraComparison;
    }

    public void setFieldingBadges(ArrayList<FieldingBadgesParent> fieldingBadges) {
        this.fieldingBadges = fieldingBadges;
    }

    public void setHighestRunsInOver(ArrayList<HighestRunsInOver> highestRunsInOver) {
        this.highestRunsInOver = highestRunsInOver;
    }

    public void setMaidenOverFaced(ArrayList<StatsBest5OversParent> maidenOverFaced) {
        this.maidenOverFaced = maidenOverFaced;
    }

    public void setOverComparison(StatComparisonObj overComparison) {
        this.overComparison = overComparison;
    }

    public void setRunComparison(StatComparisonObj runComparison) {
        this.runComparison = runComparison;
    }

    public void setStatComparisonObj(StatComparisonObj statComparisonObj) {
        this.statComparisonObj = statComparisonObj;
    }

    public void setTopBatters(ArrayList<StatsTopPlayers> topBatters) {
        this.topBatters = topBatters;
    }

    public void setTopBowlers(ArrayList<StatsTopPlayers> topBowlers) {
        this.topBowlers = topBowlers;
    }

    public void setTypeOfWickets(StatComparisonObj typeOfWickets) {
        this.typeOfWickets = typeOfWickets;
    }

    public void setWagonWheel(ArrayList<WagonWheelStatParentRes> wagonWheel) {
        this.wagonWheel = wagonWheel;
    }
}
