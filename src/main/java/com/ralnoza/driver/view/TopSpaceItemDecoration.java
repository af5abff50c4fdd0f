/*
 * Sets only the top offset: the row at adapter position 0 gets firstTop, and every other row,
 * including one with NO_POSITION, gets space.
 */
package com.ralnoza.driver.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表行间距：第一行上方留 firstTop 像素，其余每行上方留 space 像素
 */
public class TopSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int firstTop;

    public TopSpaceItemDecoration(int space, int firstTop) {
        this.space = space;
        this.firstTop = firstTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with space 10 and firstTop 20, row 0 starts 20 px down and the rows below it
        // are 10 px apart.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? firstTop : space;
    }
}
