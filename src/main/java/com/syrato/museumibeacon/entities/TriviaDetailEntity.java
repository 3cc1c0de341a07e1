/*
 * Holds one trivia game (its questions, intro text and media, bonus points, password and two
 * flags) as a Serializable object with accessors only.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class TriviaDetailEntity implements Serializable {
    private int id;
    private int bonus_points;
    private String name;
    private String intro_text;
    /**
     * Null until setTrivias is called; unlike some other entities here, there is no add method
     * that creates the list.
     */
    private ArrayList<TriviaQuestionEntity> trivias;
    /**
     * Set through setIntroImage, whose parameter is named image.
     */
    private SquareImageEntity introImage;
    private AppVideoEntity video;
    /**
     * Kept exactly as it is set; nothing here checks or transforms it.
     */
    private String password;
    private boolean answered_before;
    private boolean has_leaderboard;

    public ArrayList<TriviaQuestionEntity> getTrivias() {
        return trivias;
    }

    public void setTrivias(ArrayList<TriviaQuestionEntity> trivias) {
        this.trivias = trivias;
    }

    public SquareImageEntity getIntroImage() {
        return introImage;
    }

    public void setIntroImage(SquareImageEntity image) {
        introImage = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBonus_points(){ return this.bonus_points; }

    public void setBonus_points(int bonus_points){ this.bonus_points = bonus_points; }

    public boolean isAnswered_before(){ return this.answered_before; }

    public void setAnswered_before(boolean answered_before){ this.answered_before = answered_before; }

    /**
     * These accessor names drop the underscore of has_leaderboard, unlike the other snake_case
     * accessors in this class.
     */
    public boolean hasLeaderboard(){ return this.has_leaderboard; }

    public void setHasLeaderboard(boolean hasLeaderboard){ this.has_leaderboard = hasLeaderboard; }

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public AppVideoEntity getVideo() {
        return video;
    }

    public void setVideo(AppVideoEntity video) {
        this.video = video;
    }

    /**
     * Static, so these keys are shared constants and are not written with a serialized instance.
     */
    public static final String TRIVIA_QUESTION_NUMBER_BUNDLE_KEY = "trivia_number_key";

    public static final String TRIVIA_ENTITTY_BUNDLE_KEY = "trivia_entity_bundle_key";
}
