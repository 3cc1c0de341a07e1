/*
 * Holds one AR entry (name, code, scene number, instruction text and image, and a list-page flag)
 * and turns lists of them into a compact JSON string and back. toDatabase and fromDatabase form a
 * pair, and nested instruction images go through ResourceEntity's own toDatabase and fromDatabase.
 * The class is Serializable, and BUNDLE_KEY is a public key string for it.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AREntity implements Serializable{
    public static final String BUNDLE_KEY = "ar_entity";

    private int id;
    private String name;
    private String code;
    private int scene_number;
    private String instruction_text;
    private ResourceEntity instruction_image;
    private boolean display_on_ar_list_page;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getScene_number() {
        return scene_number;
    }

    public void setScene_number(int scene_number) {
        this.scene_number = scene_number;
    }

    public String getInstruction_text() {
        return instruction_text;
    }

    public void setInstruction_text(String instruction_text) {
        this.instruction_text = instruction_text;
    }

    public ResourceEntity getInstruction_image() {
        return instruction_image;
    }

    public void setInstruction_image(ResourceEntity instruction_image) {
        this.instruction_image = instruction_image;
    }

    public boolean isDisplay_on_ar_list_page() {
        return display_on_ar_list_page;
    }

    public void setDisplay_on_ar_list_page(boolean display_on_ar_list_page) {
        this.display_on_ar_list_page = display_on_ar_list_page;
    }
    
    /**
     * Writes a JSON array using the short keys n, c, sn, it, ii and dol. fromDatabase reads the same
     * keys, so a rename must be made in both places. A null list gives "[]". An item whose write
     * throws is left out and the rest are still written.
     */
    public static String toDatabase(List<AREntity> items) {
        JSONArray list = new JSONArray();
        
        if (items != null) {
            for (AREntity item : items) {
                try {
                    JSONObject o = new JSONObject();
                    // id, sn and dol are always written; the other keys appear only when their
                    // value is non-null.
                    o.put("id", item.getId());
                    o.put("sn", item.getScene_number());
                    
                    if (item.getName() != null) {
                        o.put("n", item.getName());
                    }
                    
                    if (item.getCode() != null) {
                        o.put("c", item.getCode());
                    }
                    
                    if (item.getInstruction_text() != null) {
                        o.put("it", item.getInstruction_text());
                    }
                    
                    if (item.getInstruction_image() != null) {
                        // The image is nested as whatever ResourceEntity.toDatabase returns;
                        // fromDatabase reads it back with getString and hands it to
                        // ResourceEntity.fromDatabase.
                        o.put("ii", item.getInstruction_image().toDatabase());
                    }
                    
                    o.put("dol", item.isDisplay_on_ar_list_page());
                    
                    list.put(o);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                
            }
        }
        
        return list.toString();
    }

    /**
     * Rebuilds the list written by toDatabase, and a null string gives an empty list. Unlike the
     * writer, a failure here is not handled per item. A malformed string, an entry that is not an
     * object, or an entry without an integer id throws, and the outer catch ends the loop. The
     * list then holds only the items parsed before that point. Example: for [{"id":1},{"n":"x"}]
     * the result holds one item with id 1.
     */
    public static List<AREntity> fromDatabase(String dbItem) {
        List<AREntity> list = new ArrayList<AREntity>();
        
        try {
            if (dbItem != null) {
                JSONArray a = new JSONArray(dbItem);
                
                for (int i=0; i<a.length(); i++) {
                    JSONObject k = a.getJSONObject(i);
                    
                    AREntity item = new AREntity();
                    item.setId(k.getInt("id"));
                    
                    if (k.has("n")) {
                        item.setName(k.getString("n"));
                    }

                    if (k.has("c")) {
                        item.setCode(k.getString("c"));
                    }

                    // Only id is required; a string without sn or dol leaves the scene number at 0
                    // and the flag at false.
                    if (k.has("sn")) {
                        item.setScene_number(k.getInt("sn"));
                    }
                    
                    if (k.has("it")) {
                        item.setInstruction_text(k.getString("it"));
                    }
                    
                    if (k.has("ii")) {
                        item.setInstruction_image(ResourceEntity.fromDatabase(k.getString("ii")));
                    }
                    
                    if (k.has("dol")) {
                        item.setDisplay_on_ar_list_page(k.getBoolean("dol"));
                    }

                    list.add(item);
                }
            }
        } catch (Exception ex) {
            // The list was created before the try, so the caller gets a non-null list even after
            // an error.
            ex.printStackTrace();
        }
        
        return list;
    }
}
