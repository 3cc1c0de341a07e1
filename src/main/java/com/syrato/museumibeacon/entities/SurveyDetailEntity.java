/*
 * Holds one survey's display data as a mutable, Java-serializable value: intro text, name,
 * optional video and intro image, bonus points, an answered-before flag, an id and its ordered
 * questions. Callers fill it through setters, or add questions one at a time with addQuestions,
 * and read it back through the getters; nothing here checks or derives values.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also serializes the video, the intro image and each question, so their
 * classes must be serializable whenever those fields are non-null.
 */
public class SurveyDetailEntity implements Serializable{
    public final static String BUNDLE_KEY = "survey_entity_bundle_key";

    private String intro_text;
    private String name;
    private AppVideoEntity video;
    private boolean answered_before;
    private int bonus_points;
    private SquareImageEntity introImage;
    /**
     * Null until setQuestions or the first addQuestions call. getQuestions hands out this same
     * list, so a caller's edits change the entity.
     */
    private ArrayList<SurveyQuestionEntity> questions;
    private int id;

    public ArrayList<SurveyQuestionEntity> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<SurveyQuestionEntity> questions) {
        this.questions = questions;
    }
    /**
     * Creates the list on first use, so adding works after construction or after
     * setQuestions(null); duplicate and null entries are accepted as given.
     */
    public void	addQuestions(SurveyQuestionEntity entity)
    {
        if (questions==null)
            questions = new ArrayList<SurveyQuestionEntity>();
        questions.add(entity);

    }
    public SquareImageEntity getIntroImage() {
        return introImage;
    }

    public void setIntroImage(SquareImageEntity introImage) {
        this.introImage = introImage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBonus_points() {
        return bonus_points;
    }

    public void setBonus_points(int bonus_points) {
        this.bonus_points = bonus_points;
    }

    public boolean isAnswered_before() {
        return answered_before;
    }

    public void setAnswered_before(boolean answered_before) {
        this.answered_before = answered_before;
    }

    public String getIntro_text() {
        return intro_text;
    }

    public void setIntro_text(String intro_text) {
        this.intro_text = intro_text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AppVideoEntity getVideo() {
        return video;
    }

    public void setVideo(AppVideoEntity video) {
        this.video = video;
    }
}
