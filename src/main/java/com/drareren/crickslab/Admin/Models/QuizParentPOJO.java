/*
 * Wraps a list of QuizOptPOJO answers given to the constructor; no getter exists.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class QuizParentPOJO implements Serializable {
    ArrayList<QuizOptPOJO> answers;

    public QuizParentPOJO(ArrayList<QuizOptPOJO> answers) {
        this.answers = answers;
    }
}
