package com.syrato.museumibeacon.effect;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the divider size between neighbouring items: before each item but the first,
 * to the left in a horizontal list and above in a vertical one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private final int size;
	private final boolean horizontal;

	public DividerItemDecoration(float size, boolean horizontal) {
		// Rounded to whole pixels; a 0.5px dimension gives 1.
		this.size = Math.round(size);
		this.horizontal = horizontal;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (parent.getChildAdapterPosition(view) <= 0) {
			return;
		}
		if (horizontal) {
			outRect.left = size;
		} else {
			outRect.top = size;
		}
	}
}
