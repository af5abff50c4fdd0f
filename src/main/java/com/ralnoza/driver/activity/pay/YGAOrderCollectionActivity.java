/*
 * Shows a collection QR code for one order, with two selectable pay types (weixinType 1 and
 * zhifubaoType 2), and waits for the order to be paid. initData reads the order number and selects
 * type 1, which asks the presenter for that type's QR content; showQRCode turns the content into a
 * bitmap cached per type, and the refresh methods draw it only if that type is still selected.
 * onResume binds the order to AudioManager and starts pay-status polling, onPause stops polling,
 * and onDestroy unbinds the order and detaches the presenter. When the presenter reports payment,
 * showPopup opens a QRCodePopup whose dismissal opens the order detail page and closes this
 * screen.
 */
package com.ralnoza.driver.activity.pay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.jryghq.framework.permission.YGFPermissionManager;
import com.android.jryghq.framework.utils.DisplayUtil;
import com.android.jryghq.framework.utils.ImageSaveUtil;
import com.android.jryghq.framework.utils.OnClickListenerWrapper;
import com.android.jryghq.framework.utils.QRCodeUtil;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.bumptech.glide.Glide;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.audio.AudioManager;
import com.ralnoza.driver.activity.order.detail.YGAOrderDetailWebActivity;
import com.dramerex.driver.yg_basic_service_d.pathcons.YGSH5UrlPathConstant;
import com.dramerex.driver.yg_basic_service_d.util.IllustrationLoader;

/**
 * 司机收款页面
 */
@Route(path = "/yga/YGAOrderCollectionActivity")
public class YGAOrderCollectionActivity extends YGFAbsBaseActivity implements View.OnClickListener, YGAOrderCollectionContrats.OrderCollectionView {

    View weixinLayout;
    View zhifubaoLayout;
    ImageView qrCodeImage;
    TextView priceText;
    /**
     * One cached bitmap per pay type; once set, selectPayType and the image save reuse it instead
     * of requesting or generating it again.
     */
    Bitmap weixinBitmap;
    Bitmap zhifubaoBitmap;
    /**
     * Kept in a field so onWindowFocusChanged can show a popup that was created while the window
     * had no focus.
     */
    QRCodePopup popup;
    /**
     * Placeholder pixel size; initData replaces it with 200dp in pixels before any QR request, and
     * the bitmap is always square.
     */
    int qrSize = 60;
    String orderNo = "";
    View errorLayout;

    final int weixinType = 1;
    final int zhifubaoType = 2;
    /**
     * The selected type; the refresh methods compare against it so a response for the other type
     * is cached but not drawn.
     */
    int payType = weixinType;

    /**
     * Passes the number under the key "orderNO", which initData reads; an empty number or null
     * context starts nothing.
     */
    public static void start(Context context, String orderNo) {
        if (TextUtils.isEmpty(orderNo) || context == null) {
            return;
        }
        Intent intent = new Intent(context, YGAOrderCollectionActivity.class);
        intent.putExtra("orderNO", orderNo);
        context.startActivity(intent);
    }

    /**
     * Builds a new presenter on each call; getPresenter delegates here.
     */
    protected YGAOrderCollectionContrats.YGAOrderCollectionPresenter createPresenter() {
        return new YGAOrderCollectionPresenterImp(this);
    }

    @Override
    protected void findViews() {
        IllustrationLoader.loadHeader(this, findViewById(R.id.ll_header));
        weixinLayout = findViewById(R.id.ll_weixin);
        zhifubaoLayout = findViewById(R.id.ll_zhifubao);
        qrCodeImage = findViewById(R.id.iv_qrcode);
        priceText = findViewById(R.id.tv_price);
        errorLayout = findViewById(R.id.ll_error_qrcode);
    }

    @Override
    protected void initData() {
        // Without an intent or order number the screen closes before a pay type is selected, so no
        // QR request is sent.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        orderNo = intent.getStringExtra("orderNO");
        if (TextUtils.isEmpty(orderNo)) {
            finish();
            return;
        }

        // Must run before selectPayType, because showQRCode sizes the bitmap from qrSize.
        qrSize = DisplayUtil.dip2px(this, 200.0f);
        // No bitmap is cached yet, so this sends the first QR request for type 1.
        selectPayType(payType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume binds the order and starts a new poll chain; onPause stops it, so polling
        // runs only while this screen is in the foreground.
        if (!TextUtils.isEmpty(orderNo)) {
            AudioManager.getInstance().bindOrder(orderNo);
            if (presenter != null) {
                ((YGAOrderCollectionContrats.YGAOrderCollectionPresenter) presenter).queryPayStatus(orderNo);
            }
        }
    }

    @Override
    public void showQRCode(int type, String qrcode, String price) {

        // An empty price keeps the previous text on screen.
        if (!TextUtils.isEmpty(price)) {
            priceText.setText(price);
        }

        // The bitmap is built only the first time a type succeeds; a null bitmap makes the refresh
        // show the error layout.
        if (type == weixinType) {
            if (weixinBitmap == null)
                weixinBitmap = QRCodeUtil.createQRCodeBitmap(qrcode, qrSize, qrSize, null);
            refreshWeixinQRCode();
        } else if (type == zhifubaoType) {
            if (zhifubaoBitmap == null)
                zhifubaoBitmap = QRCodeUtil.createQRCodeBitmap(qrcode, qrSize, qrSize, null);
            refreshZhifubaoQRCode();
        }


    }


    /**
     * The error layout is clickable and retries the selected type through onClick.
     */
    @Override
    public void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        qrCodeImage.setVisibility(View.GONE);
    }

