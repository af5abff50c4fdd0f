// Small working replacement for the AndBase-style AbPullToRefreshView: a FrameLayout around a list or
// scroll view; a pull down at the top refreshes, a pull up at the bottom loads more.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AbPullToRefreshView extends FrameLayout {
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private final TextView header, footer;
    private final int touchSlop;
    private boolean pullRefreshEnable = true, loadMoreEnable = true, refreshing, loading;
    private OnHeaderRefreshListener headerListener;
    private OnFooterLoadListener footerListener;
    private float downY;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(context, "正在刷新...", Gravity.TOP);
        footer = indicator(context, "正在加载...", Gravity.BOTTOM);
    }

    private TextView indicator(Context context, String text, int gravity) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setVisibility(GONE);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return v;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c != header && c != footer) return c;
        }
        return null;
    }

    private int direction(float dy) {
        if (refreshing || loading || Math.abs(dy) <= touchSlop) return 0;
        View c = content();
        if (dy > 0 && pullRefreshEnable && (c == null || !c.canScrollVertically(-1))) return 1;
        if (dy < 0 && loadMoreEnable && (c == null || !c.canScrollVertically(1))) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && direction(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // Nothing follows the finger while dragging: only the release counts, and it must pass
            // both 60 dp and the touch slop to start a refresh or a load. The library's view
            // instead drags its header or footer out with the pull.
            int dir = Math.abs(dy) > 60 * getResources().getDisplayMetrics().density ? direction(dy) : 0;
            if (dir > 0) {
                refreshing = true;
                header.setVisibility(VISIBLE);
                if (headerListener != null) headerListener.onHeaderRefresh(this);
            } else if (dir < 0) {
                loading = true;
                footer.setVisibility(VISIBLE);
                if (footerListener != null) footerListener.onFooterLoad(this);
            }
        }
        return true;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        footerListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void onHeaderRefreshFinish() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void onFooterLoadFinish() {
        loading = false;
        footer.setVisibility(GONE);
    }
}
