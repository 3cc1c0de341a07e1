/*
 * Holds a named attribute with a short description and an optional icon, and converts lists of
 * them to and from a JSON array with the keys n, d and i. The icon is nested as the output of
 * ResourceEntity.toDatabase and read back through ResourceEntity.fromDatabase.
 */
package com.syrato.museumibeacon.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttributeEntity {
    private String name;
    private String short_description;
    private ResourceEntity icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public ResourceEntity getIcon() {
        return icon;
    }

    public void setIcon(ResourceEntity icon) {
        this.icon = icon;
    }

    public static String toDatabase(List<AttributeEntity> list) {
        JSONArray a = new JSONArray();

        if (list != null) {
            for (AttributeEntity item : list) {
                JSONObject o = new JSONObject();

                try {
                    // org.json drops a key whose value is null, so a null name or description is
                    // simply absent from the output.
                    o.put("n", item.name);
                    o.put("d", item.short_description);

                    if (item.icon != null) {
                        o.put("i", item.icon.toDatabase());
                    }

                    a.put(o);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

        return a.toString();
    }

    /**
     * Null, empty or unparsable input gives an empty list. Errors inside one entry are caught for
     * that entry alone, and the entry is still added with whatever fields were read before the
     * error. A non-object element therefore becomes an attribute with all fields null rather than
     * being skipped.
     */
    public static ArrayList<AttributeEntity> listFromDatabase(String json) {
        ArrayList<AttributeEntity> attributes = new ArrayList<AttributeEntity>();

        if (json != null && json.length() > 0) {
            try {
                JSONArray a = new JSONArray(json);

                for (int i=0;i<a.length(); i++) {
                    AttributeEntity item = new AttributeEntity();

                    try {
                        JSONObject o = a.getJSONObject(i);

                        if (o.has("n")) {
                            item.name = o.getString("n");
                        }

                        if (o.has("d")) {
                            item.short_description = o.getString("d");
                        }

                        if (o.has("i")) {
                            item.icon = ResourceEntity.fromDatabase(o.getString("i"));
                        }
                    } catch (Exception ex) {}

                    attributes.add(item);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return attributes;
    }
}
