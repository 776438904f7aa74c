/*
 * Holds nine lists of ShotTypeObject entries, each list kept in its own field and read or replaced
 * through a matching getter and setter. Nothing is copied or checked: each getter returns the list
 * object it holds, and each setter stores the reference it is given, so later changes to that list
 * by either side are seen by both. Every field stays null until a setter or reflective population
 * fills it. The class implements Serializable, so instances can travel in Android Bundles or
 * Intent extras when the lists' contents are serializable too.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class ShotTypeParentRes implements Serializable {
    /**
     * Package-private, so code in this package can also read or write these lists directly,
     * without the accessors.
     */
    ArrayList<ShotTypeObject> Deep_Cover;
    ArrayList<ShotTypeObject> Deep_Fine_Leg;
    ArrayList<ShotTypeObject> Deep_Mid_Wicket;
    ArrayList<ShotTypeObject> Deep_Point;
    ArrayList<ShotTypeObject> Deep_Square_Leg;
    /**
     * The name is spelled Long_Of, and its accessors are getLong_Of and setLong_Of; callers must
     * use that spelling.
     */
    ArrayList<ShotTypeObject> Long_Of;
    ArrayList<ShotTypeObject> Long_On;
    ArrayList<ShotTypeObject> Square_Leg;
    ArrayList<ShotTypeObject> Third_Man;

    /**
     * Returns null when the list has never been set, so callers must check before iterating.
     */
    public ArrayList<ShotTypeObject> getDeep_Cover() {
        return Deep_Cover;
    }

    public ArrayList<ShotTypeObject> getDeep_Fine_Leg() {
        return Deep_Fine_Leg;
    }

    public ArrayList<ShotTypeObject> getDeep_Mid_Wicket() {
        return Deep_Mid_Wicket;
    }

    public ArrayList<ShotTypeObject> getDeep_Point() {
        return Deep_Point;
    }

    public ArrayList<ShotTypeObject> getDeep_Square_Leg() {
        return Deep_Square_Leg;
    }

    public ArrayList<ShotTypeObject> getLong_Of() {
        return Long_Of;
    }

    public ArrayList<ShotTypeObject> getLong_On() {
        return Long_On;
    }

    public ArrayList<ShotTypeObject> getSquare_Leg() {
        return Square_Leg;
    }

    public ArrayList<ShotTypeObject> getThird_Man() {
        return Third_Man;
    }

    /**
     * A null argument is accepted and clears the field.
     */
    public void setDeep_Cover(ArrayList<ShotTypeObject> deep_Cover) {
        Deep_Cover = deep_Cover;
    }

    public void setDeep_Fine_Leg(ArrayList<ShotTypeObject> deep_Fine_Leg) {
        Deep_Fine_Leg = deep_Fine_Leg;
    }

    public void setDeep_Mid_Wicket(ArrayList<ShotTypeObject> deep_Mid_Wicket) {
        Deep_Mid_Wicket = deep_Mid_Wicket;
    }

    public void setDeep_Point(ArrayList<ShotTypeObject> deep_Point) {
        Deep_Point = deep_Point;
    }

    public void setDeep_Square_Leg(ArrayList<ShotTypeObject> deep_Square_Leg) {
        Deep_Square_Leg = deep_Square_Leg;
    }

    public void setLong_Of(ArrayList<ShotTypeObject> long_Of) {
        Long_Of = long_Of;
    }

    public void setLong_On(ArrayList<ShotTypeObject> long_On) {
        Long_On = long_On;
    }

    public void setSquare_Leg(ArrayList<ShotTypeObject> square_Leg) {
        Square_Leg = square_Leg;
    }

    public void setThird_Man(ArrayList<ShotTypeObject> third_Man) {
        Third_Man = third_Man;
    }
}
