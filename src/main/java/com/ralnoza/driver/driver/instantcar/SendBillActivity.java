/*
 * Lets a driver see an order's total fee, add optional road and parking fees, and send the bill by
 * sliding a control. The orderId from the intent drives two network calls: requestOrderInfo fills
 * the fee display, and sendBill posts the extra fees and, on a non-null response, opens the order
 * detail screen and closes this one. The header menu can call customer service once the phone
 * permission is granted through PermissionGen with request code 100. The header back button and
 * the back key both go to the order list rather than the previous screen.
 */
package com.ralnoza.driver.driver.instantcar;

import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.webview.WebViewActivity;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.NormalDriverMyOrderListActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.InstantOrderDetailBean;
import com.ralnoza.driver.driver.bean.InstantOrderDetailModel;
import com.ralnoza.driver.driver.instantcar.filter.NumRangeInputFilter;
import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;
import com.ralnoza.driver.driver.instantcar.model.Location;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialogCancelAble;
import com.ralnoza.driver.driver.view.popupmenu.PopupMenu;
import com.ralnoza.driver.driver.view.scrollview.CustomSlideToUnlockView;

import java.util.HashMap;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.litepal.crud.DataSupport;

/**
 * 发送账单
 */
public class SendBillActivity extends BaseActivity {
    private TextView view_header_back;
    private TextView view_header_right_txt;
    private TextView view_header_content;

    private TextView tv_money;
    private TextView tv_look_detail;
    private CustomSlideToUnlockView btn_sliding;

    private EditText et_road_fee;
    private EditText et_park_fee;

    /**
     * Sent with both requests and passed to the detail screen; stays 0 when the intent is null or
     * carries no extra.
     */
    private int orderId;
    /**
     * One loading dialog shared by both requests; each callback dismisses it on success and on
     * error.
     */
    private CustomDialogCancelAble dialog;
    private RequestQueue requestQueue;
    private PopupMenu popupMenu;


