/*
 * Shows an order's web detail page and closes it when a pushed message or a custom-scheme link
 * concerns that order. A caller starts the activity through navigationOrderDetailAct, which passes
 * the URL as the "web_url" extra. onCreate subscribes to three message types and onDestroy
 * unsubscribes, so dispatchMessage is wired to the message center only between those two calls.
 * dispatchMessage compares the order number in a message's JSON extra with the one in urlStr.
 * handlerCustomProt claims one reassign link and closes both this page and the service detail
 * activity.
 */
package com.ralnoza.driver.activity.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.jryghq.bussiness.webview.YGWAbsH5WebActivity;
import com.android.jryghq.framework.base.YGFAppManager;
import com.ralnoza.driver.message.YGAMessageCenter;
import com.ralnoza.driver.message.YGAMessageListening;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

@Route(path = "/yga/YGAOrderDetailWebActivity")
public class YGAOrderDetailWebActivity extends YGWAbsH5WebActivity implements YGAMessageListening {

    /**
     * 跳转订单流程详情界面
     * @param context
     * @param url
     */
    public static void navigationOrderDetailAct(Activity context, String url){
        // The URL travels under the "web_url" key, and the given Activity is the one that starts
        // this page.
        Intent intent = new Intent(context,YGAOrderDetailWebActivity.class);
        intent.putExtra("web_url",url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the two order-cancel message types and "seassign_complaints_success";
        // dispatchMessage decides whether a given message concerns this page.
        YGAMessageCenter.getInstance().subscribeMessage(this, "book_order_cancel", "asap_order_cancel", "seassign_complaints_success");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe call in onCreate.
        YGAMessageCenter.getInstance().unsubsribeMessageByListening(this);
    }

    @Override
    public boolean dispatchMessage(YGSMessageEntity message) {
        try {
            if (message != null) {
                if (!TextUtils.isEmpty(message.getExtra())) {
                    // Only a page whose URL contains the stroke-detail path with an orderNo query
                    // reacts; any other page ignores the message.
                    if (urlStr.indexOf("/stroke-detail?orderNo=") != -1) {
                        // Takes the text after "orderNo="; for example
                        // ".../stroke-detail?orderNo=A12" gives "A12".
                        String currentOrderNo = urlStr.split("orderNo=")[1];
                        // Reads order_no from the message's JSON extra; a missing key or malformed
                        // JSON throws and lands in the catch below, so the page stays open.
                        String orderNo = new JSONObject(message.getExtra()).getString("order_no");
                        if (!TextUtils.isEmpty(currentOrderNo) && !TextUtils.isEmpty(orderNo) && currentOrderNo.equals(orderNo)) {
                            // Reached only when both numbers are non-empty and equal.
                            finish();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false whether or not the page closed.
        return false;
    }

    @Override
    public boolean handlerCustomProt(String url) {
        try {
            // The link is URL-decoded as UTF-8 before parsing, so an encoded link still yields its
            // scheme, host and path.
            Uri uri = Uri.parse(URLDecoder.decode(url, "UTF-8"));
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            // Only links with scheme jryg and host web.app are claimed; any other link returns
            // false.
            if("jryg".equals(scheme) && "web.app".equals(host)) {
                switch (path) {
                    case "/order-reassign":
                        // 如果此 Activity 存在销毁此 Activity
                        Activity targetActivity = YGFAppManager.getAppManager().getActivityByClass(YGAOrderServiceDetailActivity.class);
                        if(targetActivity != null) {
                            YGFAppManager.getAppManager().killActivity(targetActivity);
                        }
                        // After removing the service detail activity, closes this page too and
                        // returns true to report the link as handled.
                        finish();
                        return true;
                    default:
                        return false;
                }
            } else {
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Reached only when decoding or parsing throws one of the two caught exceptions.
        return false;
    }
}
