/*
 * Lets the driver send the express details of an invoice for the withdrawal named by the
 * WithdrawId extra. requestNetwork calls getInvoiceShow, which puts the withdrawal amount into the
 * prompt text and stores invoiceUrl for the invoice-info link. The submit button checks the
 * express company, the express number and the invoice amount in that order. When none is empty,
 * submitInvoice posts them with the withdrawal id. On a Result of 1 the screen is removed and the
 * withdrawal record screen is started; every other outcome only closes the progress dialog.
 */
package com.ralnoza.driver.driver.activity.driver.myaccount;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.webview.WebViewActivity;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.InvoiceShowBean;
import com.ralnoza.driver.driver.bean.InvoiceShowModel;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @category 补交发票
 *
 */
public class CommitReceiptActivity extends BaseActivity {

    private ImageView view_header_back;
    private TextView view_header_content;

    private TextView tv_prompt_commit_receipt, tv_invoice_info;
    private Button commit_receipt_btn;

    /**
     * As read in onClick, et_id holds the express number, et_receipt the invoice amount and
     * et_company the express company.
     */
    private EditText et_id, et_receipt, et_company;

    // 提现Id
    private int withdrawId;
    // 发票地址
    private String invoiceUrl;

    private CustomDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_commit_receipt;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent. Both requests send this value as WithdrawId.
            withdrawId = intent.getIntExtra("WithdrawId", 0);

        }
    }

    @Override
    public void initView() {

        view_header_back = (ImageView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        tv_invoice_info = (TextView) findViewById(R.id.tv_invoice_info);
        tv_prompt_commit_receipt = (TextView) findViewById(R.id.tv_prompt_commit_receipt);
        et_company = (EditText) findViewById(R.id.et_company);
        et_receipt = (EditText) findViewById(R.id.et_receipt);
        et_id = (EditText) findViewById(R.id.et_id);
        commit_receipt_btn = (Button) findViewById(R.id.commit_receipt_btn);
    }

    @Override
    public void initListener() {
        view_header_back.setOnClickListener(this);
        tv_invoice_info.setOnClickListener(this);
        commit_receipt_btn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        view_header_content.setText(getRString(R.string.commit_receipt));
        // Both requests show this dialog, so it must exist before requestNetwork calls
        // getInvoiceShow.
        dialog = new CustomDialog(this);
    }

    @Override
    public void requestNetwork() {
        getInvoiceShow();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view. The switch then handles only this screen's
        // submit button and invoice link.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.commit_receipt_btn:
                String company = et_company.getText().toString().trim();
                String kuaiDiDanhao = et_id.getText().toString().trim();
                String faPiaoJinE = et_receipt.getText().toString().trim();
                // Only the first empty field is reported. For example, with the company filled in
                // and the number blank, the user sees only the number prompt and nothing is sent.
                if (TextUtils.isEmpty(company)) {
                    PromptManager.showToast(context, "请输入快递公司");
                } else if (TextUtils.isEmpty(kuaiDiDanhao)) {
                    PromptManager.showToast(context, "请输入快递单号");
                } else if (TextUtils.isEmpty(faPiaoJinE)) {
                    PromptManager.showToast(context, "请输入发票金额");
                } else {
                    // The amount is passed on as trimmed text. It is not parsed or checked as a
                    // number here.
                    submitInvoice(company, kuaiDiDanhao, faPiaoJinE);
                }
                break;
            case R.id.tv_invoice_info:
                Intent intent = new Intent(context, WebViewActivity.class);
                // invoiceUrl is set only after getInvoiceShow succeeds with Data, so a tap before
                // that passes a null url.
                intent.putExtra("url", invoiceUrl);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 提交发票快递信息
     *
     * @param expressCompany 快递公司
     * @param expressNumber 快递单号
     * @param invoiceMoney 发票金额
     */
    private void submitInvoice(String expressCompany, String expressNumber, String invoiceMoney) {
        dialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("WithdrawId", withdrawId);
        params.put("ExpressCompany", expressCompany);
        params.put("ExpressNumber", expressNumber);
        params.put("InvoiceMoney", invoiceMoney);

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                BaseBean.class,
                Constants.URL_DRIVER_SubmitInvoice,
                params,
                new ResultListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        dialog.dismiss();
                        // Only Result 1 leaves the screen. On any other result, on failure or on
                        // an empty reply, the entered values stay for another try.
                        if (response != null && response.Result == 1) {
                            PromptManager.showToast(context, "提现申请已提交");
                            // The screen is removed first, and WithdrawRecord is then started from
                            // this context.
                            ActivityManager.getInstance().removeActivity(activity);
                            startActivity(new Intent(context, WithdrawRecord.class));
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
                }
        );
    }

    /**
     * 获取补交发票信息
     */
    private void getInvoiceShow() {
        dialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("WithdrawId", withdrawId);

        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                InvoiceShowBean.class,
                Constants.URL_DRIVER_GetInvoiceShow,
                params,
                new ResultListener<InvoiceShowBean>() {
                    @Override
                    public void success(InvoiceShowBean response) {
                        if (response != null) {
                            if (response.Data != null) {
                                InvoiceShowModel invoiceShowModel = response.Data;
                                // invoiceUrl is stored for the invoice link. WithdrawMoney is
                                // inserted as sent, so a value of "200" gives a prompt asking for
                                // VAT invoices of at least 200 yuan.
                                invoiceUrl = invoiceShowModel.InvoiceUrl;
                                String withdrawMoney = invoiceShowModel.WithdrawMoney;

                                tv_prompt_commit_receipt.setText("本次提现您需提供不少于" + withdrawMoney + "元租车费或住宿费的增值税发票!");
                            }
                        }
                        // Dismissed after the prompt is updated, and also in fail and isEmpty, so
                        // the dialog closes on every reply.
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
                }
        );
    }

}
