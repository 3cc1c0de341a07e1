/*
 * Queries beacon proximity: sets of nearby item, level and section ids, the closest app and
 * section ids, per-id nearness checks, and whether the user is in the museum.
 */
package com.syrato.museumibeacon.interfaces;

import java.util.Set;

public interface AppBeacons {
    Set<Integer> getItemsNearMe();
    Set<Integer> getLevelsNearMe();
    Set<Integer> getSectionNearMe();
    long getClosestApp();
    int getClosestHomeSectionLocationId();
    int getClosestSiteSectionId();
    boolean isItemNearMe(int roomId);
    boolean isLevelsNearMe(int levelId);
    boolean isSectionNearMe(int sectionId);
    boolean isInMuseum();

}
