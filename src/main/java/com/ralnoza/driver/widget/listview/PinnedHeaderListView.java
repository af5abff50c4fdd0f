/*
 * ListView that draws one extra header view over its top edge, filled by the adapter with the
 * title of the section holding the first visible row. The header is measured and laid out with the
 * list but is never added as a child, and dispatchDraw draws it after the rows while headerVisible
 * is set. configureHeaderView runs from onLayout and from the adapter's onScroll. It asks the
 * adapter for a state, then places the header at the top, shifts it up by its overlap with the
 * next section, or hides it.
 */
package com.ralnoza.driver.widget.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：当前分组的标题固定在顶部，下一分组到达时把它顶上去。
 * The adapter implements PinnedHeaderAdapter and calls configureHeaderView from its onScroll.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * States returned by getPinnedHeaderState. Any value other than VISIBLE or PUSHED_UP hides the
     * header.
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        /** 把 position 所在分组的标题填到 header 上 */
        void configurePinnedHeader(View header, int position);
    }

    private PinnedHeaderAdapter pinnedAdapter;
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            // A header inflated without a parent has no layout params, and measureChild needs
            // them, so a full-width, wrap-content pair is supplied.
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The fading edge length is set to zero so that no fade band is drawn at the top,
            // where the header sits.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any adapter that does not implement the interface clears pinnedAdapter, so
        // configureHeaderView stops updating the header.
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs, so a MATCH_PARENT header takes the
            // list's width.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Each layout resets the header to the top before configureHeaderView may move it up
            // again.
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** 按第一个可见行刷新顶部标题 */
    public void configureHeaderView(int position) {
        if (headerView == null || pinnedAdapter == null) {
            return;
        }
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                pinnedAdapter.configurePinnedHeader(headerView, position);
                // layout is called only when the top actually differs, so scroll callbacks that
                // change nothing do not lay the header out again.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                // first is the first visible row, which in this state is the last row of its
                // section. With no child, the header stays at 0.
                int bottom = first == null ? headerHeight : first.getBottom();
                // Example: with headerHeight 40 and a first-row bottom of 25, y is -15, so the
                // header slides up 15 px as the next section arrives. A bottom of 40 or more keeps
                // y at 0.
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                pinnedAdapter.configurePinnedHeader(headerView, position);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            default:
                headerVisible = false;
                break;
        }
        // The header is not a child, so the list is invalidated explicitly to redraw it in its new
        // place or state.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // The header is drawn after the rows so it covers them. getDrawingTime gives it the
            // same frame time the rows use.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
