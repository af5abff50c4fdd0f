/*
 * Robolectric tests cover the fleet's driver management screens. In the first test, a driver is
 * added with a picked car brand, given an ID-card photo through the album and crop results, and
 * saved. The test then lists the driver, checks paging when offline and online, allows every
 * driver to grab orders, and runs a search that finds nothing. The second test covers two refused
 * adds. The helpers addForm, pullUp and firstRow fill the add form, trigger a load-more, and read
 * the first list row.
 */
package com.ralnoza.driver.driver.activity.driver.carmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.driver.yg_bizapp_usercenter.LoggedInDriver;
import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.Captain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import backend.BackendStandIn;
import backend.VendorRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverCarManagerActivityTest extends AppTestBase {

    /**
     * Adds a driver, uploads an ID-card photo from a file, saves; "saved" shows only after the stand-in's success. The list
     * then shows the driver with the brand picked, and all its drivers are allowed to grab orders.
     */
    @Test
    public void addedDriverGetsPhotoAndIsSavedThenListedAndAllowedToGrab() throws Exception {
        // A single brand is offered under model "1", 大众 with CarBaseId 36, which the add form
        // later picks.
        VendorRoutes.carModels.put("1", Collections.singletonList(BackendStandIn.map("CarBaseId", "36", "CarName", "大众", "CarModelId", "1")));
        Captain.signIn(backend);
        DriverCarManagerActivity manager = Robolectric.buildActivity(DriverCarManagerActivity.class).setup().get();
        manager.findViewById(R.id.driver_btn_add_driver_car).performClick();
        // The add form is built from the intent the add button started.
        DriverAddDriverActivity add = addForm(nextStarted(), "13800008101");
        add.findViewById(R.id.driver_add_car_btn_add).performClick();
        waitFor(add::isFinishing);
        Map<String, String> sent = backend.last("/CarVendor/AddDriver");
        assertEquals("钱七", sent.get("Name"));
        // The brand id from the picker result is what gets sent.
        assertEquals("36", sent.get("CarBaseId"));

        Intent second = nextStarted();
        assertEquals(DriverAddCarSecondStepActivity.class.getName(), second.getComponent().getClassName());
        DriverAddCarSecondStepActivity step = Robolectric.buildActivity(DriverAddCarSecondStepActivity.class, second).setup().get();
        // The second step waits both for the driver detail request and for the ID label to be
        // filled.
        waitFor(() -> backend.last("/CarVendor/DriverDetail") != null && ((TextView) step.findViewById(R.id.driver_shen_fen_zheng_zheng_mian_tv)).length() > 0);
        ImageView idFront = step.findViewById(R.id.driver_add_car_second_step_iv_card_zheng_mian);
        // The photo slot must be visible, have an image and be laid out before it can be clicked.
        assertTrue(idFront.isShown() && idFront.getDrawable() != null && idFront.getWidth() > 0);
        idFront.performClick();
        // Choosing the album from the popup starts the album request that is answered below.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_driver_wo_de_xiang_ce).performClick();
        File photo = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The file holds text bytes, not an image; only its Uri is passed on.
            out.write("ID card front".getBytes("UTF-8"));
        }
        ShadowActivity.IntentForResult album = shadowOf(step).getNextStartedActivityForResult();
        // The album answer is followed by a crop request, and both must be answered in this order.
        shadowOf(step).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(step).getNextStartedActivityForResult();
        shadowOf(step).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The front-side upload is sent with TypeId "3".
        assertEquals("3", backend.last("/CarVendor/UploadDriverCredentials").get("TypeId"));

        step.findViewById(R.id.driver_add_car_second_step_btn_add).performClick();
        waitFor(step::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving sends a state change, and the toast is read only after the step screen finishes.
        assertNotNull(backend.last("/CarVendor/SaveState"));

        Intent listed = nextStarted();
        assertEquals(DriverCarManagerActivity.class.getName(), listed.getComponent().getClassName());
        DriverCarManagerActivity list = Robolectric.buildActivity(DriverCarManagerActivity.class, listed).setup().get();
        ExpandableListView drivers = list.findViewById(R.id.driver_car_listview);
        waitFor(() -> drivers.getExpandableListAdapter().getGroupCount() == 1);
        // The brand chosen in the form appears on the first child row.
        assertEquals("大众", firstRow(drivers, R.id.driver_car_manager_car_brand_tv));
        // a pull up without network loads nothing; the next one, online, asks for page 2, which lists none of the drivers again
        ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be restored after the offline pull.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network is what makes the pull count as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        pullUp(drivers);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(network).setActiveNetworkInfo(online);
        pullUp(drivers);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());  // 正在加载
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The online pull asks for page 2, since page 1 is already loaded.
        assertEquals("2", backend.last("/CarVendor/CarManagerList").get("pageIndex"));
        // Page 2 adds nothing, so the single group remains.
        assertEquals(1, drivers.getExpandableListAdapter().getGroupCount());
        list.findViewById(R.id.view_header_right_txt).performClick();  // 编辑
        list.findViewById(R.id.view_header_right_txt).performClick();  // 全选
        // The button is found by its text and clicked; the call returns true only if such a view
        // was clicked.
        assertTrue(LoggedInDriver.clickText(list.getWindow().getDecorView(), "允许抢单"));
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once allowed, the row's button offers the opposite action.
        assertEquals("禁止抢单", firstRow(drivers, R.id.button1));
        // a search after the pull up lists its matches from the first page: none here
        EditText search = list.findViewById(R.id.et_driver_name_search);
        search.setText("无此人");
        search.requestFocus();
        // Without this, the Enter key would not reach the search field as the focused view.
        shadowOf(list).setCurrentFocus(search);  // Robolectric tracks the focused view apart from the window
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The search replaces the list and starts again from page 1, so no group remains.
        waitFor(() -> drivers.getExpandableListAdapter().getGroupCount() == 0);
    }

    private static void pullUp(ExpandableListView drivers) {
        // This scrolls down by half the list height at a time, at most 10 times, until the list
        // cannot scroll further.
        for (int i = 0; i < 10 && drivers.canScrollVertically(1); i++) drivers.scrollListBy(drivers.getHeight() / 2);
        // The touch events go to the list's parent, which handles the pull.
        View pull = (View) drivers.getParent();
        // Down at y 600, then a move and release at y 100: a 500-pixel upward drag at x 50.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        }
    }

    /** An add without a brand is stopped on the form; one with a mobile the stand-in already holds is refused. */
    @Test
    public void refusedAddKeepsTheForm() throws Exception {
        Captain.signIn(backend);
        DriverAddDriverActivity bare = Robolectric.buildActivity(DriverAddDriverActivity.class).setup().get();
        ((EditText) bare.findViewById(R.id.driver_add_car_et_name)).setText("钱七");
        ((EditText) bare.findViewById(R.id.driver_add_car_et_phone)).setText("13800008102");
        bare.findViewById(R.id.driver_add_car_btn_add).performClick();
        // The brand check runs synchronously on the click, so no waiting is needed.
        assertEquals("请选择车辆品牌", ShadowToast.getTextOfLatestToast());
        // This mobile is already registered, so the server refuses the add.
        DriverAddDriverActivity add = addForm(new Intent(), "13900007001");
        add.findViewById(R.id.driver_add_car_btn_add).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    private static String firstRow(ExpandableListView list, int view) {
        // This reads the first child of the first group; the list must have at least one group
        // with a child.
        return ((TextView) list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(view)).getText().toString();
    }

    /**
     * This fills the name, phone and plate, then picks the brand by answering the picker's request
     * with result code 5.
     */
    private DriverAddDriverActivity addForm(Intent start, String mobile) {
        DriverAddDriverActivity add = Robolectric.buildActivity(DriverAddDriverActivity.class, start).setup().get();
        ((EditText) add.findViewById(R.id.driver_add_car_et_name)).setText("钱七");
        ((EditText) add.findViewById(R.id.driver_add_car_et_phone)).setText(mobile);
        ((EditText) add.findViewById(R.id.driver_add_car_et_car_num)).setText("津B12345");
        add.findViewById(R.id.driver_add_car_tv_car_brand).performClick();
        ShadowActivity.IntentForResult brand = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(brand.intent, 5, new Intent().putExtra("CarName", "大众").putExtra("CarBaseId", "36"));
        // The brand label only has to contain the name, not equal it.
        assertTrue(((TextView) add.findViewById(R.id.driver_add_car_tv_car_brand)).getText().toString().contains("大众"));
        return add;
    }
}
