/*
 * Shows a web page in a BridgeWebView and gives that page a set of native features it calls by
 * name through the JS bridge. Each registered handler parses the page's JSON payload with fastjson
 * into a bean. It then shows native UI (popup menus, confirm dialog, wheel picker, date picker, QR
 * screen) or starts the album or camera, and answers through the CallBackFunction the page
 * supplied. Picked images go from onActivityResult to a single-thread executor for compression,
 * then return to the main thread through a Handler to be Base64-encoded for the stored callback.
 * Share requests take the same executor-then-Handler path through the shared shareInfo field. The
 * WebChromeClient keeps the header title and right button in sync with the page and turns special
 * alert() texts into loading-dialog control.
 */
package com.ralnoza.driver.driver.activity.common.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.AblumSupportBean;
import com.ralnoza.driver.driver.bean.AlertDatePickerBean;
import com.ralnoza.driver.driver.bean.AlertOptionsBean;
import com.ralnoza.driver.driver.bean.AlertSupportBean;
import com.ralnoza.driver.driver.bean.ButtonInfo;
import com.ralnoza.driver.driver.bean.QRCodeAlertBean;
import com.ralnoza.driver.driver.bean.ShareInfo;
import com.ralnoza.driver.driver.bean.WebViewTitleBean;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.uploadimages.ImageUtils;
import com.ralnoza.driver.driver.uploadimages.PhotographUtils;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.utils.Config;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.utils.ResUtil;
import com.ralnoza.driver.driver.utils.StringUtils;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.dialog.WheelDialogFragment;
import com.ralnoza.driver.driver.view.pickview.TimePickerView;
import com.ralnoza.driver.driver.view.popup.AddDriverPicPopupWindow;
import com.ralnoza.driver.driver.view.popup.AddDriverPicPopupWindowNoPic;
import com.ralnoza.driver.global.Constants;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 公共Module H5展示入口，通过Url 进行Webview的展示
 */
public class JsBridgeWebViewActivity extends BaseActivity {
    /**
     * Used only as the log tag for the bitmap size line in encode.
     */
    private final String TAG = "DRIVER";
    //WebView的加载Url
    private String url;
    //JS 与 Java 通信Bridge
    public BridgeWebView webView;
    //标题
    private TextView contentTextView;
    //关闭按钮
    private TextView view_header_close;
    //刷新按钮
    private TextView view_header_refresh;
    //返回按钮
    private ImageView view_header_back;
    //右侧文本按钮
    private TextView view_header_right_txt;
    //加载对话框
    private CustomDialog dialog;
    //拍照工具类
    private PhotographUtils photographUtils;
    //微信分享
    private IWXAPI api;
    //微信分享内容
    private ShareInfo shareInfo;

    @Override
    public int getContentViewId() {
        return R.layout.js_bridge_webview_activity;
    }

