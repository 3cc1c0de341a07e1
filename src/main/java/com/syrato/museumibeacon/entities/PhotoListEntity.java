package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a list of photos through a Bundle. The list is kept as given, so it must be a
 * serializable one such as an ArrayList.
 */
public class PhotoListEntity implements Serializable {
    private List<PhotoEntity> list;

    public PhotoListEntity(List<PhotoEntity> list) {
        this.list = list;
    }

    public List<PhotoEntity> getList() {
        return list;
    }
}
