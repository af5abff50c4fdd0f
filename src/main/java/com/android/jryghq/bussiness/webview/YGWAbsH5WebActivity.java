/*
 * Shows a web page in a WebView built in code, under a title bar with back, close and right-side
 * buttons, and carries the signed-in user's token as cookies plus a custom header map on loads.
 * initView builds the view and settings and subscribes to a pay-result bus, and initData then
 * reads the start URL and title from the intent and makes the first load. The WebViewClient sends
 * each link click first to the subclass's handlerCustomProt, then to the presenter's parseUrl, and
 * reloads same-host links with fresh cookies. The loadError flag links the client's error
 * callbacks to showErrorPage, which swaps the WebView for an error view. The file-chooser
 * callbacks are held in uploadMessage or uploadMessageAboveL until onActivityResult or the picker
 * dialog's dismiss listener answers them.
 */
package com.android.jryghq.bussiness.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.base.YGFBaseGlobalStroe;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.network.header.YGFHeaderCard;
import com.android.jryghq.framework.permission.YGFPermissionManager;
import com.android.jryghq.framework.providers.YGFBaseProvider;
import com.android.jryghq.framework.ui.bottomdialogold.YGFActionSheetDialog;
import com.android.jryghq.framework.utils.YGCUriUtils;
import com.ralnoza.driver.yg_basic_pay.PayResultEvent;
import com.ralnoza.driver.yg_basic_pay.RxBus;
import com.ralnoza.driver.yg_basic_pay.pay.AliPayUtil;
import com.ralnoza.driver.yg_basic_pay.pay.WxPayUtil;
import com.dramerex.driver.yg_basic_service_d.provider.YGSAppProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Lint's NewApi checks are silenced for the whole class, so the only version guards are the
 * explicit SDK_INT checks in callJsFun and buildSetting.
 */
@SuppressLint("NewApi")
@TargetApi(19)
public abstract class YGWAbsH5WebActivity extends YGFAbsBaseActivity<YGWH5WebPresenter> implements YGWH5WebContract.View {

    private WebSettings webSettings;
    /**
     * Created in initView rather than inflated, and set to null in onDestroy, which is why later
     * callbacks check it for null.
     */
    private WebView mWebView;
    /**
     * Start URL from the intent; shouldOverrideUrlLoading also compares clicked links against its
     * host.
     */
    protected String urlStr;
    protected String titleStr;
    private TextView titleTv, closeTv, rightTv;
    private ImageView backIv;
    public static final String URL_BUNDLE_KEY = "web_url";
    public static final String TITLE_BUNDLE_KEY = "title";
    private ProgressBar progressBar;

    /**
     * Inflated with no parent and attached to webParentView only when a main-frame load fails.
     */
    private View mErrorView;
    /**
     * Captured in initData while the WebView is still attached, because showErrorPage later
     * detaches the WebView and getParent would then return null.
     */
    private FrameLayout webParentView;
    /**
     * Cleared in onPageStarted, set by either onReceivedError overload, and read in onPageFinished
     * through showErrorPage.
     */
    private boolean loadError = false;

    @Override
    protected YGWH5WebPresenter getImpPresenter() {
        return new YGWH5WebPresenter(this);
    }

    @Override
    public int setLayout() {
        return R.layout.ygw_activity_webview;
    }

    @Override
    public void initView() {
        // -1, -1 are MATCH_PARENT for width and height, so the WebView fills the container.
        FrameLayout mWebContainer = (FrameLayout) findViewById(R.id.fl_layout);
        mWebView = new WebView(YGWAbsH5WebActivity.this);
        mWebContainer.addView(mWebView, -1, -1);
        backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);
        closeTv = (TextView) findViewById(R.id.cloaseTv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        rightTv = (TextView) findViewById(R.id.titile_right);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        mErrorView = View.inflate(this, R.layout.ygw_web_load_error_layout, null);

        // Settings are applied before initData makes the first load, so that load already sends
        // the custom user agent.
        buildSetting();
        setListener();
        registerPayRechargeMessage();
    }

