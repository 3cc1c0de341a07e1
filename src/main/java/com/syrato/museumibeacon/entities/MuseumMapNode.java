/*
 * Represents one point of the museum map graph, with pixel coordinates, a primary site section id
 * and an optional set of extra section ids. The set is created by the first addSiteSectionIds
 * call. containsSiteSectionIds consults only that set, never site_section_id.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.HashSet;

public class MuseumMapNode
    implements Serializable {

    private int site_section_id;
    private int x;
    private int y;
    private HashSet<Integer> site_section_ids;

    public MuseumMapNode() {        
    }
    public MuseumMapNode(int site_section_id, int x, int y) {
        this.site_section_id = site_section_id;
        this.x = x;
        this.y = y;
    }

    public int getSiteSectionId() {
        return site_section_id;
    }

    public void setSiteSectionId(int site_section_id) {
        this.site_section_id = site_section_id;
    }

    public void setSiteSectionIds(HashSet<Integer> site_section_ids) {
        this.site_section_ids = site_section_ids;
    }
    public void addSiteSectionIds(int site_section_id) {
        if (this.site_section_ids == null) {
            this.site_section_ids = new HashSet<>();
        }
        this.site_section_ids.add(site_section_id);
    }
    /**
     * Returns false while the set is null or empty. A node therefore matches only sections given
     * through addSiteSectionIds or setSiteSectionIds, not its own primary id.
     */
    public boolean containsSiteSectionIds(int site_section_id) {
        if (this.site_section_ids != null &&
            this.site_section_ids.size() >= 1) {
            return this.site_section_ids.contains(site_section_id);
        }
        return false;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Produces a debug string such as " sid=3, x=10, y=20 [3,5]". The bracketed part is omitted
     * when the set is null or empty, and its order follows HashSet iteration.
     */
    @Override
    public String toString() {
        String values = "";
        if (this.site_section_ids != null &&
            this.site_section_ids.size() > 0) {
            
            for(Integer item: this.site_section_ids) {
                values += (values.length() > 0 ? "," : "") +
                    item.toString();
            }
            values = " [" + values + "]";
        }

        return " sid=" + this.site_section_id +
            ", x="+this.x+", y="+this.y + values;
    }
}
