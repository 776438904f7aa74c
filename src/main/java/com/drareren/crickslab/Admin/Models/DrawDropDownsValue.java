/*
 * Groups the option lists for draw dropdowns into one object, each list exposed through a getter
 * and setter. Several lists share element types: ages and finals hold DrawFinals, four lists hold
 * CompeteType, three hold MatchLevel, and rounds holds RoundType. Code reading a list must
 * therefore pick the field, not the element type, to know which options it has.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.MatchLevel;

import java.util.ArrayList;

/**
 * No constructor is declared and no list is initialised, so every getter returns null until its
 * setter runs; callers iterating a list need a null check.
 */
public class DrawDropDownsValue {
    private ArrayList<DrawFinals> ages;
    private ArrayList<CompeteType> arrangements;
    private ArrayList<CompeteType> drawEndTypes;
    private ArrayList<CompeteType> drawTypes;
    private ArrayList<DrawFinals> finals;
    private ArrayList<CompeteType> generationTypes;
    private ArrayList<MatchLevel> matchLevels;
    private ArrayList<MatchLevel> matchRules;
    private ArrayList<MatchLevel> matchSubLevels;
    private ArrayList<RoundType> rounds;

    /**
     * Returns the stored list itself, so adding or removing items changes what later callers of
     * this getter see; the other getters behave the same way.
     */
    public ArrayList<DrawFinals> getAges() {
        return ages;
    }

    public ArrayList<CompeteType> getArrangements() {
        return arrangements;
    }

    public ArrayList<CompeteType> getDrawEndTypes() {
        return drawEndTypes;
    }

    public ArrayList<CompeteType> getDrawTypes() {
        return drawTypes;
    }

    public ArrayList<DrawFinals> getFinals() {
        return finals;
    }

    public ArrayList<CompeteType> getGenerationTypes() {
        return generationTypes;
    }

    public ArrayList<MatchLevel> getMatchLevels() {
        return matchLevels;
    }

    public ArrayList<MatchLevel> getMatchRules() {
        return matchRules;
    }

    public ArrayList<MatchLevel> getMatchSubLevels() {
        return matchSubLevels;
    }

    public ArrayList<RoundType> getRounds() {
        return rounds;
    }

    public void setAges(ArrayList<DrawFinals> ages) {
        this.ages = ages;
    }

    public void setArrangements(ArrayList<CompeteType> arrangements) {
        this.arrangements = arrangements;
    }

    public void setDrawEndTypes(ArrayList<CompeteType> drawEndTypes) {
        this.drawEndTypes = drawEndTypes;
    }

    public void setDrawTypes(ArrayList<CompeteType> drawTypes) {
        this.drawTypes = drawTypes;
    }

    public void setFinals(ArrayList<DrawFinals> finals) {
        this.finals = finals;
    }

    public void setGenerationTypes(ArrayList<CompeteType> generationTypes) {
        this.generationTypes = generationTypes;
    }

    public void setMatchLevels(ArrayList<MatchLevel> matchLevels) {
        this.matchLevels = matchLevels;
    }

    public void setMatchRules(ArrayList<MatchLevel> matchRules) {
        this.matchRules = matchRules;
    }

    public void setMatchSubLevels(ArrayList<MatchLevel> matchSubLevels) {
        this.matchSubLevels = matchSubLevels;
    }

    public void setRounds(ArrayList<RoundType> rounds) {
        this.rounds = rounds;
    }
}
