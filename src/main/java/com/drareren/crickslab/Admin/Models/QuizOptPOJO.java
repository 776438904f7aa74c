/*
 * Pairs one question id with an answer string; both are fixed by the constructor because no
 * setters exist.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class QuizOptPOJO implements Serializable {
    int question_id;
    String answer;

    public QuizOptPOJO(int question_id, String answer) {
        this.question_id = question_id;
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public int getQuestion_id() {
        return question_id;
    }
}
