/*
 * Turns a share payload into a WeChat share: a string holding a URL-encoded JSON model after
 * "shareData=". shareContent decodes and parses the model and, for a logged-in user, tags its
 * links with the user id. It then routes the model by open type to the mini-program, web page or
 * image path. Each path builds a new share manager bound to the topmost activity. For web pages
 * the thumbnail is fetched first, so the actual send happens later in a load callback.
 */
package com.ralnoza.driver.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.ralnoza.driver.R;
import com.dramerex.driver.yg_basic_service_d.entity.share.ShareDataModel;
import com.dramerex.driver.yg_basic_service_d.provider.YGSUserProvider;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.net.URLDecoder;

public class YGAShareUtil {

    /**
     * Picasso keeps targets only weakly, so this strong reference stops the pending target from
     * being collected before it is called back; a newer web share overwrites it.
     */
    private static Target sShareImgTarget;


    /**
     * Returns without sharing when the input is empty or lacks the marker. Only the text after the
     * first marker, up to any next one, is decoded: for "x?shareData=%7B%22a%22%3A1%7D" the JSON
     * is {"a":1}. An open type other than MinApp, web or Img does nothing. Any exception,
     * including one from a model missing its path or URL, is printed and logged rather than
     * thrown.
     */
    public static void shareContent(String dataJson) {
        if (TextUtils.isEmpty(dataJson) || dataJson.indexOf("shareData=") == -1) {
            return;
        }
        try {
            String contentJson = URLDecoder.decode(dataJson.split("shareData=")[1], "UTF-8");

            ShareDataModel shareDataModel = JSON.parseObject(contentJson, ShareDataModel.class);
            if (shareDataModel == null) {
                return;
            }
            if ("MinApp".equals(shareDataModel.getMsgShareOpenType())) {//小程序
                // user_id is appended only for a logged-in user: with "?" when the link has no
                // query yet, "&" otherwise. With id 42, "pages/home" becomes
                // "pages/home?user_id=42" and "pages/home?a=1" becomes
                // "pages/home?a=1&user_id=42". Mini programs tag both the path and the webpage
                // URL.
                if (YGUUserInfoStore.getInstance().isLogin()) {
                    if (shareDataModel.getPath().indexOf("?") == -1) {
                        shareDataModel.setPath(shareDataModel.getPath() + "?user_id=" + ARouter.getInstance().navigation(YGSUserProvider.class).getLoginId());
                    } else {
                        shareDataModel.setPath(shareDataModel.getPath() + "&user_id=" + ARouter.getInstance().navigation(YGSUserProvider.class).getLoginId());
                    }

                    if (shareDataModel.getWebpageUrl().indexOf("?") == -1) {
                        shareDataModel.setWebpageUrl(shareDataModel.getWebpageUrl() + "?user_id=" + ARouter.getInstance().navigation(YGSUserProvider.class).getLoginId());
                    } else {
                        shareDataModel.setWebpageUrl(shareDataModel.getWebpageUrl() + "&user_id=" + ARouter.getInstance().navigation(YGSUserProvider.class).getLoginId());
                    }
                }
                startShareMinProgram(shareDataModel);
            } else if ("web".equals(shareDataModel.getMsgShareOpenType())) {
                // Web shares tag only the webpage URL, by the same rule.
                if (YGUUserInfoStore.getInstance().isLogin()) {
                    if (shareDataModel.getWebpageUrl().indexOf("?") == -1) {
                        shareDataModel.setWebpageUrl(shareDataModel.getWebpageUrl() + "?user_id=" + ARouter.getInstance().navigation(YGSUserProvider.class).getLoginId());
                    } else {
                        shareDataModel.setWebpageUrl(shareDataModel.getWebpageUrl() + "&user_id=" + ARouter.getInstance().navigation(YGSUserProvider.class).getLoginId());
                    }
                }
                startShareContent(shareDataModel);
            } else if ("Img".equals(shareDataModel.getMsgShareOpenType())) {
                //分享图片
                startShareImg(shareDataModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("data", "e=" + e.getMessage());
        }
    }

    /**
     * Does nothing for a null model. Without an image URL the share is sent at once with the app
     * icon; otherwise it is sent from whichever Picasso callback fires.
     */
    public static void startShareContent(final ShareDataModel shareDataModel) {
        if (shareDataModel == null) {
            return;
        }
        String imgUrl = shareDataModel.getMsgImgUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            startShareContent(shareDataModel, BitmapFactory.decodeResource(YGFBaseApplication.getInstance().getResources(), R.mipmap.icon_app));
        } else {
            // Loading is asynchronous and the target is kept in a static field until a callback
            // fires; a failed load falls back to the app icon.
            Picasso.with(YGFAppManager.getAppManager().getTopActivity()).load(imgUrl).into(sShareImgTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Cleared only when no later share has replaced the field, so a newer pending
                    // target keeps its reference.
                    if (sShareImgTarget == this) {
                        sShareImgTarget = null;
                    }
                    startShareContent(shareDataModel, bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {
                    if (sShareImgTarget == this) {
                        sShareImgTarget = null;
                    }
                    startShareContent(shareDataModel, BitmapFactory.decodeResource(YGFBaseApplication.getInstance().getResources(), R.mipmap.icon_app));
                }

                @Override
                public void onPrepareLoad(Drawable drawable) {

                }
            });

        }
    }

    /**
     * This and the two helpers below each build a fresh manager on the topmost activity, so the
     * share runs against whichever activity is on top at the moment of the call.
     */
    public static void startShareMinProgram(ShareDataModel shareDataModel) {
        new WeiXinShareManager(YGFAppManager.getAppManager().getTopActivity()).startShareMinProgram(shareDataModel);
    }

    public static void startShareImg(ShareDataModel shareDataModel) {
        new WeiXinShareManager(YGFAppManager.getAppManager().getTopActivity()).startShareImg(shareDataModel);
    }

    /**
     * Reached from both the immediate and the callback branch of the single-argument overload; the
     * manager paints the bitmap onto white before using it as the thumbnail.
     */
    public static void startShareContent(ShareDataModel shareDataModel, Bitmap bitmap) {
        new WeiXinShareManager(YGFAppManager.getAppManager().getTopActivity()).sendshare(shareDataModel, bitmap);
    }


}
