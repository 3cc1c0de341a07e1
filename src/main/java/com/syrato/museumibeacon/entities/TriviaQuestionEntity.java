/*
 * Holds one trivia question with its points, timer, type, image and answers as plain fields with
 * getters and setters and no logic or range checks.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One trivia question. timer_countdown is the time to answer, 0 for none.
 */
public class TriviaQuestionEntity implements Serializable {
    private int id;
    private int points;
    /**
     * Stored as given, so negative values are accepted here, and this class does not set a unit.
     */
    private int timer_countdown;
    private String question;
    /**
     * An int code that is read back through getType; nothing here limits its values.
     */
    private int type;
    private ResourceEntity image;
    private ArrayList<TriviaAnswerEntity> answers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getTimer_countdown() {
        return timer_countdown;
    }

    public void setTimer_countdown(int timer_countdown) {
        this.timer_countdown = timer_countdown;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }

    public ArrayList<TriviaAnswerEntity> getAnswers() {
        return answers;
    }

    /**
     * Stores the list itself, so later changes the caller makes show through getAnswers; null is
     * accepted.
     */
    public void setAnswers(ArrayList<TriviaAnswerEntity> answers) {
        this.answers = answers;
    }
}