    @Override
    public int getContentViewId() {
        return R.layout.activity_send_bill;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            // The default of 0 is sent as is, so a missing extra still produces requests for order
            // 0.
            orderId = intent.getIntExtra("orderId", 0);
        }
    }

    @Override
    public void initView() {
        view_header_back = (TextView) findViewById(R.id.view_header_back);
        view_header_right_txt = (TextView) findViewById(R.id.view_header_right_txt);
        view_header_content = (TextView) findViewById(R.id.view_header_content);

        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_look_detail = (TextView) findViewById(R.id.tv_look_detail);
        btn_sliding = (CustomSlideToUnlockView) findViewById(R.id.btn_sliding);

        et_road_fee = (EditText) findViewById(R.id.et_road_fee);
        et_park_fee = (EditText) findViewById(R.id.et_park_fee);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        view_header_right_txt.setOnClickListener(this);
        tv_look_detail.setOnClickListener(this);

        // Sending is triggered only by completing the slide, not by a click; both request
        // callbacks reset the slider so it can be used again.
        btn_sliding.setmCallBack(new CustomSlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                sendBill();
            }

            @Override
            public void onSlide(int dis) {
            }
        });

        btn_sliding.setText("发送账单给乘客");

        // Both fee fields get the same input filter, so whatever they hold when sent has passed
        // it.
        et_park_fee.setFilters(new InputFilter[]{new NumRangeInputFilter()});
        et_road_fee.setFilters(new InputFilter[]{new NumRangeInputFilter()});
    }

    @Override
    public void initData() {
        view_header_content.setText("发送账单");
        view_header_right_txt.setVisibility(View.VISIBLE);
        view_header_right_txt.setText("更多");

        // The dialog and request queue are created here, and both request methods use them, so
        // they must exist before any request is made.
        dialog = new CustomDialogCancelAble(activity);
        requestQueue = GlobalVariable.getInstance().getRequestQueue();

        popupMenu = new PopupMenu(this);

        //清空数据库
        DataSupport.deleteAll(Location.class);
    }

    @Override
    public void requestNetwork() {
        requestOrderInfo();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back:
                back();
                break;
            case R.id.view_header_right_txt:
                popupMenu.showLocation(R.id.view_header_right_txt);
                // The listener is attached again on every tap and replaces the previous one; only
                // the item whose text equals the first-option label acts.
                popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    @Override
                    public void onClick(final PopupMenu.MENUITEM menuitem, String str) {
                        if (str.equals("选项卡一")) {
                            if (!TextUtils.isEmpty(localUserModel.getCustomerServiceMobile())) {
                                // Request code 100 links this request to the doCall and doFailCall
                                // handlers below, which carry the same code.
                                PermissionGen.with(activity).addRequestCode(100).permissions("android.permission.CALL_PHONE").request();
                            } else {
                                Toast.makeText(context, "没有获取到客服电话", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
            case R.id.tv_look_detail:
                Intent intent = new Intent(context, WebViewActivity.class);
                // The order detail page is opened in the app's web view, with the orderId added as
                // a query parameter.
                intent.putExtra("url", "http://service.example/driver/h5/order/info?orderId=" + orderId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取费用
     */
    private void requestOrderInfo() {
        // Shows the loading dialog until the fee request succeeds or fails.
        dialog.show();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderId", "" + orderId);

        String url = "http://service.example/driver/order/detial";

        JRYGRequestManager.getInstance().requestNetwork(requestQueue, context, InstantOrderDetailBean.class, url, "/driver/order/detial", map, new ResultListenerInstance<InstantOrderDetailBean>() {
            @Override
            public void getData(InstantOrderDetailBean response) {
                dialog.dismiss();
                if (response != null && response.data != null) {
                    InstantOrderDetailModel model = response.data;
                    // If data or price is missing, the fee text keeps its layout value and no
                    // message is shown.
                    if (model.price != null) {
                        tv_money.setText("" + model.price.totalFee);
                    }
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                dialog.dismiss();
                PromptManager.showToast(context, "获取订单价格失败，请重新进入获取");
            }
        });
    }

    /**
     * 发送账单
     */
    private void sendBill() {
        dialog.show();
        // Fees are trimmed, and empty ones are left out of the map, so with road "12" and parking
        // blank the body holds only orderId and roadFee=12.
        String roadFee = et_road_fee.getText().toString().trim();
        String parkingFee = et_park_fee.getText().toString().trim();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderId", "" + orderId);
        if (!TextUtils.isEmpty(roadFee)) {
            map.put("roadFee", "" + roadFee);
        }
        if (!TextUtils.isEmpty(parkingFee)) {
            map.put("parkingFee", "" + parkingFee);
        }

        String url = "http://service.example/driver/order/confirm";

        JRYGRequestManager.getInstance().requestNetwork(requestQueue, context, BaseBeanInstant.class, url, "/driver/order/confirm", map, new ResultListenerInstance<BaseBeanInstant>() {
            @Override
            public void getData(BaseBeanInstant response) {
                btn_sliding.resetView();
                dialog.dismiss();
                // Any non-null response counts as success here; the response body is not inspected
                // before leaving the screen.
                if (response != null) {
                    Intent detailIntent = new Intent(context, WaitPayAndHaveFinishAndHaveCancelDetailActivity.class);
                    detailIntent.putExtra("orderId", orderId);
                    startActivity(detailIntent);

                    //关闭此界面
                    ActivityManager.getInstance().removeActivity(activity);
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                // On failure the slider is reset and the dialog closed, but no message is shown
                // and the user stays on this screen.
                btn_sliding.resetView();
                dialog.dismiss();
            }
        });
    }

    /**
     * PermissionGen calls this after onRequestPermissionsResult forwards a grant for code 100; the
     * call starts only after the user confirms in the dialog.
     */
    @PermissionSuccess(requestCode = 100)
    public void doCall() {
        CommonLog.d("permissionCall-打电话");
        showConfirmDialog(localUserModel.getCustomerServiceMobile(), "呼叫", "取消", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog confirmDialog) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // Builds a tel: URI from the customer-service number and dials it directly with
                // ACTION_CALL, which relies on the permission granted above.
                intent.setData(Uri.parse("tel:" + localUserModel.getCustomerServiceMobile()));
                startActivity(intent);
            }
        });
    }

    @PermissionFail(requestCode = 100)
    private void doFailCall() {
        CommonLog.d("notPermissionCall-没有打电话权限");
        PromptManager.showToast(getApplicationContext(), "没有打电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionGen, which then calls the annotated success or fail
        // handler for the request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so back() runs instead of the default back action; other keys
        // return false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    private void back() {
        // Opens the order list explicitly and then removes this activity, so leaving always lands
        // on the list.
        Intent intent = new Intent(context, NormalDriverMyOrderListActivity.class);
        startActivity(intent);
        //关闭此界面
        ActivityManager.getInstance().removeActivity(this);
    }
}
