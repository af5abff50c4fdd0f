/*
 * Runs on every list draw. It finds the nearest sticky-head row at or above the first laid-out
 * child, tells the container when that row changes, shows or hides the container, and computes how
 * far the next head row pushes it up. mStickyHeadPosition remembers the last position sent, so the
 * container rebinds only when the group changes. The adapter observer clears it, so a data change
 * forces a rebind on the next frame.
 */
package com.ralnoza.driver.view.sticklist;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 根据列表滚动位置驱动 StickyHeadContainer：显示第一个可见行所属分组的头，下一个分组头到达时把它顶上去
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer mStickyHeadContainer;
    private final int mStickyHeadType;
    /**
     * NO_POSITION means nothing has been sent yet, so the next head found always goes to the
     * container.
     */
    private int mStickyHeadPosition = RecyclerView.NO_POSITION;
    /**
     * The adapter the observer is registered on. It is tracked so that a swapped adapter is
     * unregistered before the new one is observed.
     */
    private RecyclerView.Adapter mObservedAdapter;
    // 数据变化后重新取一次吸顶头的内容
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mStickyHeadPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public StickyItemDecoration(StickyHeadContainer stickyHeadContainer, int stickyHeadType) {
        mStickyHeadContainer = stickyHeadContainer;
        mStickyHeadType = stickyHeadType;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Checked on every draw so a swapped adapter is caught; positions taken from the old
        // adapter are discarded.
        if (adapter != mObservedAdapter) {
            if (mObservedAdapter != null) {
                mObservedAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
            mObservedAdapter = adapter;
            mStickyHeadPosition = RecyclerView.NO_POSITION;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mDataObserver);
            }
        }
        // Child 0 is the first child in layout order; its adapter position is NO_POSITION while it
        // is being removed.
        int firstPosition = parent.getChildCount() > 0 ? parent.getChildAdapterPosition(parent.getChildAt(0)) : RecyclerView.NO_POSITION;
        // No adapter, no laid-out rows or a stale position hides the header. INVISIBLE rather than
        // GONE keeps its measured size.
        if (adapter == null || firstPosition == RecyclerView.NO_POSITION || firstPosition >= adapter.getItemCount()) {
            mStickyHeadPosition = RecyclerView.NO_POSITION;
            mStickyHeadContainer.setVisibility(View.INVISIBLE);
            return;
        }
        int headPosition = RecyclerView.NO_POSITION;
        // Walks back from the first row to the closest head row. Example: with heads at 0 and 5
        // and first row 7, headPosition becomes 5.
        for (int i = firstPosition; i >= 0; i--) {
            if (adapter.getItemViewType(i) == mStickyHeadType) {
                headPosition = i;
                break;
            }
        }
        // Rows above the first group have no header to show.
        if (headPosition == RecyclerView.NO_POSITION) {
            mStickyHeadPosition = RecyclerView.NO_POSITION;
            mStickyHeadContainer.setVisibility(View.INVISIBLE);
            return;
        }
        // Rebinding only on a change keeps the callback from running on every frame.
        if (headPosition != mStickyHeadPosition) {
            mStickyHeadPosition = headPosition;
            mStickyHeadContainer.onDataChange(headPosition);
        }
        mStickyHeadContainer.setVisibility(View.VISIBLE);

        // 下一个分组头进入吸顶区域时按重叠的高度把吸顶头推上去
        int offset = 0;
        // Later children are checked in order; only the first head row below child 0 can push.
        int headHeight = mStickyHeadContainer.getChildHeight();
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()
                    && adapter.getItemViewType(position) == mStickyHeadType) {
                // Example: a header height of 40 with the next head row's top at 25 gives an
                // offset of -15, shifting the header up 15 px. At a top of 40 or lower, the offset
                // stays 0.
                if (child.getTop() < headHeight) {
                    offset = child.getTop() - headHeight;
                }
                break;
            }
        }
        // Also called with 0, which resets an earlier push once no head row overlaps.
        mStickyHeadContainer.scrollChild(offset);
    }
}
