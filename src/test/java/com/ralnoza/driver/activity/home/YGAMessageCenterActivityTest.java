/*
 * Tests that the message center shows a first page of ten messages. On a pull-up at the bottom it
 * asks for the next page, using the cursor from the first reply, and appends the remaining
 * messages.
 */
package com.ralnoza.driver.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.CaptainRoutes;

import static backend.BackendStandIn.map;
import static com.ralnoza.driver.activity.caption.YGACaptainHomePageActivityTest.loginAs;
import static org.junit.Assert.assertEquals;

public class YGAMessageCenterActivityTest extends AppTestBase {

    @Test
    public void messageListLoadsTenThenPagesOnWithTheServersCursor() throws Exception {
        loginAs("13900000202", 3);
        List<Map<String, Object>> messages = new ArrayList<>();
        // Twelve messages make one full page of ten, with two left over for the second page.
        for (int i = 0; i < 12; i++) messages.add(map("title", "消息" + i, "content", "内容", "date", "2024-05-01"));
        CaptainRoutes.messages.put("13900000202", messages);
        Activity center = Robolectric.buildActivity(YGAMessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YGAMessageCenterActivity.class)).setup().get();
        RecyclerView list = center.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        // Waits until the list cannot scroll further down, so the pull below starts from the
        // bottom.
        waitFor(() -> !list.canScrollVertically(1));
        SmartRefreshLayout pull = center.findViewById(R.id.refreshLayout);
        // The gesture presses at y 600, moves to 100 and releases there: a 500 pixel upward drag
        // at x 50, which the refresh layout takes as a pull-up to load more.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        }
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The second request's next value is "10", the number of messages already loaded, so the
        // second page starts after the first ten.
        assertEquals("10", backend.last("/v4/messages").get("next"));
    }
}
