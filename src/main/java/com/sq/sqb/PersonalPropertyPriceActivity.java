/*
 * Shows the account balance passed in through the intent above a list of balance records fetched
 * from the server for the current user. onCreate binds the title bar, then the balance text and
 * list, and NavData then attaches an adapter over the shared JE_List and fires selectMyAccount
 * once. The response handler runs on the UI thread, rebuilds JE_List from the "list" array and
 * hands it to the adapter. Pull refresh and load more are switched off, and the list callbacks
 * only reset the list's loading indicators.
 */
package com.sq.sqb;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.PersonalPropertyIntegralAdapter;
import com.sq.sqb.model.DateUtils;
import com.sq.sqb.model.JE_Entity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户界面
 * */
public class PersonalPropertyPriceActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private XListView property_listview;
	private ImageView mores;
	private TextView yue_textview_number;
	private PersonalPropertyIntegralAdapter adapter;
	private Handler mHandler;
	private TextView titles;
	private LinearLayout bcak;
	/**
	 * Overwritten in onCreate by the "balance" intent extra before any view shows it.
	 */
	private String balance = "";// 总额
	/**
	 * Shared with the adapter; each successful response clears it and refills it.
	 */
	private ArrayList<JE_Entity> JE_List = new ArrayList<JE_Entity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_property_layout);
		// Read before NavData, which prints it into the balance text.
		balance = getIntent().getStringExtra("balance");
		HeaderView();
		NavView();
		// NavData must run after NavView because it uses the list and text views found there.
		NavData();
	}

	/* 标题 begin */
	private void HeaderView() {
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("我的账户");
		mores = (ImageView) findViewById(R.id.more_img);
		mores.setVisibility(View.GONE);
	}

	/* 标题 end */
	/**
	 * 控件初始化
	 * */
	private void NavView() {
		yue_textview_number = (TextView) findViewById(R.id.yue_textview_number);// 总额
		property_listview = (XListView) findViewById(R.id.property_listview);// 消费记录
	}

	/**
	 * 数据初始化
	 * */
	private void NavData() {
		adapter = new PersonalPropertyIntegralAdapter(this, JE_List);
		property_listview.setAdapter(adapter);
		property_listview.setXListViewListener(this);
		property_listview.setPullLoadEnable(false);
		property_listview.setPullRefreshEnable(false);
		mHandler = new Handler();

		// Shown as passed in; the server response only fills the list and never updates this text.
		yue_textview_number.setText("￥" + balance);
		selectMyAccount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img: // 返回
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Ends the header and footer spinners and stamps the refresh time label.
	 */
	private void onLoad() {
		property_listview.stopRefresh();
		property_listview.stopLoadMore();
		property_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// A zero delay still defers onLoad to a later pass of the main thread's message queue
		// instead of running it inline.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	/**
	 * 选择获取当前账户信息
	 */
	private void selectMyAccount() {
		SQBProvider.getInst().selectMyAccount(CommonStatic.UID,
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						// Hops to the UI thread before touching JE_List, the adapter or any view.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A null response only shows a toast, and the list keeps whatever
								// it held.
								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(
											PersonalPropertyPriceActivity.this,
											"请求被阻止");
									return;
								}
								Log.i("sqb_debug", response.getCode());
								Log.i("sqb_debug", response.getMsg());
								Log.i("sqb_debug", response.getData().toString());
								// Only code "1000" takes the parsing path; any other code shows
								// the server's message as a toast.
								if (response.getCode().equals("1000")) {
									try {
										// Cleared first so a response replaces the rows rather
										// than appending; if parsing throws midway, the rows added
										// so far stay but the adapter is not told.
										JE_List.clear();
										JSONObject objsonArray = new JSONObject(
												response.getData().toString());
										// When "list" reads as the string "0" no rows are parsed,
										// yet the adapter is still updated, so the display ends up
										// empty.
										if (!objsonArray.getString("list")
												.equals("0")) {
											JSONArray jsonArray = objsonArray
													.getJSONArray("list");
											for (int CircleChild_i = 0; CircleChild_i < jsonArray
													.length(); CircleChild_i++) {
												JSONObject CircleChild = jsonArray
														.getJSONObject(CircleChild_i);
												// Each row takes order_sn and membership_balance as
												// strings, and log_time passed through
												// DateUtils.getTime.
												JE_Entity je = new JE_Entity(
														CircleChild
																.getString("order_sn"),
														CircleChild
																.getString("membership_balance"),
														DateUtils
																.getTime(CircleChild
																		.getString("log_time")));
												Log.e("sqb_debug", je.toString());
												JE_List.add(je);
											}
										}

										adapter.UpdateListView(JE_List);
									} catch (JSONException e) {
										Log.i("sqb_debug",
												"首页秒杀和主题信息请求出现异常，请检查！");
									}

								} else {
									ToastUtil.showLongTimeToastAndCancel(
											PersonalPropertyPriceActivity.this,
											response.getMsg().toString());
								}
							}
						});
					}
				});
	}
}
