/*
 * Fragment form of the web view contract. It builds a YGWH5WebPresenter wired back to itself and
 * maps loading and disLoading onto the base fragment's progress display. It also offers two cookie
 * helpers: synchronousWebCookiesLoadUrl writes the user's token cookie for the target URL's host
 * before loading it, and removeCookie wipes every stored WebView cookie.
 */
package com.android.jryghq.bussiness.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.android.jryghq.framework.mvp.YGFAbsBaseFragment;

public class YGWH5WebFragment extends YGFAbsBaseFragment<YGWH5WebPresenter> implements YGWH5WebContract.View {

    /**
     * Returns a new fragment on each call, not a shared one.
     */
    public static YGWH5WebFragment getInstance() {
        return new YGWH5WebFragment();
    }

    @Override
    protected int setLayout() {
        return R.layout.ygw_activity_webview;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initAction() {

    }

    @Override
    protected YGWH5WebPresenter getImpPresenter() {
        // Passing this gives the presenter the View it calls back on.
        return new YGWH5WebPresenter(this);
    }

    @Override
    protected void initData() {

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
    public void loadUrl(String url) {

    }

    @Override
    public void loadJsUrl(String jsurl) {

    }

    @Override
    public void setBarRightText(String rightText) {

    }

    @Override
    public void callPhone(String phone) {

    }

    @Override
    public void showHideBarRight(boolean visible) {

    }

    @Override
    public void jumpLoginAct() {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void selectImage() {

    }

    @Override
    public void payRecharge(int payType, String accoutNo) {

    }

    /**
     * Writes the token cookie for the url's host (when a token is given) and loads the url.
     */
    public void synchronousWebCookiesLoadUrl(Context context, String mUrl, String mToken, WebView ygVebView) {


        // An empty URL loads nothing; an empty token still loads the URL but writes no cookie.
        if (!TextUtils.isEmpty(mUrl)) {
            if (!TextUtils.isEmpty(mToken)) {
                //写入cookies
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                Uri uriTemp = Uri.parse(mUrl);

                String hostName = uriTemp.getHost();
                cookieManager.setCookie(hostName, "token=" + mToken);
                cookieManager.setCookie(hostName, "Domain=company.example");
                cookieManager.setCookie(hostName, "Path=/");

                // Forces the cookie store to be synced to storage.
                CookieSyncManager.getInstance().sync();
            }
            ygVebView.loadUrl(mUrl);
        }
    }

    /**
     * Clears the cookies of every host, not just the token cookie written above.
     */
    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
