/*
 * Lets the driver review an order's extra fees and choose how to collect them. getLastPageBundle
 * reads the serialized order model and its fee list. initData shows the amount and builds the
 * fee-detail popup, and each collection row passes the same model on to its QR screen. The "更多"
 * menu can call customer service once CALL_PHONE is granted. The QR screen closes this one by
 * class after a successful payment.
 */
package com.ralnoza.driver.driver.activity.normaldriver.myorder.rizu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.adapter.OrderDeatilModel;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.popup.ExtraFeeDetailPopupWindow;
import com.ralnoza.driver.driver.view.popupmenu.PopupMenu;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 专线司机收取额外费用
 */

public class NromalDriverSelectPayTypeActivity extends BaseActivity {

    /**
     * 头部导航
     */
    private TextView view_header_back, view_header_content, view_header_right_txt;

    /**
     * 更多弹出框
     */
    private PopupMenu popupMenu;

    //额外收费详情
    private TextView tv_look_detail;

    /**
     * Shows MorePayAmount as given, with no unit appended, and only when the fee list exists.
     */
    private TextView tv_money;
    //订单详情实体类
    private OrderDeatilModel orderDeatilModel;
    //订单详情
    private OrderDeatilModel.OrderDetail orderDetail;
    //额外收费
    private List<OrderDeatilModel.OrderDetail.CarOrderListFeeView> orderListFeeList;
    //查看明细弹出框
    private ExtraFeeDetailPopupWindow extraFeeDetailPopupWindow;

    //收款方式--微信收款的布局
    private RelativeLayout rl_we_chat;
    //收款方式--支付宝收款的布局
    private RelativeLayout rl_ali_pay;

    private int orderId;

    /**
     * 打开页面启动
     *
     * @param activity
     */
    public static void openPayExtraFeeActivity(Activity activity, OrderDeatilModel orderDeatilModel) {
        // Sent under the key "orderDetailModel", which both this screen and the QR screens read.
        Intent intent = new Intent(activity, NromalDriverSelectPayTypeActivity.class);
        intent.putExtra("orderDetailModel", orderDeatilModel);
        activity.startActivity(intent);

    }

    @Override
    public int getContentViewId() {
        // Layout holding the amount, the "view detail" link and the two collection rows.
        return R.layout.activity_pay_extra_fee;
    }

    @Override
    public void getLastPageBundle() {
        // Fills the model, the order detail, the fee list and the order id from the intent before
        // initData runs.
        Intent intent = getIntent();
        if (intent != null) {
            //订单详情实体类
            orderDeatilModel = (OrderDeatilModel) intent.getSerializableExtra("orderDetailModel");
            //订单详情
            orderDetail = orderDeatilModel.OrderDetail;
            //额外收费
            orderListFeeList = orderDetail.OrderListFeeList;
            orderId = orderDetail.Id;
        }
    }

    @Override
    public void initView() {
        // Views are looked up here; initListener and initData depend on them.
        view_header_back = (TextView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        view_header_right_txt = (TextView) findViewById(R.id.view_header_right_txt);
        tv_look_detail = (TextView) findViewById(R.id.tv_look_detail);
        tv_money = (TextView) findViewById(R.id.tv_money);
        rl_we_chat = (RelativeLayout) findViewById(R.id.rl_we_chat);
        rl_ali_pay = (RelativeLayout) findViewById(R.id.rl_ali_pay);
    }

    @Override
    public void initListener() {
        // Header title; all clicks are routed to this activity's onClick.
        view_header_content.setText("收取额外费用");
        view_header_back.setOnClickListener(this);
        view_header_right_txt.setOnClickListener(this);
        tv_look_detail.setOnClickListener(this);
        rl_we_chat.setOnClickListener(this);
        rl_ali_pay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //更多相关
        view_header_right_txt.setVisibility(View.VISIBLE);
        view_header_right_txt.setText("更多");
        popupMenu = new PopupMenu(this);
        // Without a fee list, the popup is never built and the amount stays unset, so tapping the
        // detail link does nothing.
        if (orderListFeeList != null) {
            extraFeeDetailPopupWindow = new ExtraFeeDetailPopupWindow(context, orderListFeeList);
            //展示钱
            tv_money.setText(orderDeatilModel.MorePayAmount);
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
                // The back header hands this screen to ActivityManager.
                ActivityManager.getInstance().removeActivity(NromalDriverSelectPayTypeActivity.this);
                break;
            case R.id.view_header_right_txt:
                // The item listener is attached on every tap, and only the title "选项卡一" acts.
                popupMenu.showLocation(R.id.view_header_right_txt);
                popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    @Override
                    public void onClick(PopupMenu.MENUITEM menuitem, String title) {
                        if (title.equals("选项卡一")) {
                            if (!TextUtils.isEmpty(localUserModel.getCustomerServiceMobile())) {
                                // Request code 100 links this request to doCall and doFailCall
                                // through onRequestPermissionsResult.
                                PermissionGen.with(activity)
                                        .addRequestCode(100)
                                        .permissions("android.permission.CALL_PHONE")
                                        .request();
                            } else {
                                Toast.makeText(context, "没有获取到客服电话", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
            case R.id.tv_look_detail:
                // Guarded because the popup exists only when the fee list was present.
                if (extraFeeDetailPopupWindow != null) {
                    extraFeeDetailPopupWindow.showPop(tv_look_detail);
                }
                break;
            // Passes the whole order model on; the QR screen reads the amount and order id from
            // it.
            case R.id.rl_we_chat:
                //生成微信二维码
                NormalDriverWeChatQRPayActivity.openWeChatQRActivity(activity, orderDeatilModel);
                break;
            // Same hand-off as the row above, to the other collection method's QR screen.
            case R.id.rl_ali_pay:
                //生成支付宝二维码
                NormalDriverAliQRPayActivity.openAliQRActivity(activity, orderDeatilModel);
                break;
        }
    }

    /**
     * Runs after CALL_PHONE is granted for code 100; confirming the dialog dials the service
     * number directly.
     */
    @PermissionSuccess(requestCode = 100)
    public void doCall() {
        CommonLog.d("permissionCall-打电话");
        showConfirmDialog(localUserModel.getCustomerServiceMobile(), "呼叫", "取消", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + localUserModel.getCustomerServiceMobile()));
                startActivity(intent);
            }
        });
    }

    /**
     * Runs when code 100 is denied; it only logs and shows a toast.
     */
    @PermissionFail(requestCode = 100)
    private void doFailCall() {
        CommonLog.d("notPermissionCall-没有打电话权限");
        PromptManager.showToast(getApplicationContext(), "没有打电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // PermissionGen dispatches the result to the annotated method with the matching code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
