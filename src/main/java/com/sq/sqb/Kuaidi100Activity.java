package com.sq.sqb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Express tracking, opened from the home tab's search_se_ll: a title bar with back over the
 * tracking page. The page's address is a setting (system property sqb.express_url).
 */
public class Kuaidi100Activity extends BaseActivity implements View.OnClickListener {
	private ImageView kuaidi_back;
	private TextView kuaidi_title_tel_t;
	private WebView webview;
	private String Url = System.getProperty("sqb.express_url", "http://m.express.example/");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuaidi_layout);
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		kuaidi_back = (ImageView) findViewById(R.id.kuaidi_back);
		kuaidi_back.setOnClickListener(this);
		kuaidi_title_tel_t = (TextView) findViewById(R.id.kuaidi_title_tel_t);
		kuaidi_title_tel_t.setText("快递查询");
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// Links open inside this page rather than in a browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(Url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the tracking pages first, then leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kuaidi_back:
			finish();
			break;
		default:
			break;
		}
	}
}
