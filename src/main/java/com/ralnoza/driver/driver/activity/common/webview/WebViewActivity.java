/*
 * Hosts a web page inside the app. The URL, header title and startUpFlag come from intent extras,
 * and the token and login id are set as cookies whenever the target host matches the starting
 * URL's host. MyWebViewClient turns special link URLs into a receipt screen, closing the page or
 * the dialer. While the page is visible, a receiver loads URLs from push broadcasts. Back walks
 * the web history first and only then leaves the page.
 */
package com.ralnoza.driver.driver.activity.common.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.activity.driver.myaccount.CommitReceiptActivity;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.JPushInfo;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.utils.CommonLog;

public class WebViewActivity extends BaseActivity {
	private WebView webView;
	private String url;
	TextView contentTextView;
	private String title;
	private WebViewBroadcastReceiver webViewBroadcastReceiver;
	private IntentFilter intentFilter;
	/**
	 * Decides whether leaving the page starts HomeActivity. It is set from the launching intent
	 * and overwritten by each push broadcast.
	 */
	private boolean startUpFlag;

	@Override
	public int getContentViewId() {
		return R.layout.webview;
	}

	@Override
	public void getLastPageBundle() {
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("title_name");
			url = intent.getStringExtra("url");
			startUpFlag = intent.getBooleanExtra("startUpFlag",false);
		}
	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.webview_view);
	}

	@Override
	public void initListener() {
		// Debugging of web contents applies to every WebView in the process. JavaScript and DOM
		// storage are enabled, and the cache is bypassed so each load is fetched fresh.
		WebView.setWebContentsDebuggingEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new MyWebViewClient());
		findViewById(R.id.view_header_back).setOnClickListener(this);
		webView.setWebChromeClient(wvcc);
	}

	@Override
	public void initData() {
		contentTextView = (TextView) findViewById(R.id.view_header_content);
		// Starts with the title extra; wvcc replaces it with the page's own title once one is
		// received.
		contentTextView.setText(title);
	}

	@Override
	public void requestNetwork() {
		loadWithCookie(webView, url);
		// URLs carrying the isOpaque marker get the app background drawable and a transparent
		// background colour on the web view.
		if (url.contains("isOpaque")) {
			webView.setBackground(getRDrawable(R.drawable.bg_new));
			webView.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public void syncCookie(String url) {
		// Cookies are only written when the URL's host equals the starting URL's host, ignoring
		// case. A null starting host means no cookies at all. Other hosts are loaded without the
		// token.
		String originHost = Uri.parse(this.url).getHost();
		if (originHost == null || !originHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
			return;
		}
		String token = localUserModel.getOpenToken();
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();

		//设置cookie
		cookieManager.setCookie(url, "token=" + token);
		cookieManager.setCookie(url, "loginid=" + localUserModel.getLoginId());

		CookieSyncManager.getInstance().sync();//同步到WebView中
	}

	private void loadWithCookie(WebView webView, String url) {
		syncCookie(url);
		webView.loadUrl(url);
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = false;
			// These are substring checks run in this order. A URL containing both
			// JumpToSubmitInvoice and Finish opens the receipt screen, and the page stays open.
			if (url.contains("JumpToSubmitInvoice")) {
				startActivityToCommitReceipt(url);
				flag = true;
			} else if (url.contains("Finish")) {
				flag = true;
				finish();
			}else if (url.contains("tel:")) {
				flag = true;
				// Every tel: occurrence is stripped and one prefix is re-added, so the dialer
				// opens with the number filled in instead of placing a call.
				String number = url.replace("tel:","");
				Uri uri1 = Uri.parse("tel:"+number);
				Intent it1 = new Intent(Intent.ACTION_DIAL, uri1);
				startActivity(it1);
			}

			else {
				// Any other URL is loaded here, with cookies synced for its host first.
				loadWithCookie(view, url);
			}
			return flag;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	private void startActivityToCommitReceipt(String url) {
		String id = "";
		if (url.indexOf("withdrawId=") != -1) {
			// 11 is the length of withdrawId=, so start points at the first character of the
			// value. For a?withdrawId=42&b=1, start is 13, the next & is at 15, and id is 42.
			int start = url.indexOf("withdrawId=") + 11;
			if (url.indexOf("&", start) != -1) {
				id = url.substring(start, url.indexOf("&", start));
			} else {
				id = url.substring(start, url.length());
			}
		}
		Intent intent = new Intent(context, CommitReceiptActivity.class);
		try {
			// A missing or non-numeric id makes parseInt throw. The extra is then left out, but
			// the receipt screen still opens.
			intent.putExtra("WithdrawId", Integer.parseInt(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		startActivity(intent);
	}

	/**
	 * 改变标题
	 */
	public WebChromeClient wvcc = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			contentTextView.setText(title);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		registerReceiver();
	}

	private void registerReceiver() {
		if (webViewBroadcastReceiver == null) {
			webViewBroadcastReceiver = new WebViewBroadcastReceiver();
			intentFilter = new IntentFilter();
			intentFilter.addAction("cn.jpush.android.api.JPush");
			registerReceiver(webViewBroadcastReceiver,intentFilter);
		} else {
			registerReceiver(webViewBroadcastReceiver,intentFilter);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (webViewBroadcastReceiver != null) {
			unregisterReceiver(webViewBroadcastReceiver);
		}
	}

	public class WebViewBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("cn.jpush.android.api.JPush".equals(intent.getAction())) {
				if (intent != null) {
					CommonLog.d("WebView接收推送数据");
					// A push replaces startUpFlag and loads the pushed URL directly, without going
					// through syncCookie.
					startUpFlag = intent.getBooleanExtra("startUpFlag",false);
					JPushInfo jPushInfo = (JPushInfo) intent.getSerializableExtra("jPushInfo");
					String url = "";
					if (jPushInfo != null) {
						url = jPushInfo.Url;
					}
					CommonLog.d("WebView接收url" + url);
					if (url != null) {
						webView.loadUrl(url);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the web history first, and only with no history left does back()
		// leave the page. Other keys are not consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			back();
			return true;
		}
		return false;
	}

	@Override
	public void destroy() {

	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.view_header_back) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
			else{
				back();
			}
		}
	}
	private void back(){
		Intent intent = new Intent();
		// When startUpFlag is set, HomeActivity is started before this page is removed through
		// ActivityManager.
		if (startUpFlag) {
			intent.setClass(activity, HomeActivity.class);
			startActivity(intent);
		}
		ActivityManager.getInstance().removeActivity(this);
	}

}
