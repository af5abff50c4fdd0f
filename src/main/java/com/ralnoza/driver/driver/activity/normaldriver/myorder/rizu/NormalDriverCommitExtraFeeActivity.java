/*
 * Lets a driver enter overtime, extra kilometres and other fees for a daily-rental order, confirm
 * them and submit them. The order model arrives as an intent extra; initData reads it to show unit
 * prices and the current day's usage time. The submit button collects the three inputs, asks for
 * confirmation through ConfirmBillDialog, then posts them with location data to the order-status
 * endpoint. A successful reply opens either the extra-fee payment screen or the order detail
 * screen and closes this one. A "更多" popup menu can start a customer-service call once the
 * call-phone permission is granted.
 */
package com.ralnoza.driver.driver.activity.normaldriver.myorder.rizu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.NormalDriverMyOrderDetailActivity;
import com.ralnoza.driver.driver.adapter.OrderDeatilModel;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.OrderDetailBean;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.view.dialog.ConfirmBillDialog;
import com.ralnoza.driver.driver.view.dialog.ConfirmCallBack;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.popupmenu.PopupMenu;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class NormalDriverCommitExtraFeeActivity extends BaseActivity {
    private TextView view_header_back;
    private TextView view_header_content;
    private TextView tv_chao_shi_dan_jia;
    private TextView view_header_right_txt;
    private TextView tv_chao_gong_li_dan_jia;
    private TextView tv_shi_su_fei;
    private TextView tv_use_time_str_of_ri_zu;
    private Button btn_commit;
    /**
     * Read from the intent in getLastPageBundle; while it is null, initData leaves every price,
     * time and order field unset.
     */
    private OrderDeatilModel orderDeatilModel;
    private int orderId;
    /**
     * Progress dialog shown for the status request; it is created in initData, and only when the
     * order detail is present.
     */
    private CustomDialog dialog;
    private EditText et_over_time;
    private EditText et_over_km;
    private EditText et_other_fee;
    private PopupMenu popupMenu;
    /**
     * Per-day fee entries of the order; the entry flagged IsCurrentDay == 1 supplies the usage
     * time and bill date shown and sent here.
     */
    private List<OrderDeatilModel.OrderDetail.CarOrderListFeeView> orderListFeeList;
    /**
     * Both values come from the last current-day entry in orderListFeeList, because the loop in
     * initData never breaks.
     */
    public String UseTimeStrOfRiZu;
    public String billDate;
    private OrderDeatilModel.OrderDetail orderDetail;

    /**
     * 描述：日租提交额外费用
     *
     * @param activity
     * @param orderDetail
     */
    public static void openNormalDriverCommitExtraFeeActivity(Activity activity, OrderDeatilModel orderDetail) {
        // The extra key must match the one read in getLastPageBundle, or the screen opens with no
        // order data.
        Intent intent = new Intent(activity, NormalDriverCommitExtraFeeActivity.class);
        intent.putExtra("orderDetailModel", orderDetail);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_normal_driver_commit_extra_fee;
    }

    @Override
    public void getLastPageBundle() {
        // The extra is cast straight to OrderDeatilModel, so the caller must pass that type under
        // "orderDetailModel".
        Intent intent = getIntent();
        if (intent != null) {
            orderDeatilModel = (OrderDeatilModel) intent.getSerializableExtra("orderDetailModel");
        }
    }

    @Override
    public void initView() {
        view_header_back = (TextView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        tv_chao_shi_dan_jia = (TextView) findViewById(R.id.tv_chao_shi_dan_jia);
        view_header_right_txt = (TextView) findViewById(R.id.view_header_right_txt);
        tv_chao_gong_li_dan_jia = (TextView) findViewById(R.id.tv_chao_gong_li_dan_jia);
        tv_shi_su_fei = (TextView) findViewById(R.id.tv_shi_su_fei);
        tv_use_time_str_of_ri_zu = (TextView) findViewById(R.id.tv_use_time_str_of_ri_zu);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        et_over_time = (EditText) findViewById(R.id.et_over_time);
        et_over_km = (EditText) findViewById(R.id.et_over_km);
        et_other_fee = (EditText) findViewById(R.id.et_other_fee);
    }

    @Override
    public void initListener() {
        // The activity itself is the click listener, so all three clicks are dispatched by id in
        // onClick.
        view_header_content.setText("提交额外费用");
        view_header_back.setOnClickListener(this);
        view_header_right_txt.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        view_header_right_txt.setVisibility(View.VISIBLE);
        view_header_right_txt.setText("更多");
        // Built before any click can arrive, because onClick shows this menu without checking it.
        popupMenu = new PopupMenu(this);
        if (orderDeatilModel != null) {
            tv_chao_shi_dan_jia.setText(orderDeatilModel.OvertimeUnitPrice + "元/小时");
            tv_chao_gong_li_dan_jia.setText(orderDeatilModel.DistanceUnitPrice + "元/公里");
            tv_shi_su_fei.setText(orderDeatilModel.StayPrice + "元/天");
            orderDetail = orderDeatilModel.OrderDetail;
            if (orderDetail != null) {
                orderId = orderDetail.Id;
                dialog = new CustomDialog(activity);
                orderListFeeList = orderDetail.OrderListFeeList;
                if (orderListFeeList != null) {
                    // If two entries are flagged as the current day, the later one overwrites the
                    // earlier one's time and bill date.
                    for (OrderDeatilModel.OrderDetail.CarOrderListFeeView orderListFeeView : orderListFeeList) {
                        if (orderListFeeView.IsCurrentDay == 1) {
                            UseTimeStrOfRiZu = orderListFeeView.UseTimeStr;
                            billDate = orderListFeeView.BillDate;
                        }
                    }
                }
                // UseTimeStrOfRiZu stays null when no entry is flagged as the current day; setTime
                // then shows empty text.
                setTime(UseTimeStrOfRiZu, tv_use_time_str_of_ri_zu);
            }
        }
    }

    @Override
    public void requestNetwork() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back:
                ActivityManager.getInstance().removeActivity(this);
                break;
            case R.id.view_header_right_txt:
                popupMenu.showLocation(R.id.view_header_right_txt);
                // The item listener is installed again on every tap of the header button,
                // replacing the previous one.
                popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    public void onClick(PopupMenu.MENUITEM item, String content) {
                        // Only the item titled "选项卡一" acts. It requests CALL_PHONE under request
                        // code 100, and PermissionGen then calls doCall or doFailCall.
                        if (content.equals("选项卡一")) {
                            if (!TextUtils.isEmpty(localUserModel.getCustomerServiceMobile())) {
                                PermissionGen.with(activity).addRequestCode(100)
                                        .permissions(android.Manifest.permission.CALL_PHONE).request();
                            } else {
                                Toast.makeText(context, "没有获取到客服电话", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }

                });
                break;
            case R.id.btn_commit:
                // Each field is trimmed, and a blank field becomes "0", so all three values are
                // always sent. For example, "  3 " becomes "3" and "" becomes "0". The values stay
                // strings and are not parsed as numbers.
                String overTime;
                String overKm;
                String otherFeeText;
                if (TextUtils.isEmpty(et_over_time.getText().toString().trim())) {
                    overTime = "0";
                } else {
                    overTime = et_over_time.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_over_km.getText().toString().trim())) {
                    overKm = "0";
                } else {
                    overKm = et_over_km.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_other_fee.getText().toString().trim())) {
                    otherFeeText = "0";
                } else {
                    otherFeeText = et_other_fee.getText().toString().trim();
                }
                // The dialog is given the usage text as displayed, brackets already removed by
                // setTime. Nothing is sent unless the user confirms, which calls confirmCommit.
                new ConfirmBillDialog(activity, overTime, overKm, otherFeeText, tv_use_time_str_of_ri_zu.getText().toString(), new ConfirmCallBack() {
                    @Override
                    public void confirmCommit() {
                        requestDate(overTime, overKm, otherFeeText);
                    }
                });
                break;

        }
    }

    /**
     * params : "VendorOrderStatus" "OrderId"  "LoginId" "BillDate"  "ExceedKmKilometer" "ExceedMinutes" "OtherAmount" "Lat" "Lng"  "Speed" "Altitude" "Bearing"
     *
     * @param otherFeeText
     * @param overKm
     * @param overTime
     */
    private void requestDate(String overTime, String overKm, String otherFeeText) {
        // Every callback path (success, fail, isEmpty) dismisses this dialog, so it never stays on
        // screen after the reply.
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        // Sends the order's next vendor status taken from the detail, which advances the order
        // once the extra fees are recorded.
        params.put("VendorOrderStatus", orderDetail.NextVendorOrderStatus);
        params.put("OrderId", orderId);
        params.put("LoginId", localUserModel.getLoginId());
        params.put("BillDate", billDate);
        params.put("ExceedKmKilometer", overKm);
        params.put("ExceedMinutes", overTime);
        params.put("OtherAmount", otherFeeText);
        params.put("Lat", localUserModel.getLat());
        params.put("Lng", localUserModel.getLng());
        params.put("Speed", localUserModel.getSpeed());
        // Altitude and Bearing are sent as strings, while Lat, Lng and Speed are passed exactly as
        // the user model returns them.
        params.put("Altitude", localUserModel.getAltitude()+"");
        params.put("Bearing", localUserModel.getBearing()+"");
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                OrderDetailBean.class, Constants.URL_MY_ORDER_DETAIL_CAR_DRIVER_STATUS, params, new ResultListener<OrderDetailBean>() {
                    @Override
                    public void success(OrderDetailBean response) {
                        dialog.dismiss();
                        if (response != null) {
                            // The screen moves on only when Result == 1 and Data is present. Any
                            // other reply just dismisses the dialog and leaves the screen open
                            // with no message.
                            if (response.Result == 1) {
                                if (response.Data != null) {
                                    initNormalDriverOrderDetail(response.Data);
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        // A network failure only hides the progress dialog, so the user can edit
                        // the fields and submit again.
                        dialog.dismiss();

                    }

                    @Override
                    public void isEmpty() {
                        dialog.dismiss();

                    }
                });
    }

    /**
     * Picks the next screen from the server's reply, then finishes this activity so that Back does
     * not return to the submitted form.
     */
    private void initNormalDriverOrderDetail(OrderDeatilModel response) {
        // IsMorePay == 1 opens the payment screen with the whole reply. Otherwise the order detail
        // screen reopens for the same orderId, with 0 as its extra argument.
        if (response.IsMorePay == 1) {
            NromalDriverSelectPayTypeActivity.openPayExtraFeeActivity(activity, response);
        }else {
            NormalDriverMyOrderDetailActivity.openNormalDriverOrderDetailActivity(activity, orderId,0);
        }
        finish();
    }

    private void setTime(String UseTimeStrOfRiZu, TextView textView) {
        // Only text containing both '[' and ']' is styled; null or bracket-free text is shown as
        // it is.
        if(UseTimeStrOfRiZu != null&&UseTimeStrOfRiZu.contains("["+"")&&UseTimeStrOfRiZu.contains("]"+"")){
            // Both searches take the first occurrence. Everything before '[' is dropped, and the
            // text between the brackets becomes the highlighted part.
            int startIndex = UseTimeStrOfRiZu.indexOf('[');
            int endIndex = UseTimeStrOfRiZu.indexOf(']');
            String substring = UseTimeStrOfRiZu.substring(startIndex + 1, endIndex);
            // The remainder runs from just after the first ']' to the end. For example, "共[8]小时"
            // yields "8" and "小时", so the view shows "8小时".
            String substring2 = UseTimeStrOfRiZu.substring(endIndex + 1, UseTimeStrOfRiZu.length());
            String s = substring+substring2;
            SpannableString span=new SpannableString(s);
            // Span offsets are taken within s, which has the '[' and everything before it removed.
            // For "[12]小时", s = "12小时": size 70 and the colour cover "12" (0..2), and size 60
            // covers "小时" (2..4).
            span.setSpan(new AbsoluteSizeSpan(70), 0, substring.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Both parts get the same colour and differ only in size, 70 against 60 pixels as
            // AbsoluteSizeSpan's constructor takes pixel values.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6813")), 0, substring.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(60), substring.length(), s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6813")), substring.length(), s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(span);
        }else {
            textView.setText(UseTimeStrOfRiZu);
        }
    }

    /**
     * PermissionGen calls this when request 100 is granted. The service number is shown for
     * confirmation, and only confirming places the call.
     */
    @PermissionSuccess(requestCode = 100)
    public void doCall() {
        CommonLog.d("permissionCall-打电话");
        showConfirmDialog(localUserModel.getCustomerServiceMobile(), "呼叫", "取消", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog customDialog) {
                Intent intent = new Intent();
                // ACTION_CALL dials at once rather than opening the dialer, which is why
                // CALL_PHONE must be granted first.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + localUserModel.getCustomerServiceMobile()));
                startActivity(intent);
            }
        });
    }

    /**
     * Called by PermissionGen when request 100 is denied; it only logs and shows a toast.
     */
    @PermissionFail(requestCode = 100)
    private void doFailCall() {
        CommonLog.d("notPermissionCall-没有打电话权限");
        PromptManager.showToast(getApplicationContext(), "没有打电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the results to PermissionGen is what invokes the annotated doCall or doFailCall
        // methods; without this call neither runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending status requests queued under the URL constant as tag, so the callbacks,
        // which dismiss dialogs and start activities, do not run after this activity is destroyed.
        BaseApplication.getInstance().requestQueue.cancelAll(Constants.URL_MY_ORDER_DETAIL_CAR_DRIVER_STATUS);
    }
}
