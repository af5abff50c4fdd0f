/*
 * Asks the user to type the characters of an image code and reports the outcome to the launching
 * activity. The phone number from the intent is used both to fetch the image and to check the
 * entered code. The image arrives as a Base64 string and is shown through Glide; tapping it
 * fetches a new one. When the VerificationCodeView reports a complete entry, the code is checked.
 * A 10000 reply ends the screen with img_code_check set to true, and other replies clear the entry
 * and show the server message.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSGetImgCodeResult;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;
import com.dramerex.driver.yg_bizapp_usercenter.view.VerificationCodeView;

public class YGUPictureVerificationActivity extends YGFAbsBaseActivity {

    View iv_back;
    VerificationCodeView vcv_img_code;
    ImageView iv_image_code;
    String phone_number;

    /**
     * Used both as the request code in goYGUPictureVerificationActivity and as the result code in
     * checkDone, so the caller sees 102 in both places of onActivityResult.
     */
    public static int PictureVerification_RESULT_CODE = 102;

    /**
     * Does nothing when the caller is null or finishing.
     */
    public static void goYGUPictureVerificationActivity(Activity activity, String phone_number, int login_type) {
        if(activity != null && !activity.isFinishing()){
            Intent mIntent = new Intent(activity, YGUPictureVerificationActivity.class);
            mIntent.putExtra("phone_number", phone_number);
            activity.startActivityForResult(mIntent, PictureVerification_RESULT_CODE);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pictrue_verification_code_layout;
    }

    @Override
    protected void initView() {
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_21293f);
        iv_back = findViewById(R.id.iv_back);
        vcv_img_code = findViewById(R.id.vcv_img_code);
        iv_image_code = findViewById(R.id.iv_image_code);
    }

    @Override
    protected void initData() {
        // Without an intent, phone_number stays null and no image is requested.
        if (getIntent() != null) {
            phone_number = getIntent().getStringExtra("phone_number");
            getPictureCode(phone_number);
        }
        showImage("");
    }

    @Override
    protected void initAction() {
        // Back finishes without setResult, so the caller receives the standard cancelled result
        // rather than img_code_check.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vcv_img_code.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                checkImageCode(content);
            }
        });

        // Each tap sends a new image request for the same phone number; the entered text is
        // cleared when the reply arrives.
        iv_image_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPictureCode(phone_number);
            }
        });
    }

    /**
     * Puts the outcome under "img_code_check" and finishes. The result code is the same constant
     * used as the request code.
     */
    private void checkDone(boolean isDone) {
        Intent intent = new Intent();
        intent.putExtra("img_code_check", isDone);
        setResult(PictureVerification_RESULT_CODE, intent);
        finish();
    }

    /**
     * An empty code sends nothing. On reply 10000 the screen closes with a positive result. Any
     * other code clears the boxes so the user can type again and shows the server message. A null
     * reply or a failed request leaves the screen and the entry unchanged.
     */
    public void checkImageCode(String code) {
        if(!TextUtils.isEmpty(code)){
            YGSLoginServiceImp.getInstance().checkVerifyImage(phone_number, code, new YGFRequestCallBack("checkImageCode") {
                @Override
                public void onSuccess(YGFBaseResult ubtBaseResult) {
                    super.onSuccess(ubtBaseResult);
                    if (null != ubtBaseResult) {
                        if (ubtBaseResult.getCode() == 10000) {
                            checkDone(true);
                        } else {
                            vcv_img_code.clearText();
                            showErrorToast(ubtBaseResult.getCodeMessage());
                        }
                    }
                }

                @Override
                public void onFailed(int errCode, String message) {
                    super.onFailed(errCode, message);
                }
            });
        }
    }

    /**
     * Decodes with Base64.DEFAULT and loads only when at least one byte results. Glide gets the
     * raw bytes, skips the disk cache and shows the error drawable if the bytes cannot be decoded
     * as an image.
     */
    public void showImage(String ImgStream) {
        byte[] bytes = Base64.decode(ImgStream, Base64.DEFAULT);
        if (bytes != null && bytes.length > 0) {
            Glide.with(this).load(bytes).error(R.drawable.ygf_ic_error_outline_white_24dp).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_image_code);
        }
    }

    public void getPictureCode(final String phone_number) {
        YGSLoginServiceImp.getInstance().getImgCode(phone_number, new YGFRequestCallBack("") {
            @Override
            public void onSuccess(YGFBaseResult ubtBaseResult) {
                super.onSuccess(ubtBaseResult);
                if (null != ubtBaseResult) {
                    if (ubtBaseResult.getCode() == 10000) {
                        YGSGetImgCodeResult ubtGetImgCodeResult = (YGSGetImgCodeResult) ubtBaseResult;
                        // The result is cast to YGSGetImgCodeResult only on 10000. The image is
                        // replaced only when the data carries a non-empty stream; otherwise the
                        // previous image stays.
                        if(ubtGetImgCodeResult.getData()!=null && !TextUtils.isEmpty(ubtGetImgCodeResult.getData().getImgStream())){
                            showImage(ubtGetImgCodeResult.getData().getImgStream());
                        }
                        vcv_img_code.clearText();
                    } else if(ubtBaseResult.getCode() == 10208) {
                        vcv_img_code.clearText();
                        showErrorToast(ubtBaseResult.getCodeMessage());
                    }else{
                        vcv_img_code.clearText();
                        showErrorToast(ubtBaseResult.getCodeMessage());
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
            }
        });
    }


    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }
}
