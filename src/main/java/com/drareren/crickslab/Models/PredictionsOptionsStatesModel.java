/*
 * Tracks the state of one prediction's answer options: whether an answer may still be given,
 * whether one was given, the ids of the correct and wrong options, and a tag linking the state to
 * a view.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class PredictionsOptionsStatesModel implements Serializable
{
    /**
     * Both flags start false and both answer ids start null, so a fresh object reads as unanswered
     * and not open for answering.
     */
    boolean canAnswer;
    boolean hasAnswered;
    String correctAnswerId;
    String wrongAnswerId;
    String viewTag;

    public String getCorrectAnswerId()
    {
        return correctAnswerId;
    }

    public String getViewTag()
    {
        return viewTag;
    }

    public String getWrongAnswerId()
    {
        return wrongAnswerId;
    }

    public boolean isCanAnswer()
    {
        return canAnswer;
    }

    public boolean isHasAnswered()
    {
        return hasAnswered;
    }

    public void setCanAnswer(boolean canAnswer)
    {
        this.canAnswer = canAnswer;
    }

    public void setCorrectAnswerId(String correctAnswerId)
    {
        this.correctAnswerId = correctAnswerId;
    }

    public void setHasAnswered(boolean hasAnswered)
    {
        this.hasAnswered = hasAnswered;
    }

    public void setViewTag(String viewTag)
    {
        this.viewTag = viewTag;
    }

    public void setWrongAnswerId(String wrongAnswerId)
    {
        this.wrongAnswerId = wrongAnswerId;
    }
}
