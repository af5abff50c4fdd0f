/*
 * A RecyclerView decoration that leaves a gap of a fixed number of pixels below every item except
 * the last and fills the gap with a solid color. getItemOffsets reserves the space, and onDraw
 * paints into it, inset by the RecyclerView's horizontal padding. Instances are made only through
 * the Builder, which defaults the height from the screen density.
 */
package com.ralnoza.driver.driver.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的横向分割线(最后一项下面不画)
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
    }

    private static boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // No adapter or no adapter position (such as a view being removed) is treated as last, so
        // no gap is reserved or drawn for it.
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) continue;
            // Adding translationY keeps the divider with its item while item animations move it.
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private int color = 0xFFDDDDDD;
        private int size;

        public Builder(Context context) {
            // Defaults to one dp truncated to whole pixels but never below 1: density 2.75 gives
            // 2, and 0.75 gives 1.
            size = (int) Math.max(1, context.getResources().getDisplayMetrics().density);
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
