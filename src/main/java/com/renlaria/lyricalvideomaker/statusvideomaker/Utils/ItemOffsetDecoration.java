package com.renlaria.lyricalvideomaker.statusvideomaker.Utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same offset, in pixels, on all four sides.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their offset, so the gap between them is twice the value.
        // For example, 8 px gives 16.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
