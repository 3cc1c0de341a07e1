/*
 * Holds one forum post and its replies as a tree.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Forum post; the replies are its children. created is in seconds.
 */
public class PostEntity implements Serializable {
    private int id;
    private int appID;
    private String content;
    /**
     * created counts seconds, so it must be multiplied by 1000 before use with millisecond times;
     * 60 becomes 60000.
     */
    private long created;
    /**
     * level has only a setter here.
     */
    private int level;
    private String username;
    /**
     * children is null until setChildren runs; each reply is itself a PostEntity, so the tree can
     * nest to any depth.
     */
    private ArrayList<PostEntity> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public ArrayList<PostEntity> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<PostEntity> children) {
        this.children = children;
    }
}
