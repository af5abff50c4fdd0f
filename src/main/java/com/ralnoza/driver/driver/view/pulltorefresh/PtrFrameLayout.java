/*
 * Wraps a scrolling content view to add pull-down refresh and a load-more trigger at the end of
 * the list. A downward drag past the touch slop, made while the content is at its top, is
 * intercepted. It moves the content and a text header down by half the finger distance. Releasing
 * far enough calls the handler's onRefreshBegin, and refreshComplete slides everything back.
 * Scrolling a RecyclerView inside the content to its end calls loadMore once, until
 * loadMoreComplete clears the flag. Load-more is refused while a refresh is running.
 */
package com.ralnoza.driver.driver.view.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新 + 滑到底部加载更多的容器; 第一个子控件为内容
 */
public class PtrFrameLayout extends FrameLayout {

    public interface LoadMoreHandler {
        void loadMore();
    }

    private View content;
    private final TextView header;
    /**
     * Height of the header and the pull distance needed to refresh: 50dp, which is 100px at
     * density 2.0.
     */
    private final int headerHeight;
    private final int touchSlop;
    private PtrDefaultHandler ptrHandler;
    private LoadMoreHandler loadMoreHandler;
    private boolean loadMoreEnable;
    /**
     * Set when loadMore is called and cleared only by loadMoreComplete, so scrolling to the bottom
     * again does nothing in the meantime.
     */
    private boolean loadingMore;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xFF999999);
        header.setVisibility(INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only for layouts inflated from XML; if the view is built in code, content stays
        // null and pulling is never allowed. The content is taken before the header is inserted at
        // index 0, so the content must be the first child in the layout and the header is drawn
        // beneath it.
        if (getChildCount() > 0) content = getChildAt(0);
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        RecyclerView recyclerView = findRecyclerView(content);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // dy > 0 limits the check to downward scrolling, and canScrollVertically(1) is
                    // false once the list is at its end.
                    if (dy > 0 && !rv.canScrollVertically(1)) tryLoadMore();
                }
            });
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tryLoadMore() {
        if (loadMoreEnable && !loadingMore && !refreshing && loadMoreHandler != null) {
            loadingMore = true;
            loadMoreHandler.loadMore();
        }
    }

    public void setPtrHandler(PtrDefaultHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    /**
     * 加载更多结束; hasMore 为 false 时不再触发加载更多
     */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        loadMoreEnable = hasMore;
    }

    /**
     * 代码触发一次刷新
     */
    public void autoRefresh() {
        if (!refreshing) startRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        // Clearing refreshing also lets load-more fire again.
        moveTo(0);
    }

    private void startRefresh() {
        refreshing = true;
        moveTo(headerHeight);
        header.setText("正在刷新...");
        if (ptrHandler != null) ptrHandler.onRefreshBegin(this);
    }

    /**
     * At offset 0 the header sits fully above the top edge and is hidden. At offset headerHeight
     * it rests exactly at the top, with the content pushed down by its height.
     */
    private void moveTo(float offset) {
        if (content != null) content.setTranslationY(offset);
        header.setTranslationY(offset - headerHeight);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    private boolean canPull() {
        return !refreshing && content != null
                && (ptrHandler == null || ptrHandler.checkCanDoRefresh(this, content));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragging is true this returns true for the rest of the gesture, so the
                // child receives a cancel and later events go to onTouchEvent.
                if (ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 列表为空等没有子控件接收按下时, 由这里接收后续事件
                downY = ev.getY();
                // Returning canPull() decides whether this view keeps receiving the rest of the
                // gesture.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Until the slop is passed, moves are consumed without moving anything.
                    if (ev.getY() - downY > touchSlop && canPull()) dragging = true;
                    else return true;
                }
                // Half the finger distance, never negative. At density 2.0 a 120px drag gives
                // 60px, short of the 100px header, so the hint reads 下拉刷新; a 200px drag reaches
                // the header height.
                float offset = Math.max(0, (ev.getY() - downY) / 2);
                moveTo(offset);
                header.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a real ACTION_UP whose halved distance reaches headerHeight starts a
                    // refresh. A cancel or a short pull snaps back to 0.
                    boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (ev.getY() - downY) / 2 >= headerHeight;
                    if (release) startRefresh();
                    else moveTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
