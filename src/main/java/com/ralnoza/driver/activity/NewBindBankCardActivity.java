/*
 * Collects bank card details, validates them and posts them to the server to bind a card to the
 * logged-in vendor. Tapping the bank label opens BankCardActivity for a result with request 101,
 * and onActivityResult stores the returned type id and bank name that validation later requires.
 * Tapping bind disables the button, runs isVerification and either sends the request or re-enables
 * the button; every network callback re-enables it. Only success closes the screen, with result
 * code 11 and refreshFlag true.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.TitleStyle;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.utils.Utils;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class NewBindBankCardActivity extends BaseActivity
{
    private TextView bankName;
    private EditText cardNumber;
    private EditText cardholderName;
    private EditText idNumber;
    private EditText mobileNumber;
    private Button bindBtn;
    ImageView view_header_back;


    /**
     * 银行卡类型id
     */
    private String typeId;
    /**
     * 银行卡名称
     */
    private String bankCardName;

    @Override
    public int getContentViewId() {
        return R.layout.new_bind_bankcard;
    }

    @Override
    public void getLastPageBundle() {

    }

    @Override
    public void initView() {
        bankName = (TextView) findViewById(R.id.bind_bankcard_bank_str);
        cardNumber = (EditText) findViewById(R.id.bind_bankcard_cardnumber);
        cardholderName = (EditText) findViewById(R.id.bind_bankcard_cardholder_name);
        idNumber = (EditText) findViewById(R.id.bind_bankcard_id_number);
        mobileNumber = (EditText) findViewById(R.id.bind_bankcard_mobile_number);
        bindBtn = (Button) findViewById(R.id.bind_bankcard_btn);
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
    }

    @Override
    public void initListener() {
        // The activity itself is the click listener; onClick dispatches on the view id.
        bindBtn.setOnClickListener( this);
        bankName.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTitle(TitleStyle.BACK.init(R.drawable.back),TitleStyle.TITLE.setContent("绑定银行卡"));
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back:
                // Leaves with result code 11 and no Intent, so the caller receives no refreshFlag
                // extra on this path.
                back();
                break;
            case R.id.bind_bankcard_bank_str:
                Intent intent = new Intent(this, BankCardActivity.class);
                // Request code 101 must match the check in onActivityResult, or the chosen bank is
                // never stored.
                startActivityForResult(intent, 101);
                break;
            case R.id.bind_bankcard_btn:
                // Disabled before validation so repeated taps cannot start a second request; a
                // failed check or any network callback turns it back on.
                bindBtn.setEnabled(false);
                if (isVerification()) {
                    addVendorMoneyList();
                } else {
                    bindBtn.setEnabled(true);
                }
            break;
            default:
                break;
        }
    }

    /**
     * 验证决策
     */
    private boolean isVerification() {
        // Checks run in order and stop at the first failure, showing a single toast: bank chosen,
        // card number, holder name, ID present, ID format through Utils.idCardNumber, then mobile.
        // The mobile number is checked only for being non-empty, not for its format.
        if (null == typeId || TextUtils.isEmpty(bankCardName)) {
            showToast("请选择银行！");
            return false;
        } else if (TextUtils.isEmpty(cardNumber.getText())) {
            showToast("银行卡号不可为空！");
            return false;
        } else if (TextUtils.isEmpty(cardholderName.getText())) {
            showToast("持 卡人姓名不可为空！");
            return false;
        } else if (TextUtils.isEmpty(idNumber.getText())) {
            showToast("身份证不可为空！");
            return false;
        } else if (!Utils.idCardNumber(idNumber.getText().toString())) {
            showToast("身份证格式不正确！");
            return false;
        } else if (TextUtils.isEmpty(mobileNumber.getText().toString())) {
            showToast("手机号不可为空！");
            return false;
        }
        return true;
    }

    private void back() {
        setResult(11);
        finish();
    }

    private void addVendorMoneyList() {
        String mobile = mobileNumber.getText().toString();
        P.OperationIng("正在加载");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Bank", bankCardName);
        params.put("BankType", typeId);
        params.put("CardNumber", cardNumber.getText().toString());
        params.put("Mobile", mobileNumber.getText().toString());
        params.put("CardPerson", cardholderName.getText().toString());
        // The vendor id comes from the logged-in user model, not from the form.
        params.put("VendorId", localUserModel.getVendorId());
        params.put("IdentityNumber", idNumber.getText().toString());
        VolleyManager.getInstance().requestNetwork(
                BaseApplication.getInstance().requestQueue,
                BaseBean.class, Constants.URL_ADD_BANK_CARD, params,
                new ResultListener<BaseBean>() {

                    @Override
                    public void success(BaseBean response) {
                        // Any response that reaches success closes the screen with refreshFlag
                        // true; the response body is not inspected.
                        P.dismiss();
                        bindBtn.setEnabled(true);
                        Intent intent = new Intent();
                        intent.putExtra("refreshFlag", true);
                        setResult(11, intent);
                        finish();
                    }

                    @Override
                    public void fail(VolleyError error) {
                        P.dismiss();
                        bindBtn.setEnabled(true);
                    }

                    @Override
                    public void isEmpty() {
                        P.dismiss();
                        bindBtn.setEnabled(true);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 is accepted for request 101. A null Intent keeps the previous
        // selection, and a missing "typeid" extra leaves typeId null, so validation asks for a
        // bank again.
        if (requestCode == 101 && resultCode == 0) {
            if (null != data) {
                typeId = data.getStringExtra("typeid");
                bankCardName = data.getStringExtra("bankcardname");
                bankName.setText(bankCardName);
            }
        }

    }

}
