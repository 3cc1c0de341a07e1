/*
 * Holds one treasure hunt item as plain fields, plus two lists that are built up one element at a
 * time through addItem_beacon and addAnswer, each of which creates its list on first use. Each
 * answer is an instance of the nested Answer class, holding its text and whether it is correct;
 * nothing here checks how many answers are marked correct. Beacons can be added, but no getter
 * here returns them.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item to find in a treasure hunt: where to look (map, overlay, hint photo, location text),
 * the museum item it is, and the question asked once it is found. The lists stay null until
 * something is added.
 */
public class TreasureHuntItemEntity implements Serializable {
    private int id;
    private ResourceEntity map;
    private ResourceEntity overlay;
    private ResourceEntity hint_photo;
    private String location_text;
    private int item_id;
    private String item_name;
    private SquareImageEntity item_image;
    /**
     * Filled only by addItem_beacon; no setter or getter reads or replaces it.
     */
    private ArrayList<BeaconsEntity> item_beacons;
    private String question_text;
    /**
     * Filled only by addAnswer, and the list keeps answers in the order they were added.
     */
    private ArrayList<Answer> answers;

    public void setId(int id) {
        this.id = id;
    }

    public ResourceEntity getMap() {
        return map;
    }

    public void setMap(ResourceEntity map) {
        this.map = map;
    }

    public ResourceEntity getOverlay() {
        return overlay;
    }

    public void setOverlay(ResourceEntity overlay) {
        this.overlay = overlay;
    }

    public ResourceEntity getHint_photo() {
        return hint_photo;
    }

    public void setHint_photo(ResourceEntity hint_photo) {
        this.hint_photo = hint_photo;
    }

    public String getLocation_text() {
        return location_text;
    }

    public void setLocation_text(String location_text) {
        this.location_text = location_text;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public SquareImageEntity getItem_image() {
        return item_image;
    }

    public void setItem_image(SquareImageEntity item_image) {
        this.item_image = item_image;
    }

    public String getQuestion_text() {
        return question_text;
    }

    public void setQuestion_text(String question_text) {
        this.question_text = question_text;
    }

    /**
     * Once an answer has been added, this returns the stored list itself, so changes the caller
     * makes alter this item.
     */
    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void addItem_beacon(BeaconsEntity beacon) {
        // Creating the list here lets the first add work on a new item; duplicates and null are
        // added as given.
        if (this.item_beacons == null) this.item_beacons = new ArrayList<>();
        this.item_beacons.add(beacon);
    }

    public void addAnswer(Answer answer) {
        if (this.answers == null) this.answers = new ArrayList<>();
        this.answers.add(answer);
    }

    /**
     * A static nested class, so an Answer needs no enclosing item and can be serialized on its
     * own.
     */
    public static class Answer implements Serializable {
        private String text;
        private boolean correct;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isCorrect() {
            return correct;
        }

        public void setCorrect(boolean correct) {
            this.correct = correct;
        }
    }
}
