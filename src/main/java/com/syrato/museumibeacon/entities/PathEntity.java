/*
 * Represents a route through map nodes, built one node at a time, with a running distance.
 * pushFront prepends and pushEnd appends, and the list is created on first use. Only the weighted
 * pushFront adds to distance.
 */
package com.syrato.museumibeacon.entities;

import java.util.ArrayList;

public class PathEntity {
    private ArrayList<MuseumMapNode> nodes;
    private int distance = 0;

    public int getDistance() {
        return distance;
    }

    public ArrayList<MuseumMapNode> getNodes() {
        return nodes;
    }

    public void setNodes(ArrayList<MuseumMapNode> nodes) {
        this.nodes = nodes;
    }

    public void pushFront(MuseumMapNode value) {
        if (this.nodes == null) {
            this.nodes = new ArrayList<>();
        }
        this.nodes.add(0, value);
    }

    public void pushFront(MuseumMapNode value, int weight) {
        if (this.nodes == null) {
            this.nodes = new ArrayList<>();
        }
        this.nodes.add(0, value);

        this.distance += weight;
    }

    public void pushEnd(MuseumMapNode value) {
        if (this.nodes == null) {
            this.nodes = new ArrayList<>();
        }
        this.nodes.add(value);
    }

    /**
     * Collects each section that occurs on at least two consecutive nodes, in first-seen order,
     * and leaves out sections touched by one node alone. For example, sections 1,2,2,3,3,2 give
     * [2,3].
     */
    public ArrayList<Integer> getPathSections() {
        ArrayList<Integer> chapters = new ArrayList<>();

        if (this.nodes != null) {
            long section = -1;
            for(MuseumMapNode node: this.nodes) {
                if (section == node.getSiteSectionId() &&
                    chapters.indexOf(node.getSiteSectionId()) < 0) {
                    chapters.add(node.getSiteSectionId());
                }
                section = node.getSiteSectionId();
            }
        }
        return chapters;
    }

    /**
     * Drops leading nodes while they belong to selected_chapter and stops at the first node of
     * another section. nodes must be non-null.
     */
    public void remoweSectionFromFront(long selected_chapter) {
        while(nodes.size() > 0 &&
            nodes.get(0).getSiteSectionId() == selected_chapter) {
            nodes.remove(0);
        }
    }
}
