/*
 * Lets the user request a withdrawal against the account passed in the "accountInfo" extra,
 * showing its bank, card number and withdrawable balance. Pressing submit disables the button,
 * checks the express company, express number and invoice amount, then posts them with the login
 * data and the entered amount to the add-vendor-money URL. The button is re-enabled when
 * validation fails and in every request callback. Success returns result code 13 with
 * "refreshFlag" true; back returns 13 with no data.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.bean.AccountInfo;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.TitleStyle;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.utils.Utils;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class NewWithdrawalsActivity extends BaseActivity{
    private AccountInfo accountInfo;
    private TextView bankName;
    private TextView idLastNumber;
    private TextView withdrawalAmount;
    private EditText withdrawalMoney;
    private EditText expressCompany;
    private EditText expressOddNumbers;
    private EditText invoiceValue;
    private Button withdrawalBtn;

    @Override
    public int getContentViewId() {
        return R.layout.new_withdrawals;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null){
            accountInfo = (AccountInfo) intent.getSerializableExtra("accountInfo");
            // Without the account there is nothing to show, so the screen closes; finish does not
            // stop the code that runs after it, hence the null check in initData.
            if (accountInfo == null){
                finish();
            }
        }
    }

    @Override
    public void initView() {
        bankName = (TextView) findViewById(R.id.withdrawals_bank_name);
        idLastNumber = (TextView) findViewById(R.id.withdrawals_id_last_number);
        withdrawalAmount = (TextView) findViewById(R.id.withdrawals_cash_withdrawal_amount);
        withdrawalMoney = (EditText) findViewById(R.id.withdrawals_money);
        expressCompany = (EditText) findViewById(R.id.withdrawals_express_company);
        expressOddNumbers = (EditText) findViewById(R.id.withdrawals_express_odd_numbers);
        invoiceValue = (EditText) findViewById(R.id.withdrawals_invoice_value);
        withdrawalBtn = (Button) findViewById(R.id.withdrawals_btn);
    }

    @Override
    public void initListener() {
        withdrawalBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTitle(TitleStyle.BACK.init(R.drawable.back), TitleStyle.TITLE.setContent("提现"));
        if (accountInfo != null){
            bankName.setText(accountInfo.Bank);
            idLastNumber.setText(Utils.getCardNumber(accountInfo.CardNumber));
            // Example: a balance of 12345.678 shows as "12,345.68".
            String text = "可提现金额：    ￥" + getPrice(accountInfo.CashBalance,"#,###.##");
            // The styling runs from index 7 to the end: the label and colon take indices 0 to 5,
            // so the span starts inside the four spaces and covers the ￥ sign and the amount.
            withdrawalAmount.setText(Utils.setFontColorAndSize(text,7,text.length(), R.color.colorPrimary,27));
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
        switch (view.getId()){
            case R.id.view_header_back:
                back();
                break;
            case R.id.withdrawals_btn:
                // Disabling before validation keeps double taps from sending two withdrawal
                // requests.
                withdrawalBtn.setEnabled(false);
                if (isVerification()){
                    addVendorMoneyList();
                }else {
                    withdrawalBtn.setEnabled(true);
                }
                break;
        }
    }

    /**
     * 数据校验
     *
     * @return
     */
    private boolean isVerification() {
        boolean isTure = false;
        // Checks stop at the first empty field, so each tap shows at most one toast, in the order
        // company, number, invoice amount.
        if (TextUtils.isEmpty(expressCompany.getText())) {
            showToast("快递公司名称不可为空！");
        } else if (TextUtils.isEmpty(expressOddNumbers.getText())) {
            showToast("快递单号不可为空！！");
        } else {
            String invoiceMoney = invoiceValue.getText().toString();
            if (TextUtils.isEmpty(invoiceMoney)) {
                showToast("发票金额不可为空！");
            } else {
                isTure = true;
            }
        }
        return isTure;
    }

    private void addVendorMoneyList() {
        P.OperationIng("正在加载");
        Map<String, Object> params = new HashMap<>();
        params.put("VendorId", localUserModel.getVendorId());
        params.put("LoginId", localUserModel.getLoginId());
        params.put("LoginCode", localUserModel.getLoginCode());
        params.put("ExpressCompany",expressCompany.getText().toString());
        params.put("ExpressNumber",expressOddNumbers.getText().toString());
        params.put("InvoiceMoney",invoiceValue.getText().toString());
        // Sent as the entered text, without parsing.
        params.put("Money",withdrawalMoney.getText().toString());//提现金额
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class,
                Constants.URL_ADD_VENDOR_MONEY_LIST, params, new ResultListener<BaseBean>() {
                    @Override
                    public void success(BaseBean baseBean) {
                        P.dismiss();
                        withdrawalBtn.setEnabled(true);
                        Intent intent = new Intent();
                        intent.putExtra("refreshFlag",true);
                        // Code 13 plus refreshFlag tells the caller a withdrawal was recorded.
                        setResult(13,intent);
                        finish();
                    }

                    @Override
                    public void fail(VolleyError error) {
                        P.dismiss();
                        withdrawalBtn.setEnabled(true);
                    }

                    @Override
                    public void isEmpty() {
                        P.dismiss();
                        withdrawalBtn.setEnabled(true);
                    }
                });
    }

    /**
     * 返回上页面
     */
    private void back() {
        // The same code 13 but without refreshFlag, so the caller can tell a plain return from a
        // completed withdrawal.
        setResult(13);
        finish();
    }

    /**
     * 格式化单位
     *
     * @param price
     * @param format #.## #,### #,##0.00
     * @return 单位元
     */
    private String getPrice(BigDecimal price, String format) {
        // DecimalFormat rounds HALF_EVEN by default, so 1234.565 gives "1,234.56" while 1234.575
        // gives "1,234.58"; trailing zeros drop, so 1234.50 gives "1,234.5".
        DecimalFormat decimalFormat = new DecimalFormat(format);
        String priceStr = decimalFormat.format(price);
        return priceStr;
    }
}
