/*
 * Holds one game's data for the games list, with an intro page list built one page at a time.
 * Callers read type to choose the screen, and trivia_set_id when that screen needs a trivia set.
 * Apart from the lazy intro page list, every member only stores or returns a value.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Game of the games list. type picks the screen that plays it (see GamesFragment); a trivia game
 * names its set in trivia_set_id. intro_pages stays null until a page is added.
 */
public class GameEntity implements Serializable {
    private int id;
    private String code;
    private String name;
    private String description;
    private int type;
    /**
     * trivia_set_id reads 0 when never set, such as for a game that is not trivia.
     */
    private int trivia_set_id;
    private int order;
    private AppVideoEntity video;
    private ResourceEntity image;
    private ArrayList<IntroPagesEntity> intro_pages;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTrivia_set_id() {
        return trivia_set_id;
    }

    public void setTrivia_set_id(int trivia_set_id) {
        this.trivia_set_id = trivia_set_id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public AppVideoEntity getVideo() {
        return video;
    }

    public void setVideo(AppVideoEntity video) {
        this.video = video;
    }

    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }

    /**
     * Returns null for a game with no intro pages, not an empty list, so callers must check before
     * iterating.
     */
    public ArrayList<IntroPagesEntity> getIntro_pages() {
        return intro_pages;
    }

    /**
     * Creates the list on the first call and appends in call order, so pages come back in the
     * order they were added.
     */
    public void addIntro_page(IntroPagesEntity page) {
        if (this.intro_pages == null) this.intro_pages = new ArrayList<>();
        this.intro_pages.add(page);
    }
}
