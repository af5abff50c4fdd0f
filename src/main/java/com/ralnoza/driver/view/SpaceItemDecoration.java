/*
 * Gives every row a top gap of space pixels, and only the row at the last adapter position an
 * equal bottom gap, so the list ends with the same margin it starts with.
 */
package com.ralnoza.driver.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表每行上方留出 space 像素，最后一行下方也留出同样的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = space;
        // A view with NO_POSITION, such as one being removed, never gets the bottom gap.
        outRect.bottom = position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1 ? space : 0;
    }
}
