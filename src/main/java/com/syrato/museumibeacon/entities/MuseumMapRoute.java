package com.syrato.museumibeacon.entities;

import java.io.Serializable;

/**
 * Edge of a MuseumMap between the nodes u and v, with weight w.
 */
public class MuseumMapRoute implements Serializable {
    private int u;
    private int v;
    private int w;

    public int getU() {
        return u;
    }

    public void setU(int u) {
        this.u = u;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }
}
