/*
 * Shows one pending withdrawal passed in from the previous screen and lets the driver either
 * confirm it or open its bill detail list. getLastPageBundle reads the serialized
 * WithdrawAccountModel, and initData copies its fields into the labels. The click handler then
 * either posts the model's BillIds to the confirm endpoint or forwards the same BillIds to
 * WithdrawCashMingXiActivity. A confirm response with Result 1 hands the returned withdrawal id to
 * CommitReceiptActivity. All three steps read the one model field, which is set only in
 * getLastPageBundle.
 */
package com.ralnoza.driver.driver.activity.driver.myaccount;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.ConfirmWithdrawBean;
import com.ralnoza.driver.driver.bean.WithdrawAccountModel;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class WithdrawCashActivity extends BaseActivity {

    private ImageView view_header_back;
    private TextView view_header_content;

    private TextView tv_account_name, company_name, tv_num, num_name, tv_ben_ci_ti_xian_bao_han;
    private TextView bank_name, money;
    private RelativeLayout ti_xian_ji_lu_rl;
    private Button confirmation_withdrawal_btn;

    /**
     * Stays null when the Intent carries no "WithdrawAccountModel" extra, and initData then leaves
     * every label at its layout default.
     */
    private WithdrawAccountModel withdrawAccountModel;

    /**
     * Created in initData, so confirmWithdraw depends on initData having run first; it is shown
     * for the whole confirm request and every callback dismisses it.
     */
    private CustomDialog dialog;

    /**
     * Holds the Data of the last confirm response whose Result was 1, and that value is passed to
     * CommitReceiptActivity straight away.
     */
    private int withdrawId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw_cash;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            // The cast assumes the sender stored a WithdrawAccountModel under this key; a missing
            // key gives null.
            withdrawAccountModel = (WithdrawAccountModel)intent.getSerializableExtra("WithdrawAccountModel");
        }
    }

    @Override
    public void initView() {
        view_header_back = findViewById(R.id.view_header_back);
        view_header_content = findViewById(R.id.view_header_content);
        tv_account_name = findViewById(R.id.tv_account_name);
        tv_num = findViewById(R.id.tv_num);
        company_name = findViewById(R.id.company_name);
        bank_name = findViewById(R.id.bank_name);
        num_name = findViewById(R.id.num_name);
        money = findViewById(R.id.money);
        tv_ben_ci_ti_xian_bao_han = findViewById(R.id.tv_ben_ci_ti_xian_bao_han);
        confirmation_withdrawal_btn = findViewById(R.id.confirmation_withdrawal_btn);
        ti_xian_ji_lu_rl = findViewById(R.id.ti_xian_ji_lu_rl);

    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        confirmation_withdrawal_btn.setOnClickListener(this);
        ti_xian_ji_lu_rl.setOnClickListener(this);
    }

    @Override
    public void initData() {
        view_header_content.setText("提现");
        dialog = new CustomDialog(this);
        if (withdrawAccountModel != null) {
            // AccountType 1 and 2 each pick their own pair of captions for the name and number
            // rows. Any other value keeps the layout captions, while the value fields below are
            // still filled.
            if (withdrawAccountModel.AccountType == 1) {
                tv_account_name.setText("账户名称：");
                tv_num.setText("账        号：");
            } else if (withdrawAccountModel.AccountType == 2) {
                tv_account_name.setText("持卡人：");
                tv_num.setText("卡        号：");
            }
            company_name.setText(withdrawAccountModel.AccountName);
            bank_name.setText(withdrawAccountModel.BankName);
            num_name.setText(withdrawAccountModel.AccountNumber);
            // Plain string concatenation with no number formatting, so the amount appears exactly
            // as WithdrawMoney converts to text, followed by the unit suffix.
            money.setText(withdrawAccountModel.WithdrawMoney + "元");
            tv_ben_ci_ti_xian_bao_han.setText(withdrawAccountModel.DetailTitle);
        }
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        // view_header_back is registered in initListener but has no case in this switch, so its
        // click is left to super.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.confirmation_withdrawal_btn:
                confirmWithdraw();
                break;
            case R.id.ti_xian_ji_lu_rl:
                Intent intent = new Intent(context, WithdrawCashMingXiActivity.class);
                // Without a model the detail screen starts with no BillIds extra, and its
                // getStringExtra then returns null.
                if (withdrawAccountModel != null) {
                    intent.putExtra("BillIds", withdrawAccountModel.BillIds);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends only the model's BillIds. The dialog is shown before the request is queued, and each
     * of the three callbacks closes it.
     */
    private void confirmWithdraw() {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("BillIds", withdrawAccountModel.BillIds);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                ConfirmWithdrawBean.class, Constants.URL_DRIVER_WithdrawConfirm, params, new ResultListener<ConfirmWithdrawBean>() {
                    @Override
                    public void success(ConfirmWithdrawBean response) {
                        // Only Result == 1 moves on to the receipt screen; any other result, or a
                        // null response, just closes the dialog and leaves the driver on this
                        // screen.
                        if (response != null && response.Result == 1) {
                            withdrawId = response.Data;
                            Intent intent = new Intent(WithdrawCashActivity.this, CommitReceiptActivity.class);
                            intent.putExtra("WithdrawId", withdrawId);
                            startActivity(intent);
                        }
                        // Runs after startActivity on success and in every other branch, so the
                        // dialog never stays open once a response arrives.
                        dialog.dismiss();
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
}