    @Override
    public void showPopup() {
        // Skips the popup once the screen is already closing.
        if(isFinishing()){
            return;
        }

        // Closes any open order detail page here, because onDismiss opens a new one for this
        // order.
        com.android.jryghq.framework.base.YGFAppManager.getAppManager().killActivity(YGAOrderDetailWebActivity.class);
        popup = new QRCodePopup(this);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // After payment, dismissal is the way out: it opens the order detail page and
                // finishes this screen.
                String url = YGSH5UrlPathConstant.H5_URL_ORDER_DETAIL+"orderNo="+orderNo;
                YGAOrderDetailWebActivity.navigationOrderDetailAct(YGAOrderCollectionActivity.this,url);
                YGAOrderCollectionActivity.this.finish();
            }
        });

        //窗口有焦点时直接显示，否则在onWindowFocusChanged中显示
        if(hasWindowFocus()){
            popup.show();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The isShowing check keeps a popup that is already open from being shown again when focus
        // comes back.
        if(hasFocus && popup != null && !popup.isShowing()){
            popup.show();
        }
    }

    /**
     * Draws only when type 1 is selected; otherwise a late type 1 response stays cached and the
     * visible code is left alone.
     */
    private void refreshWeixinQRCode() {
        if (payType == weixinType) {
            if (weixinBitmap != null) {
                errorLayout.setVisibility(View.GONE);
                qrCodeImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(weixinBitmap).into(qrCodeImage);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                qrCodeImage.setVisibility(View.GONE);
            }
        }
    }

    private void refreshZhifubaoQRCode() {
        if (payType == zhifubaoType) {
            if (zhifubaoBitmap != null) {
                errorLayout.setVisibility(View.GONE);
                qrCodeImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(zhifubaoBitmap).into(qrCodeImage);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                qrCodeImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Highlights the chosen type, then either requests its QR content when nothing is cached or
     * redraws the cached bitmap; the error layout also calls this to retry.
     */
    private void selectPayType(int type) {
        this.payType = type;

        if (type == weixinType) {
            weixinLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.yga_write_bg_red_stroke_4));
            zhifubaoLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.yga_write_bg_gray_stroke_4));
            if (weixinBitmap == null) {
                ((YGAOrderCollectionContrats.YGAOrderCollectionPresenter) presenter).requestQRCode(orderNo, payType);
            } else {
                refreshWeixinQRCode();
            }

        } else if (type == zhifubaoType) {
            zhifubaoLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.yga_write_bg_red_stroke_4));
            weixinLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.yga_write_bg_gray_stroke_4));
            if (zhifubaoBitmap == null) {
                ((YGAOrderCollectionContrats.YGAOrderCollectionPresenter) presenter).requestQRCode(orderNo, payType);
            } else {
                refreshZhifubaoQRCode();
            }
        }

    }

    @Override
    protected void initListeners() {
        // Each listener forwards to onClick, which dispatches by view id.
        findViewById(R.id.back).setOnClickListener(new OnClickListenerWrapper(this));
        findViewById(R.id.tv_save_image).setOnClickListener(new OnClickListenerWrapper(this));
        zhifubaoLayout.setOnClickListener(new OnClickListenerWrapper(this));
        weixinLayout.setOnClickListener(new OnClickListenerWrapper(this));
        errorLayout.setOnClickListener(new OnClickListenerWrapper(this));
    }

    @Override
    protected YGFIPresenter getPresenter() {
        return createPresenter();
    }

    /**
     * Finishes directly; the back button routes here too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin:
                selectPayType(weixinType);
                break;
            case R.id.ll_zhifubao:
                selectPayType(zhifubaoType);
                break;
            case R.id.ll_error_qrcode:
                // Retries the current type: a cached bitmap is redrawn, otherwise a new request is
                // sent.
                selectPayType(payType);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_save_image:
                // Saving needs storage permissions; onContinue runs the save, and onInterrupt does
                // nothing, so a refused permission leaves no message.
                YGFPermissionManager.getInstance().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new YGFPermissionManager.CallBack() {
                    @Override
                    public void onContinue() {
                        try {
                            // Saves the selected type's bitmap under a name ending in the current
                            // milliseconds, so each save gets its own title; any exception is only
                            // printed.
                            boolean success = ImageSaveUtil.saveImageToGallery(YGAOrderCollectionActivity.this, payType == weixinType ? weixinBitmap : zhifubaoBitmap, "订单收款" + System.currentTimeMillis());
                            if (success) {
                                showToast("保存到相册成功");
                            } else {
                                showToast("保存到相册失败");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onInterrupt(String permission) {

                    }

                }, true, "save_image");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Cancels the in-flight status request and the pending timer; onResume starts a new chain.
        super.onPause();
        if (presenter != null) {
            ((YGAOrderCollectionContrats.YGAOrderCollectionPresenter) presenter).stopPolling();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onResume, and detach also cancels any QR request still
        // running.
        AudioManager.getInstance().unbindOrder(orderNo);
        if (presenter != null) {
            ((YGAOrderCollectionContrats.YGAOrderCollectionPresenter) presenter).detach();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yga_order_collection_layout;
    }
}
