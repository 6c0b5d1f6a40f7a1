/*
 * Shows a block of HTML from the launching intent in a WebView, under a title bar with a back
 * button. initView wires the views. When isNetEnable finds a connected network, it configures the
 * WebView and renders the string; otherwise it swaps the WebView for the offline layout. The inner
 * client keeps followed links in the same WebView and hides the progress bar once a page finishes.
 */
package com.sq.sqb;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sq.sqb.utilinterfaces.CommonStatic;

public class DetailsGraphicActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout details_back_img;

	private ImageView more_img;

	private LinearLayout more_popup_go;

	private TextView commodity_title_tx;

	private String Url = "";

	private WebView evaluation_webview;

	LinearLayout iv_no_net;

	ProgressBar pg;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_graphic_layout);

		Intent intent = getIntent();

		// The "evaluation" extra holds markup, not an address: initView passes it as the data
		// argument of loadDataWithBaseURL.
		Url = intent.getStringExtra("evaluation");

		initView();
	}

	public void initView() {

		Log.e(CommonStatic.TAG, "URL->" + Url);

		more_popup_go = (LinearLayout) findViewById(R.id.more_popup_go);
		more_popup_go.setOnClickListener(this);

		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);
		details_back_img.setOnClickListener(this);

		more_img = (ImageView) findViewById(R.id.more_img);
		more_img.setVisibility(View.GONE);

		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText("图文描述");
		pg = (ProgressBar) findViewById(R.id.pg);

		iv_no_net = (LinearLayout) findViewById(R.id.ll_no_net);

		evaluation_webview = (WebView) findViewById(R.id.evaluation_webview);

		// Fires only while the WebView has focus. A back-key press is consumed only when the
		// WebView has history to return to; returning false lets the activity handle the key and
		// close.
		evaluation_webview.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK && evaluation_webview.canGoBack()) {
						evaluation_webview.goBack();// 返回上一页面
						return true;
					}
				}
				return false;
			}
		}); /* 添加网页页面跳转 */

		boolean isNetucuoke = isNetEnable(DetailsGraphicActivity.this);// 网好否
		if (isNetucuoke) {

			evaluation_webview.setWebViewClient(new webViewClient());
			evaluation_webview.getSettings().setUseWideViewPort(true);
			evaluation_webview.getSettings().setLoadWithOverviewMode(true);
			evaluation_webview.getSettings().setBuiltInZoomControls(true);
			evaluation_webview.getSettings().setDefaultTextEncodingName("UTF-8");
			// The string is rendered as UTF-8 text/html with a null base URL.
			evaluation_webview.loadDataWithBaseURL(null, Url, "text/html", "UTF-8", null);
		} else {
			// Offline, the progress bar keeps its current visibility, because no page loads and
			// onPageFinished never runs.
			evaluation_webview.setVisibility(View.GONE);
			iv_no_net.setVisibility(View.VISIBLE);
		}
	}

	private class webViewClient extends WebViewClient {

		/**
		 * Returning true after loadUrl keeps each clicked link inside this WebView.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// This also runs for later pages reached through links; repeated calls only re-apply
			// the same visibility.
			pg.setVisibility(View.GONE);
			evaluation_webview.setVisibility(View.VISIBLE);
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Returns true only when an active network exists and is both connected and in the CONNECTED
	 * state. A missing service, no active network or any exception yields false, and the exception
	 * is only logged.
	 */
	public boolean isNetEnable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo ni = cm.getActiveNetworkInfo();
				if (ni != null) {
					if (ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.e("------------net------", e.toString());
		}
		return false;
	}

	/**
	 * Only the back layout has a case, which closes the screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			DetailsGraphicActivity.this.finish();
			break;

		}

	}
}
