/*
 * Holds an answer's id, text and image as plain fields with getters and setters and no checks;
 * fields that are not set stay null or 0.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * One answer of a SurveyQuestionEntity.
 */
public class SurveyAnswerEntity implements Serializable {
    private int id;
    private String text;
    /**
     * Null until setImage is called.
     */
    private ResourceEntity image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
