package com.android.jryghq.bussiness.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.utils.YGFFileUtils;
import com.android.jryghq.framework.utils.image.YGCTakeImagesUtil;
import com.android.jryghq.framework.utils.image.zip.YGCImageZipLuban;
import com.android.jryghq.framework.utils.image.zip.YGCImageZipOnCompressListener;
import com.dramerex.driver.yg_basic_service_d.entity.share.ShareDataModel;
import com.dramerex.driver.yg_basic_service_d.pathcons.YGSH5UrlPathConstant;
import com.dramerex.driver.yg_basic_service_d.provider.YGSAppProvider;
import com.dramerex.driver.yg_basic_service_d.provider.YGSUserProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_basic_service_d.store.oss.YGSUploadOss;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class YGWH5WebPresenter extends YGFAbsPresenter<YGWH5WebActivity> implements YGWH5WebContract.Presenter {

    /**
     * Simple class name, used as the tag whose network requests are cancelled in presenterDestory.
     */
    public static final String TAG = YGWH5WebPresenter.class.getSimpleName();
    public static final String AROUTE_AGREEMENT_APP_SCHEME = "ygrouter";

    public static final String AROUTE_AGREEMENT_APP_HOST = "yg.platform.api";
    /**
     * 用户预定协议的Scheme和Host
     */
    public static final String USER_DEFINED_PROTOCOL_APP_SCHEME = "jryg";
    public static final String USER_DEFINED_PROTOCOL_APP_HOST = "web.app";
    /**
     * Set from the rightType query parameter of a "/righttext" link; the value "share" makes the
     * right button share instead of opening a link.
     */
    String rightType;
    /**
     * Looked up once through ARouter in the constructor and checked for null before use in isLogin
     * and getAccessToken.
     */
    YGSUserProvider mYGSUserInfoProvider;
    /**
     * Parsed from the custom parameter of a share-type "/righttext" link; reset to null at the
     * start of every parseUrl call.
     */
    ShareDataModel shareDataModel;
    /**
     * URL the right bar button opens; set only by a non-share "/righttext" link and emptied by
     * every other parsed link.
     */
    private String rightUrl;
    /**
     * 是否有右标题
     */
    private boolean isRightProtrol = false;
    private YGWH5WebContract.View contractView;

    public YGWH5WebPresenter(YGWH5WebContract.View contractView) {
        this.contractView = contractView;
        this.mYGSUserInfoProvider = ARouter.getInstance().navigation(YGSUserProvider.class);
    }

    @Override
    public boolean isLogin() {
        if (null != mYGSUserInfoProvider) {
            return mYGSUserInfoProvider.isLogin();
        }
        return false;
    }

    @Override
    public void loadRightLink() {
        // Nothing loads when no right link has been parsed or a later link has cleared it.
        if (!TextUtils.isEmpty(rightUrl)) {
            contractView.loadUrl(rightUrl);
        }
    }

    @Override
    public boolean isShareType() {
        // True only after a "/righttext" link with rightType=share, because parseUrl resets
        // rightType to "" on every call.
        if ("share".equals(rightType)) {
            return true;
        }
        return false;
    }

    @Override
    public ShareDataModel getShareDataModel() {
        return shareDataModel;
    }

    @Override
    public boolean parseUrl(String mUrl) {

        try {
            Uri uriTemp = Uri.parse(URLDecoder.decode(mUrl, "UTF-8"));
            String scheme = uriTemp.getScheme();
            String host = uriTemp.getHost();
            String path = uriTemp.getPath();
            // Per-link state is reset first so values from an earlier right-bar link do not carry
            // into this one.
            isRightProtrol = false;
            shareDataModel = null;
            rightType = "";
            if (USER_DEFINED_PROTOCOL_APP_SCHEME.equals(scheme) && USER_DEFINED_PROTOCOL_APP_HOST.equals(host)) {
                // Unknown paths reach default and are still reported as handled.
                switch (path) {
                    case YGWH5SchemeType.ONLINE_SERVICE:
                        YGSStartActivityManager.openWebViewActivity(YGSH5UrlPathConstant.H5_URL_ONLINE_CUSTOM);
                        break;
                    case YGWH5SchemeType.FINISH:
                        contractView.finishActivity();
                        break;
                    case YGWH5SchemeType.PHONE:
                        String phoneNumber = "";
                        if (mUrl.indexOf("phoneNumber=") != -1) {
                            phoneNumber = mUrl.split("phoneNumber=", -1)[1];
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                contractView.callPhone(phoneNumber);
                            }

                        }
                        break;
                    case YGWH5SchemeType.R_SHOW_TEXT:
                        String rightTextVal = uriTemp.getQueryParameter("righttextkey");
                        rightType = uriTemp.getQueryParameter("rightType");
                        if ("share".equals(rightType)) {
                            if (mUrl.indexOf("custom=") != -1) {
                                // The payload after the first "custom=" is decoded once more and
                                // parsed by fastjson into a ShareDataModel.
                                String shareStr = mUrl.split("custom=")[1];
                                shareDataModel = JSON.parseObject(URLDecoder.decode(shareStr, "UTF-8"), ShareDataModel.class);
                            }
                        } else {
                            // For any other rightType, the button later opens the righttextvalue
                            // URL through loadRightLink.
                            rightUrl = uriTemp.getQueryParameter("righttextvalue");
                        }
                        contractView.setBarRightText(rightTextVal);
                        isRightProtrol = true;
                        break;
                    case YGWH5SchemeType.LOGIN:
                        contractView.jumpLoginAct();
                        break;
                    case YGWH5SchemeType.IMAGE:
                        contractView.selectImage();
                        break;
                    case YGWH5SchemeType.SHARE:
                        shareContent(mUrl);
                        break;
                    case YGWH5SchemeType.PAY_FOR_RECHARGE:
                        String payType = uriTemp.getQueryParameter("type");
                        String accoutNo = uriTemp.getQueryParameter("amount");
                        if (!TextUtils.isEmpty(payType)) {
                            // A missing type skips payment. A non-numeric type makes
                            // Integer.parseInt throw NumberFormatException, which is not caught
                            // here and reaches the caller.
                            int type = Integer.parseInt(payType);
                            contractView.payRecharge(type, accoutNo);
                        }
                        break;
                    default:
                        break;
                }
                // Every jryg link except "/righttext" clears the right link and hides the bar
                // button, so a button set by an earlier link does not outlast later actions.
                if (!path.equals(YGWH5SchemeType.R_SHOW_TEXT)) {
                    rightUrl = "";
                    contractView.showHideBarRight(false);
                }
                return true;
            } else if (AROUTE_AGREEMENT_APP_SCHEME.equals(scheme) && AROUTE_AGREEMENT_APP_HOST.equals(host)) {
                ARouter.getInstance().build(path).navigation();
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached for every other scheme or host and after a decoding failure; returning false
        // reports the URL as not handled here.
        rightUrl = "";
        contractView.showHideBarRight(false);
        return false;
    }

    public String getAccessToken() {
        if (mYGSUserInfoProvider != null) {
            return mYGSUserInfoProvider.getAccessToken();
        }
        return "";
    }

    public void shareContent(String url) {
        YGSAppProvider ygsAppProvider = ARouter.getInstance().navigation(YGSAppProvider.class);
        ygsAppProvider.shareContent(url);
    }

    @Override
    public Uri selectImage4Camera(Activity activity) {
        return YGCTakeImagesUtil.takePhoto(activity);
    }

    @Override
    public void selectImage4Images(Activity activity) {
        YGCTakeImagesUtil.choosePhoto(activity);
    }

    @Override
    public void uploadImg(final String filePath, Context mContext) {
        //创建目录
        String ygcRootPath = Environment.getExternalStorageDirectory() + "/ygcd/";
        YGFFileUtils.makeDirs(ygcRootPath);

        // The compressed file arrives in onSuccess, which starts the upload; onError only logs.
        YGCImageZipLuban.with(mContext).load(filePath).ignoreBy(100).setTargetDir(ygcRootPath).setCompressListener(new YGCImageZipOnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Loading is shown only once compression succeeds, and both upload callbacks
                // dismiss it.
                contractView.loading();
                //加入oss
                YGSUploadOss.getInstance().uploadToOss(new YGSUploadOss.UploadListener() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        contractView.disLoading();
                        String ossimgurl = "javascript:upload('" + imageUrl + "')";
                        contractView.loadJsUrl(ossimgurl);
                    }

                    @Override
                    public void onFail() {
                        contractView.disLoading();
                    }
                }, file, "h5/");
            }

            @Override
            public void onError(Throwable e) {
                YGFLogger.i("webview", "--->>" + e.toString());
            }
        }).launch();
    }

    @Override
    public void start() {

    }

    @Override
    public void presenterStart() {

    }

    @Override
    public void presenterResume() {

    }

    @Override
    public void presenterStop() {

    }

    @Override
    public void presenterDestory() {
        super.presenterDestory();
        // Cancels outstanding network requests tagged with TAG, after the base class cleanup has
        // run.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(TAG);
    }

}
