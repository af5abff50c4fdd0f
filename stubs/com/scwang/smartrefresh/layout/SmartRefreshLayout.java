// Small working replacement for SmartRefreshLayout: a FrameLayout around the content that turns a pull
// down at the top into a refresh and a pull up at the bottom into a load-more; ClassicsHeader/Footer
// children are shown over the content while busy.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The content never follows the finger. A pull only counts on release, when the finger has moved
 * more than 60 dp at the scroll edge, unlike SmartRefreshLayout, which drags the header and
 * content along and animates them back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private boolean enableRefresh = true, enableLoadMore = true;
    private boolean refreshing, loading, noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ClassicsHeader || child instanceof ClassicsFooter) {
            ((LayoutParams) child.getLayoutParams()).gravity =
                    (child instanceof ClassicsHeader ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
            updateIndicators();
        }
    }

    private void updateIndicators() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c instanceof ClassicsHeader) {
                c.setVisibility(refreshing ? VISIBLE : GONE);
            } else if (c instanceof ClassicsFooter) {
                ((ClassicsFooter) c).setText(loading ? "正在加载..." : "没有更多数据了");
                c.setVisibility(loading || (noMoreData && enableLoadMore) ? VISIBLE : GONE);
            }
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (!(c instanceof ClassicsHeader) && !(c instanceof ClassicsFooter)) return c;
        }
        return null;
    }

    /** 1 for a pull that may refresh, -1 for one that may load more, 0 otherwise. */
    private int direction(float dy) {
        if (refreshing || loading || Math.abs(dy) <= touchSlop) return 0;
        View c = content();
        if (dy > 0 && enableRefresh && (c == null || !c.canScrollVertically(-1))) return 1;
        if (dy < 0 && enableLoadMore && !noMoreData && (c == null || !c.canScrollVertically(1))) return -1;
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
            boolean far = Math.abs(dy) > 60 * getResources().getDisplayMetrics().density;
            int dir = direction(dy);
            if (far && dir > 0) startRefresh();
            else if (far && dir < 0) startLoadMore();
        }
        return true;
    }

    private void startRefresh() {
        refreshing = true;
        updateIndicators();
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        updateIndicators();
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) return false;
        main.post(new Runnable() {
            public void run() {
                if (enableRefresh && !refreshing && !loading) startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Hides the header at once, with none of the closing animation SmartRefreshLayout plays.
        refreshing = false;
        updateIndicators();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        updateIndicators();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateIndicators();
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        updateIndicators();
        return this;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        View c = content();
        if (c != null) c.setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }
}
