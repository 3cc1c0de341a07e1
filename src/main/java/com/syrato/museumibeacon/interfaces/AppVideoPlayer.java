/*
 * Plays a single video from a start position, or a list of videos beginning at the selected index.
 */
package com.syrato.museumibeacon.interfaces;

import com.syrato.museumibeacon.entities.AppVideoEntity;

import java.util.List;

public interface AppVideoPlayer {

    void playVideo(AppVideoEntity video, int start);

    void playVideo(List<AppVideoEntity> videos, int selected);
}
