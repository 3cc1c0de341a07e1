/*
 * Holds one trivia answer's id, correct flag, text, image, and a list of PersonalityRankEmtity
 * values built up through addPersonalityRank.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One answer of a TriviaQuestionEntity. In a personality test each answer ranks personalities.
 */
public class TriviaAnswerEntity implements Serializable {
    private int id;
    private boolean correct;
    private String text;
    private ResourceEntity image;
    /**
     * Null until the first call to addPersonalityRank, which is the only method that fills it.
     */
    private ArrayList<PersonalityRankEmtity> personalities;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }

    /**
     * Returns null when no rank has been added, and otherwise the stored list itself, so callers
     * must check for null before iterating, and any changes they make alter this answer.
     */
    public ArrayList<PersonalityRankEmtity> getPersonalities() {
        return personalities;
    }

    public void addPersonalityRank(PersonalityRankEmtity rank) {
        if (this.personalities == null) this.personalities = new ArrayList<>();
        this.personalities.add(rank);
    }
}