    @Override
    public void getLastPageBundle() {
        // The "url" extra must be present, because contains is called on it without a null check.
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            // Picks the separator for the token: "page?a=1" becomes "page?a=1&" + OPEN_TOKEN + "="
            // + token, while "page" becomes "page?" + OPEN_TOKEN + "=" + token.
            if (url.contains("?")) {
                url = url + "&" + Constants.OPEN_TOKEN + "=" + localUserModel.getOpenToken();
            } else {
                url = url + "?" + Constants.OPEN_TOKEN + "=" + localUserModel.getOpenToken();
            }
            //日志中不输出token
            Print.i("URL：" + intent.getStringExtra("url"));
        }
    }

    @Override
    public void initView() {
        webView = (BridgeWebView) findViewById(R.id.webView);
        contentTextView = (TextView) findViewById(R.id.view_header_content);
        view_header_close = (TextView) findViewById(R.id.view_header_close);
        view_header_right_txt = (TextView) findViewById(R.id.view_header_right_txt);
        view_header_refresh = (TextView) findViewById(R.id.view_header_refresh);
        view_header_back = (ImageView) findViewById(R.id.view_header_back);
    }

    /**
     * JavaScript must be enabled here, or neither the bridge handlers nor the navButtons query in
     * onReceivedTitle can run.
     */
    @Override
    public void initListener() {
        webView.getSettings().setJavaScriptEnabled(true);
        view_header_back.setOnClickListener(this);
        view_header_close.setOnClickListener(this);
        view_header_refresh.setOnClickListener(this);
        //设置缓存不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        // Caps the app cache at 1024 * 1024 * 8 = 8,388,608 bytes.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
    }

    /**
     * initData loads url, so getLastPageBundle must already have set it with the token appended.
     * photographUtils, dialog and api are created here because the handlers, onActivityResult and
     * sendshare all read them later.
     */
    @Override
    public void initData() {
        photographUtils = new PhotographUtils(this);
        dialog = new CustomDialog(activity);
        // The API is registered with the app ID once here, and sendshare reuses it for every share
        // request.
        api = WXAPIFactory.createWXAPI(this, Config.WX_APP_ID, true);
        api.registerApp(Config.WX_APP_ID);

        // Bridge messages that name no registered handler go to DefaultHandler.
        webView.setDefaultHandler(new DefaultHandler());
        //加载一个页面 再此通过H5 传一个网络Url 地址，到本地，然后在webview显示
        webView.setWebChromeClient(wcc);
        webView.loadUrl(url);

        //注册给H5 调用的Java Handler
        registerHandler();
    }

    @Override
    public void requestNetwork() {

    }


    @Override
    public void destroy() {

    }

    /**
     * Each name passed to registerHandler is the string the page uses to call native code. Every
     * handler except WXShareAlert parses data as JSON into its bean and passes the page's callback
     * on, so the reply reaches the page whenever the user acts.
     */
    private void registerHandler() {
        //服务器页面提示框
        webView.registerHandler("AlertSupport", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Print.i("handler = AlertSupport, data from web = " + data);
                AlertSupportBean alertSupportBean = JSON.parseObject(data, AlertSupportBean.class);
                handleMessageAlertSupport(alertSupportBean, function);
            }
        });
        //从相册选择或拍照
        webView.registerHandler("AblumSupport", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Print.i("handler = AlertSupport, data from web = " + data);
                AblumSupportBean ablumSupportBean = JSON.parseObject(data, AblumSupportBean.class);
                handleMessageAblumSupport(ablumSupportBean, function);
            }
        });
        //服务器提供选择器 底部弹出
        webView.registerHandler("AlertOptions", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Print.i("handler = AlertSupport, data from web = " + data);
                AlertOptionsBean alertOptionsBean = JSON.parseObject(data, AlertOptionsBean.class);
                handleMessageAlertOptions(alertOptionsBean, function);
            }
        });
        //时间选择器
        webView.registerHandler("AlertDatePicker", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Print.i("handler = AlertDatePicker, data from web = " + data);
                AlertDatePickerBean alertDatePickerBean = JSON.parseObject(data, AlertDatePickerBean.class);
                handleMessageAlertDatePicker(alertDatePickerBean, function);
            }
        });

        //二维码展示
        webView.registerHandler("QRCodeAlert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Print.i("handler = QRCodeAlert, data from web = " + data);
                QRCodeAlertBean qRCodeAlertBean = JSON.parseObject(data, QRCodeAlertBean.class);
                handleMessageQRCodeAlert(qRCodeAlertBean, function);
            }
        });

        //分享
        webView.registerHandler("WXShareAlert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Print.i("handler = QRCodeAlert, data from web = " + data);
                // The raw data string goes to getSharedData without being parsed as JSON, and the
                // page's callback is never invoked for a share.
                getSharedData(data);
            }
        });

    }


    /**
     * Forwards title, message and qrUrl as extras to QRCodeActivity. The callback is never called,
     * so the page gets no reply.
     */
    private void handleMessageQRCodeAlert(QRCodeAlertBean qRCodeAlertBean, CallBackFunction function) {
        Intent intent = new Intent(this, QRCodeActivity.class);
        intent.putExtra("title_name", qRCodeAlertBean.title);
        intent.putExtra("message", qRCodeAlertBean.message);
        intent.putExtra("qrUrl", qRCodeAlertBean.qrUrl);
        startActivity(intent);
    }

    /**
     * Kept as a field so that onKeyDown can close an open picker when back is pressed.
     */
    private TimePickerView pvTime;

    /**
     * Only the first four characters of minDateStr and maxDateStr are parsed, as the start and end
     * years of the picker. Both strings must therefore be at least four characters and begin with
     * digits. Month and day limits in them have no effect. currentDateStr goes through getData,
     * which yields null if it is not yyyy-MM-dd.
     */
    private void handleMessageAlertDatePicker(AlertDatePickerBean alertDatePickerBean, final CallBackFunction function) {
        String currentDateStr = alertDatePickerBean.currentDateStr;
        String title = alertDatePickerBean.title;
        String minDateStr = alertDatePickerBean.minDateStr;
        String maxDateStr = alertDatePickerBean.maxDateStr;
        String startYear = minDateStr.substring(0, 4);
        String endYear = maxDateStr.substring(0, 4);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //返回选择的结果给Web 端
                function.onCallBack(getTime(date));
            }
        }).setRange(Integer.parseInt(startYear), Integer.parseInt(endYear)).setLabel("", "", "",
                "", "", "").setDate(getData(currentDateStr))//当前时间
                .setTitleText(title)
                .build();

        //显示时间选择器
        if (pvTime != null) {
            pvTime.show();
        }
    }

    /**
     * The callback is stored in the shared field because the image reaches onActivityResult later.
     * A second request made before the first finishes replaces the stored callback. sourceType 0
     * or 2 opens the album with request code 101 and 1 opens the camera with 104; any other value
     * does nothing and never answers the page.
     */
    private void handleMessageAblumSupport(AblumSupportBean ablumSupportBean, final CallBackFunction function) {
        this.function = function;
        int sourceType = ablumSupportBean.sourceType;
        switch (sourceType) {
            case 0:
            case 2:
                photographUtils.startAlbum(101);
                break;
            case 1:
                photographUtils.startCamera(104);
                break;
        }
    }

    /**
     * Stored in fields so the shared click listener can dismiss whichever of the two popups is
     * showing.
     */
    private AddDriverPicPopupWindow menuWindow;
    private AddDriverPicPopupWindowNoPic menuWindowNoPic;

    /**
     * preferredStyle 0 shows a bottom popup, and style 1 shows a confirm dialog whose two buttons
     * return the values of actionButtons 0 and 1. Style 1 therefore needs at least two buttons.
     * Any other style shows nothing and never answers the page.
     */
    private void handleMessageAlertSupport(final AlertSupportBean alertSupportBean, final CallBackFunction function) {
        //为弹出窗体添加监听
        View.OnClickListener itemsOnClick = new View.OnClickListener() {
            public void onClick(View v) {
                if (menuWindowNoPic != null) {
                    menuWindowNoPic.dismiss();
                }

                if (menuWindow != null) {
                    menuWindow.dismiss();
                }
                List<ButtonInfo> actionButtons = alertSupportBean.actionButtons;
                switch (v.getId()) {
                    case R.id.btn_driver_wo_de_xiang_ce:
                        for (ButtonInfo actionButton : actionButtons) {
                            if (actionButton.btnTitle.equals("相册")) {
                                function.onCallBack(actionButton.btnValue);
                            }
                        }
                        break;
                    case R.id.btn_driver_pai_zhao:
                        for (ButtonInfo actionButton : actionButtons) {
                            if (actionButton.btnTitle.equals("相机") || actionButton.btnTitle.equals("拍照")) {
                                function.onCallBack(actionButton.btnValue);
                            }
                        }
                        break;
                }
            }
        };

        int preferredStyle = alertSupportBean.preferredStyle;
        switch (preferredStyle) {
            case 0:
                List<ButtonInfo> actionButtons = alertSupportBean.actionButtons;
                // Exactly two buttons select the variant without a picture option; any other
                // count, for example three, selects the full popup.
                if (actionButtons.size() == 2) {
                    menuWindowNoPic = new AddDriverPicPopupWindowNoPic(JsBridgeWebViewActivity.this, itemsOnClick);
                    menuWindowNoPic.showAtLocation((View) findViewById(R.id.webView), Gravity.BOTTOM | Gravity
                            .CENTER, 0, 0);
                } else {
                    menuWindow = new AddDriverPicPopupWindow(JsBridgeWebViewActivity.this, itemsOnClick);
                    //显示窗口
                    menuWindow.showAtLocation((View) findViewById(R.id.webView), Gravity.BOTTOM | Gravity
                            .CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
                }
                break;
            case 1:
                List<ButtonInfo> confirmActionButtons = alertSupportBean.actionButtons;
                // Button 0 supplies the confirm label and value, and button 1 supplies the cancel
                // label and value.
                showConfirmDialog(alertSupportBean.title, alertSupportBean.message, confirmActionButtons.get(0).btnTitle, confirmActionButtons.get(1).btnTitle, new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog confirmDialog) {
                        function.onCallBack(confirmActionButtons.get(0).btnValue);
                    }
                }, new ConfirmDialog.OnCancelListener() {
                    @Override
                    public void onCancel(ConfirmDialog confirmDialog) {
                        function.onCallBack(confirmActionButtons.get(1).btnValue);
                    }
                });
                break;
        }
    }


    /**
     * A null actionButtons list shows no picker. Otherwise the titles fill the wheel in list
     * order.
     */
    private void handleMessageAlertOptions(final AlertOptionsBean alertOptionsBean, final CallBackFunction function) {
        List<ButtonInfo> actionButtons = alertOptionsBean.actionButtons;
        if (actionButtons != null) {
            String[] wheel = new String[actionButtons.size()];
            for (int i = 0; i < actionButtons.size(); i++) {
                wheel[i] = actionButtons.get(i).btnTitle;
            }
            final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(wheel,
                    ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false,
                    false);
            wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                @Override
                public void onClickLeft(String value) {
                    // Cancelling only dismisses the dialog, so the page receives no answer.
                    wheelViewDialogFragment.dismiss();
                }

                @Override
                public void onClickRight(String value) {
                    wheelViewDialogFragment.dismiss();
                    // The chosen title is matched back to its btnValue by string comparison. Every
                    // button with that title triggers a reply, so two options both titled "A" send
                    // two values.
                    for (int i = 0; i < actionButtons.size(); i++) {
                        if (actionButtons.get(i).btnTitle.equals(value)) {
                            function.onCallBack(actionButtons.get(i).btnValue);
                        }
                    }
                }

                @Override
                public void onValueChanged(String value) {
                    Log.i("", "current value: " + value);
                }
            });
            wheelViewDialogFragment.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * rightBtns and leftBtns must both be non-null: rightBtns is iterated here and leftBtns is
     * sized on click. The header shows "完成" only if rightBtns contains it and is cleared
     * otherwise. The click listener is replaced on every call, even when the text is empty.
     */
    private void handleMessageWebViewTitle(WebViewTitleBean webViewTitleBean) {
        if (webViewTitleBean != null) {
            final List<String> leftBtns = webViewTitleBean.leftBtns;
            final List<String> rightBtns = webViewTitleBean.rightBtns;
            boolean hasFinishBtn = false;
            for (String s : rightBtns) {
                if (s.equals("完成")){
                    view_header_right_txt.setText("完成");
                    hasFinishBtn = true;
                }
            }
            if (!hasFinishBtn) {
                view_header_right_txt.setText("");
            }

            view_header_right_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buttons are numbered left list first, then right list. With two left buttons
                    // and "完成" at right index 1, the page receives "3" through
                    // AppNavBtnClickHandler. The page's reply is only logged.
                    int leftSize = leftBtns.size();
                    for (int i = 0; i < rightBtns.size(); i++) {
                        if (rightBtns.get(i).equals("完成")) {
                            webView.callHandler("AppNavBtnClickHandler", "" + (leftSize + i), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    Print.i("JS返回数据:" + data);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Set by handleMessageAblumSupport and read by encode. It holds the callback of the most
     * recent album or camera request only.
     */
    CallBackFunction function;

    /**
     * Only RESULT_OK is handled, so a cancelled pick never answers the page. Code 101 resolves the
     * picked URI to a file path and stores it before compressing. Code 104 compresses the path
     * photographUtils already holds. Code 105 encodes the crop output directly without
     * compression. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && resultCode != RESULT_CANCELED) {
            if (requestCode == 101) {
                CommonLog.d("---------------图片选择！");
                if (data != null) {
                    String path = PhotographUtils.getPath(activity, data.getData());
                    photographUtils.setImageUrl(path);

                    upload(photographUtils.getImageUrl());
                }
            } else if (requestCode == 104) {
                CommonLog.d("---------------拍照！");
                if(resultCode == RESULT_OK){
                    upload(photographUtils.getImageUrl());
                }
            } else if (requestCode == 105) {
                CommonLog.d("---------------裁剪！");
                if (data != null) {
                    encode(photographUtils.getImageUrl());
                }
            }
        }
    }

    /**
     * 压缩图片后转为Base64返回给H5
     */
    private void upload(String imageUrl) {
        // Compression runs on the single-thread executor it shares with share icon downloads, so
        // these jobs run one at a time in the order they were submitted.
        ImageUpLoadRunable imageUpLoadRunable = new ImageUpLoadRunable(imageUrl);
        executorService.execute(imageUpLoadRunable);
    }


    /**
     * If the file cannot be decoded, the method returns without answering, and the page waits.
     * NO_WRAP keeps the Base64 text on one line so the data URI stays a single unbroken string.
     * The callback field must already be set, or the final call has nothing to invoke.
     */
    private void encode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Log.d(TAG, "bitmap width: " + bitmap.getWidth() + " height: " + bitmap.getHeight());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] encode = Base64.encode(baos.toByteArray(), Base64.NO_WRAP);
        String encodeString = new String(encode);
        //返回计算结果数据给H5
        this.function.onCallBack("data:image/png;base64," + encodeString);
    }

    /**
     * Runs on the executor thread. It compresses the image to a new path and passes that path to
     * hadnler as the message object, so encode runs on the main thread.
     */
    public class ImageUpLoadRunable implements Runnable {
        private String imageUrl;

        public ImageUpLoadRunable(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            String imagePath = ImageUtils.compressImage(imageUrl);
            hadnler.sendMessage(hadnler.obtainMessage(0, imagePath));
        }
    }

    /**
     * A Handler made with the no-argument constructor binds to the looper of the thread creating
     * it. Because this is a field of the activity, that thread is the main thread, which makes
     * encode and the bridge callback run there.
     */
    public Handler hadnler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String imagePath = (String) msg.obj;
            encode(imagePath);
        }
    };

    /**
     * Starts the system crop action with a 1:1 aspect ratio and 640x640 output, written to a new
     * file from ImageUtils.createImageUrl. The path is stored in photographUtils first, so the 105
     * branch of onActivityResult encodes the cropped file.
     */
    private void clipPhoto1(Uri uri, File file) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        String imageUrl = ImageUtils.createImageUrl();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageUrl)));
        photographUtils.setImageUrl(imageUrl);
        startActivityForResult(intent, 105);
    }

    public WebChromeClient wcc = new WebChromeClient() {

        //动态标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title is set at once, while the nav buttons are read asynchronously. Below API
            // 19 (KITKAT) evaluateJavascript is unavailable, so only the title is updated.
            super.onReceivedTitle(view, title);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // evaluateJavascript returns the result JSON-encoded, so a missing attribute comes
                // back as the text "null" and a present one as a quoted string with escaped
                // quotes.
                view.evaluateJavascript("document.getElementsByTagName('title')[0].getAttribute('navButtons');", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!value.equals("null") && !TextUtils.isEmpty(value)) {
                            Print.i("title是:" + value);
                            // The first step drops the surrounding quotes and removes literal
                            // backslash-n sequences. The second removes every remaining backslash,
                            // so the quoted text {\"leftBtns\":[]} becomes the JSON
                            // {"leftBtns":[]} that fastjson can parse.
                            value = value.substring(1, value.length() - 1).replaceAll("\\\\n", "");
                            Print.i(value);
                            value = value.replaceAll("\\\\", "");
                            Print.i(value);
                            WebViewTitleBean webViewTitleBean = JSON.parseObject(value, WebViewTitleBean.class);
                            handleMessageWebViewTitle(webViewTitleBean);
                        }
                    }
                });
            }

            contentTextView.setText(title);
        }

        //dialog
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {//拦截js中的alert方法 , message 为 js中alert的参数
            if (message.equals("[Loading]")) {
                dialog.show();
            } else if (message.equals("[Dismiss]")) {
                dialog.dismiss();
            } else {
                PromptManager.showToast(activity, message);
            }
            result.confirm();
            return true;
        }


    };

    /**
     * Back walks the page history first and only removes the activity when there is no history.
     * Close removes the activity at once. Refresh clears the cache, including disk files, and
     * reloads url with the token still appended.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ActivityManager.getInstance().removeActivity(this);
                }
                break;
            case R.id.view_header_close:
                ActivityManager.getInstance().removeActivity(this);
                break;
            case R.id.view_header_refresh:
                webView.clearCache(true);
                webView.loadUrl(url);
                break;
        }
    }

    /**
     * Markers searched for in the share data. Neither contains the other, so each index is found
     * independently.
     */
    private final String weixin = "#share-wx:";
    private final String weixinpy = "#share-wxpyq:";

    /**
     * Everything after a marker to the end of the string is taken as the ShareInfo JSON.
     * "x#share-wx:{...}" gives "{...}" with scene 0, and the second marker gives scene 1. If both
     * markers appear, two shares are started, and the log shows only the last content.
     */
    private void getSharedData(String url) {
        String content = null;
        if (!StringUtils.isEmptyOrisNull(url)) {
            int index = url.indexOf(weixin);
            int indexpy = url.indexOf(weixinpy);
            if (index != -1) {
                content = url.substring(weixin.length() + index, url.length());
                showShare(content, 0);
            }
            if (indexpy != -1) {
                content = url.substring(weixinpy.length() + indexpy, url.length());
                showShare(content, 1);
            }
            CommonLog.d("分享信息：" + content);
        }
    }


    /**
     * A single worker thread shared by image compression and share icon downloads.
     */
    public ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * shareInfo is a shared field that the runnable and the handler read later, so the share sent
     * is always the one parsed most recently.
     */
    private void showShare(String content, final int flag) {
        shareInfo = JSON.parseObject(content, ShareInfo.class);
        ImageRunnable imageRunnable = new ImageRunnable(shareInfo.Icon, flag);
        executorService.execute(imageRunnable);
    }

    public class ImageRunnable implements Runnable {
        private String imageUrl;
        private int flag;

        public ImageRunnable(String imageUrl, int flag) {
            this.imageUrl = imageUrl;
            this.flag = flag;
        }

        @Override
        public void run() {
            // The icon is downloaded off the main thread, and the bitmap is null if decoding
            // fails; sendshare then sends without a thumbnail. If the stream throws, no message is
            // posted and no share happens. msg.what carries the scene flag to the handler.
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(ImageUtils.getImageStream(imageUrl));
                shareInfo.bitmap = bitmap;
                handler.sendEmptyMessage(flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sendshare(shareInfo, msg.what);
        }
    };


    /**
     * Back closes an open date picker first, then walks the page history. Otherwise it removes the
     * activity and still passes the key on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                ActivityManager.getInstance().removeActivity(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 分享网页到微信
     */
    public void sendshare(ShareInfo shareInfo, int flag) {
        // The thumbnail is scaled to 100x100 before encoding. Appending the current time in
        // milliseconds gives each request its own transaction string. flag becomes the request
        // scene, and the result of sendReq is only logged.
        Log.d("JRYG_LOG", "sendshare--->:" + shareInfo.Title);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.Url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = shareInfo.Title;
        msg.description = shareInfo.Description;
        if (shareInfo.bitmap != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(shareInfo.bitmap, 100, 100, true);
            msg.thumbData = bmpToByteArray(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag;
        boolean ceshi = api.sendReq(req);
        Log.d("CEHSI:", "ceshi:" + ceshi);
    }


    /**
     * Compresses to PNG at quality 50, then recycles the bitmap when needRecycle is true;
     * sendshare passes true for the scaled thumbnail. The stream is closed only after its bytes
     * are copied.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 50, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    // 格式化日期 yyyy-MM-dd
    private String getTime(Date date) {
        // A new SimpleDateFormat on each call avoids sharing one formatter instance, because
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Returns null when the text is not yyyy-MM-dd, after printing the stack trace, and that null
     * goes straight into the picker's setDate.
     */
    private Date getData(String currentDate) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date result = null;
        try {
            result = format.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

}
