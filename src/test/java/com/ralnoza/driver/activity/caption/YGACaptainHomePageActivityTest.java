/*
 * Covers the captain home after a loginType 2 sign-in, where the waiting count must cover only the
 * signed-in vendor's orders and each tab of the order list must show its own orders. It also
 * checks the words on the not-joined home page and the join page after a loginType 1 sign-in.
 * Orders are seeded with another test's order helper and tagged with a vendor, and one other
 * vendor's order must be left out. The ids and shown helpers turn seeded order numbers and visible
 * rows into lists of order ids that can be compared directly.
 */
package com.ralnoza.driver.activity.caption;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.ralnoza.driver.activity.caption.order.list.YGACaptionOrderListActivity;
import com.ralnoza.driver.activity.joinhome.YGAAsapJoinedActivity;
import com.ralnoza.driver.activity.joinhome.YGANotJoinedHomePageActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivityTest.order;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class YGACaptainHomePageActivityTest extends AppTestBase {

    /** A driver the stand-in holds, signed in through the app's login screens. */
    public static Map<String, Object> loginAs(String mobile, int loginType) throws Exception {
        return LoggedInDriver.login(backend, mobile, loginType);
    }

    @Test
    public void captainHomeCountsTheWaitingTripsAndEachTabOfTheListShowsItsOwn() throws Exception {
        loginAs("13900000201", 2);
        // per tab of the captain's list: waiting for a driver, dispatched, finished, cancelled
        String[][] tabs = {{"C201-2", "C201-1"}, {"C201-3"}, {"C201-4"}, {"C201-5"}};
        String[] drivers = {null, null, "13900000202", "13900000202", null};
        int[] statuses = {2, 2, 4, 8, 9};
        // The arrays are read in step: order C201-(i+1) gets drivers[i] and statuses[i], and day
        // i+1. Worked: C201-1 and C201-2 have status 2 and no driver, so they form the first tab,
        // with the later day listed first; C201-3 has status 4 and a driver and forms the second
        // tab.
        for (int i = 0; i < 5; i++) {
            order("C201-" + (i + 1), drivers[i], statuses[i], "2030-01-0" + (i + 1) + " 09:00:00").put("vendor", "13900000201");
        }
        // This waiting order belongs to another vendor, so the home count must stay at two.
        order("C299-1", null, 2, "2030-01-01 09:00:00").put("vendor", "13900000299");
        YGSStartActivityManager.startCaptainHomePageActivity();
        ActivityController<YGACaptainHomePageActivity> home = Robolectric.buildActivity(YGACaptainHomePageActivity.class, nextStarted()).setup();
        TextView waiting = home.get().findViewById(R.id.tv_wait_service_order_number);
        // "(2)" is the two waiting orders of the signed-in vendor, C201-1 and C201-2.
        waitFor(() -> "(2)".equals(waiting.getText().toString()));
        home.get().findViewById(R.id.sl_wait_service_order).performClick();
        YGACaptionOrderListActivity trips = Robolectric.buildActivity(YGACaptionOrderListActivity.class, nextStarted()).setup().get();
        RecyclerView list = trips.findViewById(R.id.rl_order_list);
        waitFor(() -> ids(tabs[0]).equals(shown(list)));
        // The home count must equal the number of order rows the first tab shows.
        assertEquals("(" + shown(list).size() + ")", waiting.getText().toString());
        TextView status = trips.findViewById(R.id.tv_order_status);
        for (int tab = 1; tab < 4; tab++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // the drop-down's closing animation ends
            status.performClick();
            // The tab names sit in the latest popup window's list, and clicking position tab
            // selects the tab with that index in the order given above.
            ListView names = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
            names.performItemClick(null, tab, tab);
            String[] own = tabs[tab];
            waitFor(() -> ids(own).equals(shown(list)));
        }
        // The home screen, held as a controller, is taken through pause, stop and destroy before
        // the test ends.
        home.pause().stop().destroy();
    }

    private static List<String> ids(String[] orderNos) {
        List<String> ids = new ArrayList<>();
        // Order numbers map to the order_id in backend.orders, turned into strings so they compare
        // with the text the rows show.
        for (String no : orderNos) ids.add(String.valueOf(backend.orders.get(no).get("order_id")));
        return ids;
    }

    /** The order ids the list shows, in order (date heads left out). */
    private static List<String> shown(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Returns null while any row is not yet laid out, so the equals check in waitFor fails
            // and polling goes on rather than comparing a partial list.
            if (row == null) return null;
            // Only view type 1 rows hold an order id; the other rows are skipped.
            if (row.getItemViewType() == 1) ids.add(((TextView) row.itemView.findViewById(R.id.tv_order_id)).getText().toString());
        }
        return ids;
    }

    @Test
    public void notJoinedHomeAndJoinPageShowTheirWords() throws Exception {
        // loginType 1 is the sign-in after which the not-joined home page is started.
        loginAs("13900000203", 1);
        YGSStartActivityManager.startNotJoinedHomePageActivity();
        YGANotJoinedHomePageActivity home = Robolectric.buildActivity(YGANotJoinedHomePageActivity.class, nextStarted()).setup().get();
        assertEquals("个人中心", ((TextView) home.findViewById(R.id.iv_user_center)).getText().toString());
        TextView join = home.findViewById(R.id.tv_joined);
        assertEquals("加入我们", join.getText().toString());
        join.performClick();
        YGAAsapJoinedActivity joined = Robolectric.buildActivity(YGAAsapJoinedActivity.class, nextStarted()).setup().get();
        assertEquals("成为司机", ((TextView) joined.findViewById(R.id.cv_driver_joined)).getText().toString());
        assertEquals("成为车主", ((TextView) joined.findViewById(R.id.cv_vendor_joined)).getText().toString());
        assertEquals("返回", ((TextView) joined.findViewById(R.id.iv_back)).getText().toString());
    }
}
