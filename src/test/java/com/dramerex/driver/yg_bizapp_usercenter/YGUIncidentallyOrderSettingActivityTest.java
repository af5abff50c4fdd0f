/*
 * Walks a driver through the by-way order settings. The test opens the settings from the user
 * centre, turns go-home on, picks a place in the address picker, cancels an edit, sets the range
 * and saves. It then checks the request the backend received and that a fresh screen shows the
 * saved values. Each screen is built by hand from the intent the previous one started, and
 * activity results are delivered to the settings screen by hand.
 */
package com.dramerex.driver.yg_bizapp_usercenter;

import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;
import com.dramerex.driver.yg_bizapp_usercenter.driver.YGUDriverActivity;
import com.ralnoza.driver.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YGUIncidentallyOrderSettingActivityTest extends AppTestBase {

    @Test
    public void byWaySettingsSaveTheGoHomeAddressAndRangeSet() throws Exception {
        LoggedInDriver.login(backend, "13800000005");
        Location here = new Location("gps");
        here.setLatitude(39.99);
        here.setLongitude(116.47);
        // Sets the static current location before any screen opens, so the screens below start
        // with a known position.
        YGLLocationMananger.currentLocation = here;

        // the app's settings (as the launcher loads them) list the by-way row in the driver's user centre
        YGSAppDataManager.getInstance().checkAppData(null);
        waitFor(() -> YGSAppDataManager.getInstance().queryYGSUserCenterInfo() != null);
        YGSStartActivityManager.startUserCenter();
        YGUDriverActivity centre = Robolectric.buildActivity(YGUDriverActivity.class, LoggedInDriver.awaitStarted()).setup().get();
        ArrayList<View> row = new ArrayList<>();
        centre.getWindow().getDecorView().findViewsWithText(row, "顺路单设置", View.FIND_VIEWS_WITH_TEXT);
        // Walks up from the matching text view until some ancestor accepts the click, because the
        // listener sits on the row's item view rather than on the text.
        for (View v = row.get(0); !v.performClick(); v = (View) v.getParent()) ; // the row's item view takes the tap
        Intent started = LoggedInDriver.awaitStarted();
        assertEquals(YGUIncidentallyOrderSettingActivity.class.getName(), started.getComponent().getClassName());
        final YGUIncidentallyOrderSettingActivity settings =
                Robolectric.buildActivity(YGUIncidentallyOrderSettingActivity.class, started).setup().get();
        // the saved settings are shown: no home address yet
        waitFor(() -> "点击设置".contentEquals(((TextView) settings.findViewById(R.id.tv_gohome_content)).getText())
                && settings.findViewById(R.id.btn_confirm).isShown());
        assertFalse(settings.findViewById(R.id.error_iv).isShown()); // loaded: no retry picture

        // go-home on: the address picker opens; the driver searches and picks a place
        Switch goHome = settings.findViewById(R.id.sw_gohome);
        goHome.performClick();
        // Turning the switch on starts the picker for a result; the captured request is used later
        // to return the result to the settings screen.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        final YGUIncidentallyAddressActivity picker = Robolectric.buildActivity(YGUIncidentallyAddressActivity.class, pick.intent).setup().get();
        // Waits for the city label, because the picker fills it in after it starts.
        waitFor(() -> "北京".contentEquals(((TextView) picker.findViewById(R.id.tv_city)).getText()));
        ((EditText) picker.findViewById(R.id.et_search)).setText("望京");
        final RecyclerView found = picker.findViewById(R.id.rv_address);
        waitFor(() -> found.getAdapter() != null);
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        ((View) found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_address).getParent()).performClick(); // the row that shows the place
        assertTrue(picker.isFinishing());
        // Robolectric does not route activity results back by itself, so the picker's result code
        // and intent are handed to the settings screen here.
        shadowOf(settings).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("望京SOHO", ((TextView) settings.findViewById(R.id.tv_gohome_content)).getText().toString());

        // editing the home address and cancelling keeps the go-home switch on
        ((View) settings.findViewById(R.id.tv_gohome_content).getParent()).performClick(); // the row that shows the address
        pick = shadowOf(settings).getNextStartedActivityForResult();
        YGUIncidentallyAddressActivity edit = Robolectric.buildActivity(YGUIncidentallyAddressActivity.class, pick.intent).setup().get();
        assertTrue(LoggedInDriver.clickText(edit.getWindow().getDecorView(), "取消"));
        shadowOf(settings).receiveResult(pick.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(goHome.isChecked());

        ((com.android.jryghq.framework.ui.tickseekbar.TickSeekBar) settings.findViewById(R.id.tsb)).setProgress(5);
        assertTrue(LoggedInDriver.clickText(settings.getWindow().getDecorView(), "确定"));
        // Waits until the setting request carries homeStatus, which shows the save request has
        // reached the backend.
        waitFor(() -> backend.last("/v4/incidentally/setting").containsKey("homeStatus"));
        Map<String, String> saved = backend.last("/v4/incidentally/setting");
        assertEquals("1", saved.get("homeStatus"));
        assertEquals("0", saved.get("temporaryStatus"));
        // The POI id is that of the place picked from the first search result.
        assertEquals("B002", saved.get("homePoiId"));
        assertEquals("50", saved.get("rangeRange"));

        // the next visit shows what was saved
        final YGUIncidentallyOrderSettingActivity again =
                Robolectric.buildActivity(YGUIncidentallyOrderSettingActivity.class, new Intent()).setup().get();
        waitFor(() -> "望京SOHO".contentEquals(((TextView) again.findViewById(R.id.tv_gohome_content)).getText()));
        assertTrue(((Switch) again.findViewById(R.id.sw_gohome)).isChecked());
    }
}
