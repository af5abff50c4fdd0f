/*
 * Reserves space above the first row of each group in getItemOffsets and draws headers over the
 * list in onDrawOver; both decide group starts through hasNewHeader. getHeaderView builds,
 * measures and lays out header views from the adapter's header holder methods once per header id
 * and keeps them in headerViews. The views are never attached to the RecyclerView, so drawHeader
 * paints them by translating the canvas.
 */
package com.dramerex.driver.yg_bizapp_usercenter.view.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dramerex.driver.yg_bizapp_usercenter.adapter.StickyRecyclerHeadersAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 竖直列表的分组头：每组第一行上方留出并画出组头，列表顶部始终画出当前组的组头，
 * 下一组的组头到达时把它顶上去。组头按 getHeaderId 缓存，数据整体变化后要 invalidateHeaders。
 * headerId 小于 0 的行没有组头。
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter adapter;
    private final Map<Long, View> headerViews = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    public void invalidateHeaders() {
        headerViews.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A row that starts a group gets a top inset equal to its header's height; rows reporting
        // NO_POSITION get none.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasNewHeader(position)) {
            outRect.set(0, getHeaderView(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        View stickyHeader = null;
        int stickyTop = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            // The first visible child that has a header decides the pinned header: the header of
            // that child's group.
            if (stickyHeader == null) {
                // 顶部的组头：贴在列表顶端，不超过本行上方的位置
                stickyHeader = getHeaderView(parent, position);
                // Example with header height 40 and top padding 0: a child with top 100 puts the
                // header at 60, just above its row, while a mid-group child with top 10 pins it at
                // 0.
                stickyTop = Math.max(parent.getPaddingTop(), child.getTop() - stickyHeader.getHeight());
                continue;
            }
            if (hasNewHeader(position)) {
                View header = getHeaderView(parent, position);
                int top = child.getTop() - header.getHeight();
                // When the next group's header would overlap the pinned one, the pinned header
                // moves up to end where the next begins; a pinned height of 40 at 0 and a next
                // header top of 25 give a pinned top of -15.
                if (top < stickyTop + stickyHeader.getHeight()) {
                    stickyTop = top - stickyHeader.getHeight();
                }
                drawHeader(canvas, parent, header, top);
            }
        }
        // The pinned header is drawn last so it covers whatever lies under it at the top.
        if (stickyHeader != null) {
            drawHeader(canvas, parent, stickyHeader, stickyTop);
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, View header, int top) {
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }

    private boolean hasNewHeader(int position) {
        long headerId = adapter.getHeaderId(position);
        // Example: ids 1, 1, 2 at positions 0 to 2 make positions 0 and 2 start groups, while a
        // negative id never does.
        return headerId >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != headerId);
    }

    @SuppressWarnings("unchecked")
    private View getHeaderView(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        // Rows sharing an id reuse one view, bound with whichever position first asked for it,
        // until invalidateHeaders empties the cache.
        View header = headerViews.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            // With an UNSPECIFIED parent spec, WRAP_CONTENT measures the header at its natural
            // height and a fixed height in its layout params is kept exactly; the width always
            // fills the list minus its side padding.
            int heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getHeight(),
                    View.MeasureSpec.UNSPECIFIED), 0, header.getLayoutParams().height);
            header.measure(widthSpec, heightSpec);
            // Laying out at the origin is needed because the header is drawn straight to the
            // canvas and never goes through a parent's layout pass.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerViews.put(headerId, header);
        }
        return header;
    }
}
