/*
 * Shows a web page in a WebView, reading the URL, title and reason from the launching intent's
 * extras under the public static key constants. The page runs with JavaScript enabled, zoom turned
 * off, and password and form-data saving turned off. Link navigation stays inside the same view,
 * and each page start, finish or error calls P_2 with a loading, success or failure message. When
 * the intent has no extras at all, nothing is loaded and only a toast is shown.
 */
package com.ralnoza.driver.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoza.driver.R;
import com.ralnoza.driver.global.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AdDetailWebPageActivity extends BaseActivity{
	/**
	 * A launching activity must put the URL and reason under these keys for initWebView to find
	 * them.
	 */
	public static String AD_Web_URL = "Ad_web_url";
	public static String AD_Detail_Title = "";
	public static String REASON_KEY = "REASON_KEY";
	public static String MORE_REASON = "MORE_REASON";
	private WebView web_view;
	TextView tv_title;
	private LinearLayout title_bar;
	private TextView tv_right;
	public String ad_title = "";
	String reason = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_addetail_web_page);
		// initView has to run first, because initWebView uses tv_title and web_view.
		initView();
		initWebView();
		
	}
	
	void initView(){
		web_view = (WebView) this.findViewById(R.id.web_view);
		tv_title = (TextView) findViewById(R.id.tv_title);
		title_bar = (LinearLayout)findViewById(R.id.title_bar);
		tv_right = (TextView) findViewById(R.id.tv_right);
		findViewById(R.id.Btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	void initWebView(){
		Bundle bundle = this.getIntent().getExtras();
		// Without extras the WebView is neither configured nor loaded.
		if (bundle != null) {
			String url = bundle.getString(AD_Web_URL);
			reason = bundle.getString(REASON_KEY);
			ad_title = bundle.getString(AD_Detail_Title);
			tv_title.setText(""+ad_title);

			WebSettings webSettings = web_view.getSettings();
			webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			web_view.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;// 返回false,由WebView自己加载该地址
				}
				@Override
				public void onPageStarted(WebView view, String url,Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// This runs for every page load, including links followed inside the view, so
					// the loading message appears again for each one.
					P_2.OperationIng("正在加载");
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					P_2.OperationSuccess("加载成功");
				}
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					P_2.OperationFail("加载失败");
				}
			});
			web_view.loadUrl(url);
		} else {
			// A duration of 0 is the value of Toast.LENGTH_SHORT.
			Toast.makeText(getApplication(), "网页地址为空", 0).show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This name has to match the onPageEnd call in onPause.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面("SplashScreen"为页面名称)
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

}
