/*
 * FrameLayout overlay whose first child is the floating header. StickyItemDecoration calls
 * onDataChange when the group changes, and the registered DataCallback rebinds the child; the
 * decoration then calls scrollChild on every frame to push the child up. getChildHeight gives the
 * decoration the height used for that push.
 */
package com.ralnoza.driver.view.sticklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 列表上方悬浮的吸顶头容器，内容是布局里的唯一子View；StickyItemDecoration 告诉它当前分组和上推距离
 */
public class StickyHeadContainer extends FrameLayout {

    private DataCallback mDataCallback;

    public StickyHeadContainer(Context context) {
        this(context, null);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 吸顶头只负责显示，点击穿透到列表
        setClickable(false);
    }

    public void setDataCallback(DataCallback dataCallback) {
        mDataCallback = dataCallback;
    }

    /**
     * 当前吸顶的分组头在列表中的位置变化时调用
     */
    public void onDataChange(int stickyHeadPosition) {
        // Without a callback, group changes are dropped and the header keeps its old content.
        if (mDataCallback != null) {
            mDataCallback.onDataChange(stickyHeadPosition);
        }
    }

    /**
     * 下一个分组头顶上来时把内容上推 offset（负数）像素，0 为复位
     */
    public void scrollChild(int offset) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            // Translation only moves the drawn child; the container's own bounds do not change.
            child.setTranslationY(offset);
        }
    }

    public int getChildHeight() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // With no child, the container's own height stands in.
        return child != null ? child.getHeight() : getHeight();
    }

    public interface DataCallback {
        void onDataChange(int position);
    }
}
