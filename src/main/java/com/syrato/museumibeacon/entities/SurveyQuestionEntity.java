/*
 * Holds one survey question with its points, image, flags and answer list as plain fields with no
 * logic; callers read isComment and isMultiple_answers to decide how the answers or free text
 * apply.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One survey question. A comment question takes free text instead of answers.
 */
public class SurveyQuestionEntity implements Serializable {
    private int id;
    private int points;
    private String question;
    /**
     * type has a setter but no getter here, so it cannot be read back through this class.
     */
    private int type;
    private ResourceEntity image;
    private boolean comment;
    private boolean multiple_answers;
    /**
     * Set as a whole through setAnswers, which stores the list itself; it stays null if never set,
     * even for a question that takes answers.
     */
    private ArrayList<SurveyAnswerEntity> answers;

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

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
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

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public boolean isMultiple_answers() {
        return multiple_answers;
    }

    public void setMultiple_answers(boolean multiple_answers) {
        this.multiple_answers = multiple_answers;
    }

    public ArrayList<SurveyAnswerEntity> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<SurveyAnswerEntity> answers) {
        this.answers = answers;
    }
}
