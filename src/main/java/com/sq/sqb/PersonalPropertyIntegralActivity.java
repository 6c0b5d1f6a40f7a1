/*
 * Shows the user's points: the total comes in as the "Integration" extra and is shown as given,
 * while the detail records are fetched from the server and listed in an XListView. onCreate runs
 * HeaderView, then NavView to bind the views, then NavData, which attaches the adapter to the
 * empty JE_List, shows the total and starts the request. The reply is parsed on the UI thread: a
 * "list" value of "0" means no records; otherwise each array item becomes one JE_Entity, and the
 * rebuilt list is passed to the adapter. Pull refresh and load-more are both turned off.
 */
package com.sq.sqb;

import android.os.Bundle;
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
 * 我的积分（积分总数和积分明细列表）
 * 
 */
public class PersonalPropertyIntegralActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	
	private LinearLayout bcak;
	private TextView titles;
	private ImageView mores;
	private XListView property_listview;//积分明细列表
	private TextView yue_textview_number;//积分总数
	private PersonalPropertyIntegralAdapter adapter;
	/**
	 * The same list object is given to the adapter and refilled by the response callback.
	 */
	private ArrayList<JE_Entity> JE_List= new ArrayList<JE_Entity>();
	private String Integration = "";//我的积分总数
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_property_layout);
		Integration = getIntent().getStringExtra("Integration");
		HeaderView();
		NavView();
		NavData();
	}
	
	
	
	private void HeaderView() {
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("我的账户");
		mores = (ImageView) findViewById(R.id.more_img);
		mores.setVisibility(View.GONE);
	}
	
	
	
	private void NavView(){
		yue_textview_number = (TextView) findViewById(R.id.yue_textview_number);
		property_listview = (XListView) findViewById(R.id.property_listview);
	}
	
	
	private void NavData(){
		property_listview.setXListViewListener(this);
		// Both pull gestures are disabled, so onRefresh and onLoadMore only stop indicators if the
		// list fires them anyway; they never reload data.
		property_listview.setPullLoadEnable(false);
		property_listview.setPullRefreshEnable(false);
		adapter = new PersonalPropertyIntegralAdapter(PersonalPropertyIntegralActivity.this, JE_List);
		property_listview.setAdapter(adapter);
		yue_textview_number.setText(Integration);
		selectMyInegral();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			this.finish();
			break;
		default:
			break;
		}
	}



	@Override
	public void onRefresh() {
		onLoad();
	}



	@Override
	public void onLoadMore() {
		onLoad();
	}
	
	/**
	 * 停止刷新和加载，并更新刷新时间
	 */
	private void onLoad() {
		property_listview.stopRefresh();
		property_listview.stopLoadMore();
		// Sets the text shown as the last refresh time under the pull header.
		property_listview.setRefreshTime("刚刚");
	}
	
	
	/**
	 * 查询我的积分明细
	 */
	private void selectMyInegral(){
		SQBProvider.getInst().selectMyInegral(CommonStatic.UID, new SQBResponseListener() {
			
			@Override
			public void onResponse(final SQBResponse response) {
				PersonalPropertyIntegralActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (response == null) {
							ToastUtil.showLongTimeToastAndCancel(PersonalPropertyIntegralActivity.this, "请求被阻止");
						} else {
							Log.i("lishan", response.getCode());
							Log.i("lishan", response.getMsg());
							Log.i("lishan", response.getData().toString());
							if (response.getCode().equals("1000")) {
								try {
									// Cleared before parsing, so each successful response replaces
									// the records rather than adding to them.
									JE_List.clear();
									JSONObject objsonArray = new JSONObject(response.getData().toString());
									// getString turns a numeric 0 into "0" as well, so either form
									// means no records; a missing "list" key throws JSONException
									// and lands in the catch below.
									if(!objsonArray.getString("list").equals("0")){
										JSONArray jsonArray = objsonArray.getJSONArray("list");
										for (int CircleChild_i = 0; CircleChild_i < jsonArray.length(); CircleChild_i++) {
											final JSONObject CircleChild = jsonArray.getJSONObject(CircleChild_i);
											// Each record needs order_sn, membership_balance and
											// log_time; log_time is converted by DateUtils.getTime
											// before storing.
											JE_Entity je = new JE_Entity(CircleChild.getString("order_sn"), CircleChild.getString("membership_balance"),DateUtils.getTime(CircleChild.getString("log_time")));
											Log.e("lishan", je.toString());
											JE_List.add(je);
										}
									}
									// Called even when no records were added, so the list view
									// shows the cleared, empty state.
									adapter.UpdateListView(JE_List);
								} catch (JSONException e) {
									// A parse failure is only logged, and the user sees no
									// message.
									Log.i("lishan", "首页秒杀和主题信息请求出现异常，请检查！");
								}
							}else{
								// Any code other than "1000" shows the server message as a long
								// toast, and the list is left unchanged.
								ToastUtil.showLongTimeToastAndCancel(PersonalPropertyIntegralActivity.this, response.getMsg().toString());
							}
						}
					}
				});
			}
		});
	}
}
