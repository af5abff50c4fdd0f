/*
 * ListView that adds two flags, pullRefreshEnable and pullLoadEnable, set through their setters.
 * Its scrolling, layout and drawing are all inherited from ListView.
 */
package com.ralnoza.driver.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可开关下拉刷新、上拉加载的列表；两者关闭时即普通列表
 */
public class XListView extends ListView {

    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }
}
