/*
 * Holds one picture puzzle's id, name, instruction text and image.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Picture puzzle game.
 */
public class PuzzleEntity implements Serializable {
    private int id;
    private String name;
    private String instruction;
    /**
     * Uses SquareImageEntity rather than ResourceEntity, the image type of the other entities.
     */
    private SquareImageEntity image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public SquareImageEntity getImage() {
        return image;
    }

    public void setImage(SquareImageEntity image) {
        this.image = image;
    }
}
