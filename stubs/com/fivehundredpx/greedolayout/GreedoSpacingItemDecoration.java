// Stand-in for greedo-layout's com.fivehundredpx.greedolayout.GreedoSpacingItemDecoration (not
// served by any registry here). Written from its caller, PhotosGreedoGalleryFragment. Every photo
// gives up half the spacing on each side of its cell, so neighbouring photos are the spacing apart
// (across and down) and the outer edges keep half of it.
package com.fivehundredpx.greedolayout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GreedoSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GreedoSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = spacing / 2;
        outRect.set(half, half, spacing - half, spacing - half);
    }
}
