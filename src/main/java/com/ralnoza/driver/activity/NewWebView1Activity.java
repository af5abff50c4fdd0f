/*
 * Shows the page from the "url" extra with the "title_name" extra as header text, then replaces
 * that text with each page's own title once the WebView reports it. Links stay inside the view.
 * The header back button and the hardware back key both step back through WebView history before
 * closing the screen.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.TitleStyle;
import com.ralnoza.driver.driver.utils.Print;

/**
 * 加载webView
 */
public class NewWebView1Activity extends BaseActivity {
    private WebView webView;
    private String url;
    private String title;

    @Override
    public int getContentViewId() {
        return R.layout.new_webview;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title_name");
            url = intent.getStringExtra("url");
            Print.d("URL："+url);
        }
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webview_view);
    }

    @Override
    public void initListener() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(wvcc);
    }

    @Override
    public void initData() {
        setTitle(TitleStyle.BACK.init(R.drawable.back), TitleStyle.TITLE.setContent(title));
    }

    @Override
    public void requestNetwork() {
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_header_back:
                back();
                break;
        }
    }

    /**
     * A field initializer runs at construction, so wvcc is already set when initListener attaches
     * it, though it is declared lower down.
     */
    public WebChromeClient wvcc = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Overwrites the title taken from the intent whenever a page reports its own.
            contentTextView.setText(title);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so history navigation replaces the default finish; all other keys
        // return false.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }
        return false;
    }

    /**
     * 返回上页面
     */
    private void back(){
        // E.g. after following two links, two presses walk back through the pages and a third
        // press closes the activity.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }

    @Override
    public void destroy() {

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Print.d("WEBVIEW:shouldOverrideUrlLoading："+url);
            // Returning true after loading keeps every clicked link in this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap
                favicon) {
            Print.d("WEBVIEW:onPageStarted："+url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Print.d("WEBVIEW:onPageFinished："+url);
            super.onPageFinished(view, url);
        }
    }
}
