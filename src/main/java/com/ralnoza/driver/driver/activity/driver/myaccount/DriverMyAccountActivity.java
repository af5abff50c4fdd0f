/*
 * Shows the driver's account page. Each resume fetches account data and fills in the balance, the
 * withdrawable amount and the withdraw button state, and keeps the bill ids and the invoice and
 * rule URLs in fields for later clicks. Tapping withdraw sends those stored bill ids in a second
 * request. Account types 1 and 2 open the withdraw screen with the returned model; any other type
 * leads through dialogs to a CALL_PHONE permission request, and PermissionGen routes the result to
 * the methods annotated with request code 100. One CustomDialog serves as the loading indicator
 * for both requests and is dismissed in every callback of each.
 */
package com.ralnoza.driver.driver.activity.driver.myaccount;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.webview.WebViewActivity;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.MyAccountBean;
import com.ralnoza.driver.driver.bean.MyAccountModel;
import com.ralnoza.driver.driver.bean.WithdrawAccountBean;
import com.ralnoza.driver.driver.bean.WithdrawAccountModel;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;
import com.ralnoza.driver.widget.badgeview.BadgeView;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class DriverMyAccountActivity extends BaseActivity {

    private ImageView view_header_back;
    private TextView view_header_content;
    private TextView tv_balance;//余额
    private TextView tv_my_bill;//我的账单
    private Button ti_xian_btn;
    private RelativeLayout shou_zhi_detail_layout;
    private RelativeLayout withdraw_cash_record_layout; //提现记录
    private RelativeLayout zhang_hu_ming_xi_rl; //账户明细
    private LinearLayout ll_invoice; //发票说明
    private LinearLayout ti_xian_ji_lu_layout; //提现记录
    private LinearLayout ll_rule;
    private LinearLayout my_yu_e_layout;
    /**
     * Bill ids from the last successful account response, sent unchanged as BillIds when
     * withdrawing; null until a response with data has arrived.
     */
    private String billIds;
    /**
     * Shared loading dialog for both requests; requestData calls show() on it from onResume, so it
     * must be created before the first resume.
     */
    private CustomDialog dialog;
    /**
     * Stays null until account data loads, so tapping the invoice row earlier passes a null url
     * extra to WebViewActivity.
     */
    private String invoiceUrl;
    /**
     * Created only on the bill-day branch in initData; on other days it stays null.
     */
    private BadgeView badgeView;
    private String ruleUrl;


    @Override
    public int getContentViewId() {
        return R.layout.activity_driver_my_account;
    }

    @Override
    public void getLastPageBundle() {
    }

    @Override
    public void initView() {
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_my_bill = (TextView) findViewById(R.id.tv_my_bill);
        ti_xian_btn = (Button) findViewById(R.id.ti_xian_btn);
        shou_zhi_detail_layout = (RelativeLayout) findViewById(R.id.rl_wo_de_zhang_dan);
        withdraw_cash_record_layout = (RelativeLayout) findViewById(R.id.withdraw_cash_record_layout);
        zhang_hu_ming_xi_rl = (RelativeLayout) findViewById(R.id.zhang_hu_ming_xi_rl);
        ll_invoice = (LinearLayout) findViewById(R.id.ll_invoice);
        ti_xian_ji_lu_layout = (LinearLayout) findViewById(R.id.ti_xian_ji_lu_layout);
        ll_rule = (LinearLayout) findViewById(R.id.ll_rule);
        my_yu_e_layout = (LinearLayout) findViewById(R.id.my_yu_e_layout);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        ti_xian_btn.setOnClickListener(this);
        shou_zhi_detail_layout.setOnClickListener(this);
        withdraw_cash_record_layout.setOnClickListener(this);
        ll_invoice.setOnClickListener(this);
        ll_rule.setOnClickListener(this);
        my_yu_e_layout.setOnClickListener(this);
        zhang_hu_ming_xi_rl.setOnClickListener(this);
        ti_xian_ji_lu_layout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        view_header_content.setText("我的账户");
        // From API 21 getDrawable takes a theme argument; older versions only have the
        // single-argument overload, so both branches load the same drawable.
        if (Build.VERSION.SDK_INT >= 21) {
            ti_xian_btn.setBackground(getResources().getDrawable(R.drawable.fe6183_btn, getTheme()));
        } else {
            ti_xian_btn.setBackground(getResources().getDrawable(R.drawable.fe6183_btn));
        }
        dialog = new CustomDialog(this);
        // The red badge is attached to the my-bill label only when Utils.getWeek() returns the
        // Wednesday label 星期三, marking that day as bill day.
        if (Utils.getWeek().equals("星期三")) {
            badgeView = new BadgeView(context, tv_my_bill);
            badgeView.setText("账单日");
            badgeView.setTextColor(Color.WHITE);
            badgeView.setBadgeBackgroundColor(Color.RED);
            badgeView.setTextSize(10);//设置字体大
            // 显示BadgeView
            badgeView.toggle();
        }
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in requestNetwork refreshes the balance each time this screen
        // comes back to the front, for example after a started withdraw or bill screen is closed.
        requestData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_wo_de_zhang_dan://我的账单
                startActivity(new Intent(context, MyBillActivity.class));
                break;
            case R.id.ti_xian_btn://提现
                getWithdrawAccount();
                break;
            case R.id.zhang_hu_ming_xi_rl://账户明细
                startActivity(new Intent(context, AccountDetailActivity.class));
                break;
            case R.id.withdraw_cash_record_layout://提现记录
                startActivity(new Intent(context, WithdrawRecord.class));
                break;
            // invoiceUrl and ruleUrl are filled only by initAccountData, so both web rows show
            // whatever the last successful load returned.
            case R.id.ll_invoice://发票说明
                Intent intent=new Intent(context, WebViewActivity.class);
                intent.putExtra("url",invoiceUrl);
                startActivity(intent);
                break;
            case R.id.ll_rule:
                Intent intent1=new Intent(context, WebViewActivity.class);
                intent1.putExtra("url",ruleUrl);
                startActivity(intent1);
                break;
            // The balance area and the account-detail row both open AccountDetailActivity.
            case R.id.my_yu_e_layout://账户明细
                startActivity(new Intent(context, AccountDetailActivity.class));
                break;
        }
    }

    /**
     * Sends an empty parameter map. The model is applied only when Result is 1 and Data is
     * non-null; any other outcome leaves the previous values on screen and only hides the loading
     * dialog.
     */
    private void requestData() {
        dialog.show();
        Map<String, Object> params = new HashMap<String, Object>();
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                MyAccountBean.class, Constants.URL_DRIVER_MyAccount, params, new ResultListener<MyAccountBean>() {
                    @Override
                    public void success(MyAccountBean response) {
                        dialog.dismiss();
                        if (response != null && response.Result == 1) {
                            if (response.Data != null) {
                                MyAccountModel model = response.Data;
                                initAccountData(model);
                            }
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        dialog.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Any CanWithdraw other than 0 enables the button, not just 1. Example: WithdrawMoney 120.5
     * makes the label 提现（可提现金额：120.5元）.
     */
    private void initAccountData(MyAccountModel model) {
        if (model.CanWithdraw == 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                ti_xian_btn.setBackground(getResources().getDrawable(R.drawable.cccccc_btn, getTheme()));
            } else {
                ti_xian_btn.setBackground(getResources().getDrawable(R.drawable.cccccc_btn));
            }
            // setClickable(false) stops clicks from reaching onClick, so getWithdrawAccount cannot
            // run while nothing is withdrawable.
            ti_xian_btn.setClickable(false);
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                ti_xian_btn.setBackground(getResources().getDrawable(R.drawable.fe6183_btn, getTheme()));
            } else {
                ti_xian_btn.setBackground(getResources().getDrawable(R.drawable.fe6183_btn));
            }
            ti_xian_btn.setClickable(true);
        }
        tv_balance.setText(model.Balance);
        ti_xian_btn.setText("提现（可提现金额：" + model.WithdrawMoney + "元）");
        // These fields keep the values of the last successful load and are read later by the
        // withdraw request and the web-page clicks.
        billIds = model.BillIds;
        invoiceUrl = model.InvoiceUrl;
        ruleUrl = model.RuleUrl;
    }

    /**
     * Posts the stored billIds and branches on the returned account type. As in requestData, the
     * loading dialog is dismissed in success, fail and isEmpty alike.
     */
    private void getWithdrawAccount() {
        dialog.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("BillIds", billIds);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                WithdrawAccountBean.class, Constants.URL_DRIVER_WithdrawAccount, params, new ResultListener<WithdrawAccountBean>() {
                    @Override
                    public void success(WithdrawAccountBean response) {
                        dialog.dismiss();
                        if (response != null && response.Result == 1) {
                            if (response.Data != null) {
                                WithdrawAccountModel model = response.Data;
                                // Types 1 and 2 go straight to WithdrawCashActivity, with the
                                // whole model passed as an extra. This requires
                                // WithdrawAccountModel to be Serializable or Parcelable.
                                if(model.AccountType==1||model.AccountType==2){
                                    Intent intent=new Intent(context, WithdrawCashActivity.class);
                                    intent.putExtra("WithdrawAccountModel",model);
                                    startActivity(intent);
                                }else{
                                    // For any other account type the driver is asked to contact
                                    // customer service. Confirming this first dialog opens a
                                    // second one that shows the service phone number.
                                    showConfirmDialog(getRString(R.string.please_phone_to_customer), getRString(R.string.contact_customer),
                                            getRString(R.string.i_know), new ConfirmDialog.OnConfirmListener() {
                                                @Override
                                                public void onConfirm(ConfirmDialog dialog) {
                                                    // This inner confirm starts the permission request
                                                    // only when a service number exists; otherwise it
                                                    // shows a toast instead.
                                                    showConfirmDialog(localUserModel.getCustomerServiceMobile(),getRString(R.string.call),getRString(R.string.cancel),new ConfirmDialog.OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm(ConfirmDialog dialog) {
                                                            if (!TextUtils.isEmpty(localUserModel.getCustomerServiceMobile())) {
                                                                // Request code 100 must match the @PermissionSuccess
                                                                // and @PermissionFail annotations below, or neither
                                                                // handler will run.
                                                                PermissionGen.with(activity).addRequestCode(100).permissions(Manifest.permission.CALL_PHONE).request();
                                                            } else {
                                                                Toast.makeText(DriverMyAccountActivity.this, getRString(R.string.can_not_get_phone), Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                                }});
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        dialog.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Runs after CALL_PHONE is granted. It shows one more confirm dialog and then places the call
     * with ACTION_CALL and a tel: URI built from the service number.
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
     * Runs when CALL_PHONE is refused and only logs the refusal and shows a toast.
     */
    @PermissionFail(requestCode = 100)
    private void doFailCall() {
        CommonLog.d("notPermissionCall-没有打电话权限");
        PromptManager.showToast(getApplicationContext(), "没有打电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets PermissionGen find the method annotated for this request
        // code; without this call, neither doCall nor doFailCall would run.
        PermissionGen.onRequestPermissionsResult(DriverMyAccountActivity.this, requestCode, permissions, grantResults);
    }
}
