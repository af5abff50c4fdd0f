/*
 * Shows a QR code page. The title, message and QR content arrive as intent extras and are stored
 * in fields. initData then writes the two texts and draws the content string as a square QR bitmap
 * into the image view. Tapping the time label closes the page through ActivityManager.
 */
package com.ralnoza.driver.driver.activity.common.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.utils.ZXingUtils;
import com.ralnoza.driver.utils.ScreenUtil;

public class QRCodeActivity extends BaseActivity {

    private String title;
    private String message;
    private String qrUrl;
    /**
     * Holds the generated QR image. It stays null until initData runs.
     */
    private Bitmap mBitmap = null;

    private ImageView iv_qrcode;
    private TextView tv_title;
    private TextView tv_sub_title;
    private TextView tvTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title_name");
            message = intent.getStringExtra("message");
            qrUrl = intent.getStringExtra("qrUrl");
        }
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tvTime = (TextView) findViewById(R.id.tv_time);

    }

    @Override
    public void initListener() {
        tvTime.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_title.setText(title);
        tv_sub_title.setText(message);
        // The 200 dp value passed through ScreenUtil.dip2px gives one side length, used for both
        // width and height so the bitmap is square.
        int size = ScreenUtil.dip2px(activity, 200.0F);
        mBitmap = ZXingUtils.create2DCoderBitmap(qrUrl, size, size);
        iv_qrcode.setImageBitmap(mBitmap);
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_time:
                // The page is closed by passing it to ActivityManager.removeActivity. No result is
                // set for the caller.
                ActivityManager.getInstance().removeActivity(this);
                break;
        }
    }

}
