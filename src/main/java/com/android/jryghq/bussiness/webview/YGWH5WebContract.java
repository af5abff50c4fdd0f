/*
 * Pairs the web screen's View, which shows loading, loads pages or JavaScript and starts phone,
 * login, image and payment actions, with a Presenter that parses in-page links, tracks the right
 * bar button and uploads images. YGWH5WebPresenter makes View calls from the links it parses.
 */
package com.android.jryghq.bussiness.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.dramerex.driver.yg_basic_service_d.entity.share.ShareDataModel;

public class YGWH5WebContract {

    public interface View {

        void loading();

        void disLoading();

        void loadUrl(String url);

        void loadJsUrl(String jsurl);

        void setBarRightText(String rightText);

        void callPhone(String phone);

        void showHideBarRight(boolean visible);

        void jumpLoginAct();

        void finishActivity();

        void selectImage();

        /**
         * payType comes from the link's integer type parameter, and accoutNo from its amount
         * parameter.
         */
        void payRecharge(int payType, String accoutNo);
    }

    public interface Presenter {

        boolean isLogin();

        boolean parseUrl(String mUrl);

        Uri selectImage4Camera(Activity activity);

        void selectImage4Images(Activity activity);

        void uploadImg(String filePath, Context mContext);

        boolean isShareType();

        ShareDataModel getShareDataModel();

        void loadRightLink();
    }
}
