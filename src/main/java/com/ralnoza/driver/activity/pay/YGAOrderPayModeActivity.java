/*
 * Lets the user choose between online payment and offline collection for an order. The online
 * option disables AudioManager and opens the order detail web page; the offline option starts
 * YGAOrderCollectionActivity; both then finish this screen. Touching outside or pressing back does
 * not close it, and when destroyed it closes any YGAOrderServiceDetailActivity.
 */
package com.ralnoza.driver.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.audio.AudioManager;
import com.ralnoza.driver.activity.order.detail.YGAOrderDetailWebActivity;
import com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailActivity;
import com.dramerex.driver.yg_basic_service_d.pathcons.YGSH5UrlPathConstant;

public class YGAOrderPayModeActivity extends YGFAbsBaseActivity implements View.OnClickListener {

    TextView onlinePayText;
    TextView offlinePayText;
    String orderNo;

    /**
     * Only the context is checked; an empty order number is passed on, and the collection screen
     * then finishes itself.
     */
    public static void start(Context context, String orderNo) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, YGAOrderPayModeActivity.class);
        // Uses the key "orderNo", which differs in case from the "orderNO" key the collection
        // screen reads.
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        // Touching outside the window does not close it, so the user must pick one of the two
        // options.
        setFinishOnTouchOutside(false);
        onlinePayText = findViewById(R.id.tv_online_pay);
        offlinePayText = findViewById(R.id.tv_offline_pay);
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
    }


    @Override
    protected void initListeners() {
        offlinePayText.setOnClickListener(this);
        onlinePayText.setOnClickListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_order_pay_mode;
    }

    @Override
    protected YGFIPresenter getPresenter() {
        // No presenter; all logic stays in onClick.
        return null;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_online_pay: //线上支付
                AudioManager.getInstance().setEnabled(false);
                YGAOrderDetailWebActivity.navigationOrderDetailAct(this,YGSH5UrlPathConstant.H5_URL_ORDER_DETAIL+"orderNo="+orderNo);
                finish();
                break;
            case R.id.tv_offline_pay://线下收款
                YGAOrderCollectionActivity.start(context, orderNo);
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs whichever option was chosen, closing any service detail page that is still open.
        com.android.jryghq.framework.base.YGFAppManager.getAppManager().killActivity(YGAOrderServiceDetailActivity.class);
    }

    /**
     * Left empty so the back button cannot close the screen without a choice.
     */
    @Override
    public void onBackPressed() {

    }
}
