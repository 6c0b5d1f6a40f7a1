/*
 * Shows a web page in a WebView, with a progress bar and an offline placeholder. initView checks
 * connectivity through isNetEnable. When connected, it configures the WebView and loads the URL;
 * otherwise it hides the WebView and shows the no-network layout. The back key walks the page
 * history. The inner webViewClient closes the activity when navigation reaches either of two fixed
 * addresses, and opens LandReminderActivity for the logout one.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sq.sqb.utilinterfaces.CommonStatic;

/**
 * Loads the web page passed as "Oshang". It registers with MyApplication on create, paired with
 * finishActivity in onDestroy.
 */
public class OShangActivity extends BaseActivity {
	private WebView evaluation_webview;
	private ProgressBar pg;
	private LinearLayout iv_no_net;
	private String Url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oshang_layout);
		MyApplication.getInst().addActivity(this);
		Intent intent = getIntent();
		// Null if the extra is missing; it is only logged and passed to loadUrl.
		Url = intent.getStringExtra("Oshang");
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		Log.e(CommonStatic.TAG, "URL->" + Url);
		pg = (ProgressBar) findViewById(R.id.pg);
		iv_no_net = (LinearLayout) findViewById(R.id.ll_no_net);
		evaluation_webview = (WebView) findViewById(R.id.evaluation_webview);
		evaluation_webview.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The key is consumed only when there is page history. Otherwise returning false
				// lets the activity handle back as usual and close.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
						&& evaluation_webview.canGoBack()) {
					evaluation_webview.goBack();
					return true;
				}
				return false;
			}
		});

		// The client and settings are applied only in this branch, so offline nothing is loaded
		// and the load is not retried later.
		if (isNetEnable(OShangActivity.this)) {
			evaluation_webview.setWebViewClient(new webViewClient());
			evaluation_webview.getSettings().setUseWideViewPort(true);
			evaluation_webview.getSettings().setLoadWithOverviewMode(true);
			evaluation_webview.getSettings().setBuiltInZoomControls(true); // 显示放大缩小
																			// controler
			evaluation_webview.getSettings().setJavaScriptEnabled(true); // 支持js
			evaluation_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧显示

			evaluation_webview.loadUrl(Url);
		} else {
			evaluation_webview.setVisibility(View.GONE);
			iv_no_net.setVisibility(View.VISIBLE);

		}
		// Set in both branches. Any progress below 100 keeps the bar visible, and 100 hides it.
		evaluation_webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					pg.setVisibility(View.GONE);
				} else {
					pg.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning true stops the WebView from loading the URL itself. Both matched addresses
			// return true after finishing the activity, and the logout one also starts
			// LandReminderActivity. Any other URL gets the base class's decision.
			boolean ifOverride = true;
			System.out.println("----------------------shouldOverrideUrlLoading 。。 url: " + url);
			if (url != null && url.equals("http://wap.shop.example/index.php/order/member_index")) {
				finish();
			} else if (url != null && url.equals("http://membership.shop.example/index.php/sign/logout")) {
				Intent setintent = new Intent();
				setintent.setClass(OShangActivity.this, LandReminderActivity.class);
				startActivity(setintent);
				finish();
			} else {
				ifOverride = super.shouldOverrideUrlLoading(view, url);
			}
			return ifOverride;

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides the bar even if progress never reported 100, and reveals the WebView.
			pg.setVisibility(View.GONE);
			evaluation_webview.setVisibility(View.VISIBLE);
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Returns true only when a ConnectivityManager exists and its active network is non-null,
	 * connected and in state CONNECTED. Any exception is logged and yields false.
	 */
	public boolean isNetEnable(Context context) {
		boolean netState = false;
		NetworkInfo networkInfo;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				networkInfo = cm.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						netState = true;
					}
				}
			}
		} catch (Exception e) {
			Log.e("------------net------", e.toString());
		}
		return netState;
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInst().finishActivity();
		super.onDestroy();
	}

}
