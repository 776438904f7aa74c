package com.drareren.crickslab.Admin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question of a guess-and-win contest: its id, its text and the answer choices, in order.
 */
public class QuizObj implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("options")
    private ArrayList<String> quizOptions;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getQuizOptions() {
        return quizOptions;
    }
}