    /**
     * Holds at most one bus subscription; unRegisterPayRechargeMessage sets it back to null so the
     * next registration starts with a new container.
     */
    private CompositeSubscription mSubscription;

    /**
     * Subscribes once to the shared bus, on the main thread, and forwards each PayResultEvent to
     * the page through callJsFun. The error handler tears the subscription down and registers
     * again, because an Rx stream that errors delivers nothing more.
     */
    private void registerPayRechargeMessage() {
        if (mSubscription == null) {
            mSubscription = new CompositeSubscription();
        }
        // Prevents a second subscription, which would deliver each pay result to the page twice.
        if (!mSubscription.hasSubscriptions()) {
            mSubscription.add(RxBus.getInstance().toObserverable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object obj) {
                            // The bus carries other object types too; only PayResultEvent is
                            // handled here.
                            if (obj instanceof PayResultEvent) {
                                PayResultEvent event = (PayResultEvent) obj;
                                callJsFun(event.getExData(), String.valueOf(event.getResultCode()));
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable != null) {
                                System.out.println(throwable.getMessage());
                            }
                            // An unsubscribed RxJava 1 CompositeSubscription immediately
                            // unsubscribes anything added later, so the field is nulled first to
                            // force a new one.
                            unRegisterPayRechargeMessage();
                            registerPayRechargeMessage();
                        }
                    }));
        }
    }



    /**
     * Calls the page's AboriginalDialog with both values as quoted strings; for example, exData
     * "abc" and result code 0 give AboriginalDialog('abc','0').
     */
    void callJsFun(String exData, String result) {
        if (mWebView != null) {
            // evaluateJavascript exists from KitKat on and its return value is ignored; older
            // versions run the same script through a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:AboriginalDialog('" + exData + "','" + result + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            } else {
                mWebView.loadUrl("javascript:AboriginalDialog('" + exData + "','" + result + "')");
            }
        }


    }


    /**
     * Always leaves mSubscription null, even when nothing was subscribed, so
     * registerPayRechargeMessage rebuilds the container from scratch.
     */
    private void unRegisterPayRechargeMessage() {
        if (mSubscription != null) {
            if (mSubscription.hasSubscriptions()) {
                mSubscription.unsubscribe();
            }
        }
        mSubscription = null;
    }

    @Override
    public void initData() {
        // Either extra may be missing; a null URL makes synchronousWebCookiesLoadUrl return
        // without loading anything.
        urlStr = getIntent().getStringExtra(URL_BUNDLE_KEY);
        titleStr = getIntent().getStringExtra(TITLE_BUNDLE_KEY);
        webParentView = (FrameLayout) mWebView.getParent();
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        titleTv.setText(titleStr);

        // The first load goes through the cookie path so the token cookie is set before the page
        // requests anything; presenter.start runs only afterwards.
        synchronousWebCookiesLoadUrl(YGWAbsH5WebActivity.this, urlStr, mBasePresenter.getAccessToken(), mWebView);

        mBasePresenter.start();
    }

    @Override
    protected void initAction() {
    }

    public void setListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow walks the WebView history first and closes the activity only when
                // there is nothing to go back to.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In share mode the button shares the presenter's model if one exists and does
                // nothing otherwise; in any other mode it asks the presenter for its right-hand
                // link.
                if (mBasePresenter.isShareType()) {
                    if (mBasePresenter.getShareDataModel() != null) {
                        ARouter.getInstance().navigation(YGSAppProvider.class).shareContent(mBasePresenter.getShareDataModel());
                    }
                } else {
                    mBasePresenter.loadRightLink();
                }
            }
        });
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view and reloads; onPageStarted then clears loadError and
                // onPageFinished puts the WebView back through showErrorPage.
                mErrorView.setVisibility(View.GONE);
                mWebView.reload();
            }
        });
    }

    @Override
    public void setBarRightText(String rightText) {
        // A null or empty label hides the button instead of showing an empty one.
        if (!TextUtils.isEmpty(rightText)) {
            showHideBarRight(true);
            rightTv.setText(rightText);
        } else {
            showHideBarRight(false);
        }
    }

    @Override
    public void callPhone(final String phoneNumber) {
        // An empty number returns at once, with no permission request and no dialer.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        YGFPermissionManager.getInstance().
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        new YGFPermissionManager.CallBack() {
                            @Override
                            public void onContinue() {
                                try {
                                    // ACTION_CALL dials directly and needs CALL_PHONE, so the
                                    // intent is only sent from onContinue; a malformed number or a
                                    // missing handler lands in the catch and shows an error toast.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showErrorToast("电话号码有误");
                                }
                            }

                            @Override
                            public void onInterrupt(String permission) {
                                YGWAbsH5WebActivity.this.showToast("请设置拨打电话的权限");
                            }
                        });
    }

    @Override
    public void loading() {
        showLoading();
    }

    @Override
    public void disLoading() {
        dismissLoading();
    }

    @Override
    public void payRecharge(int wxCz, String zfbinfo) {
        // 1 and 2 pick between the two pay utilities, and any other value is ignored. zfbinfo is
        // passed as the payload to either one. In this class the only place a pay result is
        // handled is the PayResultEvent subscription.
        if (wxCz == 1) {
            WxPayUtil wxPayUtil = new WxPayUtil(this, YGWH5WebPresenter.TAG);
            wxPayUtil.payForRecharge(zfbinfo, wxCz);
        } else if (wxCz == 2) {
            AliPayUtil aliPayUtil = new AliPayUtil(this, YGWH5WebPresenter.TAG);
            aliPayUtil.payForRecharge(zfbinfo, wxCz);
        }


    }

    @Override
    public void showHideBarRight(boolean isShow) {
        rightTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void jumpLoginAct() {
        YGSStartActivityManager.startLoginActivity();
    }

    @Override
    public void selectImage() {
        // The action sheet cannot be dismissed by touching outside it. The camera item first goes
        // through the camera permission, and the album item is handed straight to the presenter.
        new YGFActionSheetDialog(mActivity)
                .builder().setTitle("选择图片")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照上传", YGFActionSheetDialog.SheetItemColor.Blue,
                        new YGFActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                checkCameraPermission();
                            }
                        })
                .addSheetItem("本地相册上传", YGFActionSheetDialog.SheetItemColor.Blue,
                        new YGFActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mBasePresenter.selectImage4Images(mActivity);
                            }
                        }).show();
    }


    @Override
    public void loadUrl(String url) {
        // Hides the right button on every load; the presenter can show it again through
        // setBarRightText.
        showHideBarRight(false);
        YGFBaseProvider aContext = ARouter.getInstance().navigation(YGFBaseProvider.class);
        // Builds the headers sent with this main-frame request: user agent prefix and channel,
        // encoding, language, form content type, the token as cookie, and a hint header with
        // location, device ids, city and the current Unix time in seconds (for example, 1234567 ms
        // becomes "1234"). A null MAC is sent as an empty string.
        ArrayMap<String, String> mHeader = YGFHeaderCard.build()
                .userAgentPreWeb(ARouter.getInstance().navigation(YGFBaseProvider.class).getUserAgentPre(),
                        ARouter.getInstance().navigation(YGFBaseProvider.class).getChannelId())
                .acceptEncoding("gzip").acceptLanguage("zh-cn")
                .contentType("application/x-www-form-urlencoded; charset=UTF-8")
                .cookie(aContext.getAccessToken())
                .hintHeaderContent(aContext.getLocation_lat(),
                        aContext.getLocation_lng(), aContext.getLocation_type(),
                        YGFBaseGlobalStroe.getInstance().getIMEI(),
                        YGFBaseGlobalStroe.getInstance().getDevice_no(),
                        aContext.getCityId(), System.currentTimeMillis() / 1000 + "",
                        "15",YGFBaseGlobalStroe.getInstance().getIMSI(),
                        YGFBaseGlobalStroe.getInstance().getMac()==null?"":YGFBaseGlobalStroe.getInstance().getMac(),
                        YGFBaseGlobalStroe.getInstance().getOperator()
                        ).create();
        // The extra headers apply only to this request, not to the resources the page loads
        // afterwards.
        mWebView.loadUrl(url, mHeader);

    }

    @Override
    public void loadJsUrl(final String urlStr) {
        // WebView methods must run on the UI thread, and this may be called from elsewhere, so the
        // script is posted to the UI thread and checked for null there, since onDestroy may
        // already have cleared the WebView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.evaluateJavascript(urlStr, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        });

    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Reset at the start of every load so an error from the previous page doesn't show the
            // error view for this one.
            loadError = false;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // Decides between the error view and the WebView from whatever errors arrived during
            // this load.
            showErrorPage();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels that load, and the user is never asked.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {

                showHideBarRight(false);
                if (handlerCustomProt(url)) {
                    return true;
                }
                if (mBasePresenter.parseUrl(url)) {
                    return true;
                }
                // Once the page has navigated away from the start page, the close button is shown
                // so the user can leave without going back through the whole history.
                closeTv.setVisibility(View.VISIBLE);
                // TextUtils.equals treats two null hosts as equal, so when neither URL has a host
                // the link still takes the cookie path.
                if (TextUtils.isEmpty(urlStr) || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(urlStr).getHost())) {
                    return false;
                }
                synchronousWebCookiesLoadUrl(YGWAbsH5WebActivity.this, url, mBasePresenter.getAccessToken(), view);
                return true;
            }

            return false;
        }

        // Older callback with no request information: every error here counts as a failed page
        // load.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;
        }

        // On newer versions this overload also reports sub-resource failures, so only main-frame
        // errors mark the page as failed; a broken image does not.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                loadError = true;
            }
        }
    };

    /**
     * On permission the presenter starts the camera and returns the Uri it writes to;
     * onActivityResult reads it back when the result intent is null.
     */
    public void checkCameraPermission() {
        YGFPermissionManager.getInstance().
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        new YGFPermissionManager.CallBack() {
                            @Override
                            public void onContinue() {
                                photoUri = mBasePresenter.selectImage4Camera(mActivity);
                            }

                            @Override
                            public void onInterrupt(String permission) {
                                YGWAbsH5WebActivity.this.showToast("没有拍照权限,无法拍照上传");
                            }
                        });
    }

    /**
     * 拍照回调
     **/
    protected Uri photoUri;

    @Override
    public void finishActivity() {
        YGWAbsH5WebActivity.this.finish();
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        //web进度条改变
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100 and drives the bar that onPageStarted shows and
            // onPageFinished hides.
            progressBar.setProgress(newProgress);
        }

        //web标题
        public void onReceivedTitle(WebView view, String title) {
            // The page's own title replaces the one passed in the intent.
            titleTv.setText(title);
        }


        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // The dialog can't be cancelled, so one of the two buttons always answers the
            // callback; retain is false, so the choice isn't remembered and the page asks again
            // next time.
            new AlertDialog.Builder(YGWAbsH5WebActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // Pre-Lollipop WebViews call these hidden openFileChooser overloads by name, so they carry
        // no @Override; each one stores a single-Uri callback and opens the picker.
        public void openFileChooser(ValueCallback<Uri> message) {
            uploadMessage = message;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback message, String acceptType) {
            uploadMessage = message;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> message, String acceptType,
                                    String capture) {
            uploadMessage = message;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true commits to calling filePathCallback exactly once; the dismiss
            // listener and onActivityResult make sure it is answered, with null on cancel.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    };

    /**
     * Configures JavaScript, DOM storage, the database and geolocation, a wide viewport and no
     * zoom. It also prepends the app's user agent and sets the cache mode to network only.
     */
    private void buildSetting() {

        webSettings = mWebView.getSettings();
        webSettings.setDatabaseEnabled(true);
        // getDir returns the app-private "database" directory and creates it if needed; it is used
        // as the geolocation database path.
        final String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        String agent = webSettings.getUserAgentString();
        YGFBaseProvider aContext = ARouter.getInstance().navigation(YGFBaseProvider.class);
        // The result is whatever getUserAgent returns, then ";", then WebView's default string;
        // with no provider, the default user agent is kept unchanged.
        if (aContext != null) {
            webSettings.setUserAgentString(YGFHeaderCard.build()
                    .userAgentPreWeb(ARouter.getInstance().navigation(YGFBaseProvider.class).getUserAgentPre(),
                            ARouter.getInstance().navigation(YGFBaseProvider.class).getChannelId()).getUserAgent() + ";" + agent);
        }


        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        // LOAD_NO_CACHE fetches every resource from the network and ignores the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启webview的文件权限
        webSettings.setAllowFileAccess(true);
        //是否允许JS代码在window上打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片

        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets http sub-resources load inside https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            // Pauses the WebView's extra processing, such as animations and geolocation, while the
            // activity is in the background.
            mWebView.onPause();
        }

    }

    /**
     * Logged-in state seen on the last resume, so a later resume can detect a logout.
     */
    boolean isLogin = false;

    /**
     * When the user has logged in, or the token has changed since the last cookie write
     * (asscesstoken), the current page is reloaded with the new token. After a logout it is
     * reloaded once without cookies. For example, returning from login with token "t2" while
     * asscesstoken is "" triggers one reload; a resume with an unchanged token does not.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }

        //登陆完成后要加载
        if (mBasePresenter.isLogin()) {
            isLogin = true;
            if (!TextUtils.isEmpty(mBasePresenter.getAccessToken())) {
                if (!mBasePresenter.getAccessToken().equals(asscesstoken)) {
                    // getUrl may be null before any page has loaded, in which case
                    // synchronousWebCookiesLoadUrl returns without doing anything.
                    synchronousWebCookiesLoadUrl(YGWAbsH5WebActivity.this, mWebView.getUrl(), mBasePresenter.getAccessToken(), mWebView);
                }
            }
        } else {
            if (isLogin) {
                isLogin = false;
                synchronousWebCookiesLoadUrl(YGWAbsH5WebActivity.this, mWebView.getUrl(), mBasePresenter.getAccessToken(), mWebView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The WebView is detached from its parent before being destroyed. It is stopped and
            // pointed at about:blank first, then nulled so later calls to callJsFun and loadJsUrl
            // skip it. Exceptions here are swallowed, so teardown never crashes the activity.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((FrameLayout) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.loadUrl("about:blank");
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
            // Ends the bus subscription so pay events stop reaching a destroyed page.
            unRegisterPayRechargeMessage();
            YGFPermissionManager.getInstance().onDestory();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the back arrow: web history first, then
        // normal activity back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); //后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Last non-empty token written to the cookies; onResume compares against it to decide whether
     * to reload. It keeps its old value after a logout.
     */
    String asscesstoken = "";

    public void synchronousWebCookiesLoadUrl(Context context, String url, String acctoken, WebView webview) {
        if (TextUtils.isEmpty(url))
            return;
        if (!TextUtils.isEmpty(acctoken)) {
            asscesstoken = acctoken;

            // On older platforms CookieSyncManager.getInstance throws unless createInstance has
            // been called first, so it is created here before sync.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Uri mUri = Uri.parse(url);
            if (mUri != null && cookieManager != null) {
                // Each setCookie call stores one cookie string, so the Domain and Path strings are
                // set as separate calls, not as attributes of the token cookies.
                cookieManager.setCookie(mUri.getHost(), "token=" + acctoken);
                cookieManager.setCookie(mUri.getHost(), "yg_access_token=" + acctoken);
                cookieManager.setCookie(mUri.getHost(), "Domain=webapp.example");
                cookieManager.setCookie(mUri.getHost(), "Path=/");
                CookieSyncManager.getInstance().sync();
            }
        }
        loadUrl(url);
    }


    /**
     * 清空cookies
     *
     * @param context
     */
    public static void removeCookie(Context context) {
        // Clears every cookie for all of the app's WebViews, not just the token cookies set above.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }


    /**
     * 显示错误页面
     */
    private void showErrorPage() {
        // On failure the error view takes the WebView's place. Otherwise the WebView is re-added
        // at index 0 only if it was detached. removeAllViews also detaches an earlier error view,
        // so adding it again doesn't fail because it already has a parent. On success the error
        // view stays in the container, set to GONE by its own click handler.
        if (loadError) {
            webParentView.removeAllViews();
            mErrorView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webParentView.addView(mErrorView, 0, mParams);
        } else {
            if (mWebView != null) {
                if (mWebView.getParent() == null) {
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    webParentView.addView(mWebView, 0, mParams);
                }
            }
        }
    }

    private void openImageChooserActivity() {
        // A new dialog is built for every chooser request. Choosing an option does not close it;
        // it stays open until onActivityResult or a permission denial dismisses it.
        selectPicDialog = new BottomSheetDialog(YGWAbsH5WebActivity.this, R.style.Dialog_NoTitle);
        selectPicDialog.setCancelable(false);
        selectPicDialog.setCanceledOnTouchOutside(false);
        // Answers any pending chooser callback with null when the dialog closes. onActivityResult
        // delivers its result and clears the callbacks before dismissing, so in that case this
        // listener does nothing.
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        });
        View sheetView = LayoutInflater.from(YGWAbsH5WebActivity.this).inflate(R.layout.ygw_dialog_bottom_select_pictrue, null);
        TextView tvSelectAlbum = (TextView) sheetView.findViewById(R.id.tv_select_pictrue_album);
        TextView tvSelectCamera = (TextView) sheetView.findViewById(R.id.tv_select_pictrue_camera);
        TextView tvSelectCancel = (TextView) sheetView.findViewById(R.id.tv_select_pictrue_cancel);
        // The album item opens the system content picker through takePhoto; the camera item goes
        // through takeCamera.
        tvSelectAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View v) {
                takePhoto();
            }
        });
        tvSelectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCamera();
            }
        });
        tvSelectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicDialog.dismiss();
            }
        });
        selectPicDialog.setContentView(sheetView);
        selectPicDialog.show();
    }

    private void takePhoto() {
        // Any app that can return an openable image may answer; the result comes back under
        // FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    private void takeCamera() {
        YGFPermissionManager.getInstance().
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        new YGFPermissionManager.CallBack() {
                            @Override
                            public void onContinue() {
                                // If both callbacks are already gone, for instance because the
                                // dialog was closed while the permission prompt was open, the
                                // WebView is no longer waiting. The user is asked to tap upload
                                // again instead.
                                if (uploadMessageAboveL == null && uploadMessage == null) {
                                    if (selectPicDialog != null) {
                                        selectPicDialog.dismiss();
                                    }
                                    Toast.makeText(YGWAbsH5WebActivity.this, "请重新点击上传图片", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                /**** Take Photo From Camera ****/
                                PackageManager pm = getPackageManager();

                                if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {

                                    String sdcardpath = Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DCIM).getAbsolutePath();
                                    // The path is kept in cameraFielPath because camera apps given
                                    // EXTRA_OUTPUT often return no data, and onActivityResult then
                                    // finds the image by this path.
                                    String imagePath = sdcardpath + "upload.jpg";
                                    YGWAbsH5WebActivity.this.cameraFielPath = imagePath;
                                    File file = new File(imagePath);
                                    int api = getApplicationInfo().targetSdkVersion;
                                    // When the app targets above API 23 a FileProvider content Uri
                                    // is used, because file Uris can't be shared with other apps
                                    // there; for example, target 26 gives a content Uri and target
                                    // 23 a file Uri. The authority must match the app's provider
                                    // declaration.
                                    Uri imageUri = api > Build.VERSION_CODES.M ? FileProvider.getUriForFile(YGWAbsH5WebActivity.this, "com.ralnoza.driver.fileprovider", file) : Uri.fromFile(file);
                                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            imageUri);
                                    startActivityForResult(cameraIntent, FILE_CAMERA_RESULT_CODE);
                                } else {
                                    Toast.makeText(YGWAbsH5WebActivity.this, "设备无摄像头", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onInterrupt(String permission) {
                                // Dismissing triggers the dismiss listener, which answers the
                                // pending callback with null.
                                if (selectPicDialog != null) {
                                    selectPicDialog.dismiss();
                                }
                                YGWAbsH5WebActivity.this.showToast("没有拍照权限,无法拍照上传");
                            }
                        });
    }

    /**
     * 判断文件是否存在
     */
    public static boolean hasFile(String path) {
        boolean flag = false;
        try {
            File file = new File(path);
            flag = file.exists();
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Expects uploadMessageAboveL to be non-null; the caller checks. A ClipData with several items
     * gives one Uri per item, but a non-null data string then replaces the array with that single
     * Uri. A null intent answers the callback with null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    private String cameraFielPath;
    /**
     * Request codes for the WebView file chooser: 128 for the content picker, 129 for the camera.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 128;
    private final static int FILE_CAMERA_RESULT_CODE = 129;
    BottomSheetDialog selectPicDialog;
    /**
     * Only one of these two callbacks is set at a time: the single-Uri one from the old
     * openFileChooser overloads, the array one from onShowFileChooser.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For a cancelled or failed chooser or camera request, the pending callback gets null and
        // the dialog is closed; cancelled results for any other request are dropped.
        if (resultCode != RESULT_OK) {
            if (FILE_CAMERA_RESULT_CODE == requestCode || FILE_CHOOSER_RESULT_CODE == requestCode) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                if (selectPicDialog != null && selectPicDialog.isShowing()) {
                    selectPicDialog.dismiss();
                }
            }
            return;
        }
        // For these two codes the image is uploaded through the presenter instead of being handed
        // to the page. With no intent the Uri saved in photoUri is used, otherwise the intent's
        // data. The Uri is turned into a file path, and an empty path skips the upload.
        if (requestCode == 4369 || requestCode == 8738) {
            String path = null;
            if (intent == null) {
                if (photoUri != null) {
                    path = YGCUriUtils.retrievePath(mActivity, photoUri);
                }
            } else {
                path = YGCUriUtils.retrievePath(mActivity, intent.getData());
            }
            if (!TextUtils.isEmpty(path)) {
                mBasePresenter.uploadImg(path, mActivity);
            }
            return;
        }
        switch (requestCode) {
            case FILE_CHOOSER_RESULT_CODE:
                Uri uri = null;
                if (intent != null) {
                    uri = intent.getData();
                }
                // The array callback is preferred; uri, read above, is used only for the
                // single-Uri callback.
                if (uploadMessageAboveL != null) {
                    onActivityResultAboveL(intent);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(uri);
                    uploadMessage = null;
                }
                // Closed after the callback has been cleared, so the dismiss listener doesn't
                // answer it a second time with null.
                if (selectPicDialog != null && selectPicDialog.isShowing()) {
                    selectPicDialog.dismiss();
                }

                break;
            case FILE_CAMERA_RESULT_CODE:
                Uri mresult = null;
                if (intent != null && intent.getData() != null) {
                    mresult = intent.getData();
                }

                // With no data in the intent, falls back to the file takeCamera asked the camera
                // to write, if it exists.
                if (mresult == null) {
                    if (hasFile(cameraFielPath)) {
                        mresult = Uri.fromFile(new File(cameraFielPath));
                    }
                }

                // If neither source gives a Uri, the array callback receives a one-element array
                // holding null.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{mresult});
                    uploadMessageAboveL = null;
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(mresult);
                    uploadMessage = null;
                }
                if (selectPicDialog != null && selectPicDialog.isShowing()) {
                    selectPicDialog.dismiss();
                }

                break;
            default:
        }
    }


    /**
     * Called first for every non-empty link the page opens; return true to consume it, which stops
     * both the presenter check and normal navigation.
     */
    public abstract boolean handlerCustomProt(String urlStr);
}
