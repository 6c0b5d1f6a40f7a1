/*
 * Shows the user's customer list: a header filled from the VipExclusiveMembershipEntity passed in
 * the intent, and a paged XListView of MyClientEntity rows fetched from the server. Page 1
 * replaces MyClientList, while later pages append to it, and the single adapter is refreshed
 * through UpdateAdapter. The Page field is raised before a load-more request and lowered again
 * when a later page's request returns null or a code other than "1000". onCreate builds the header
 * before initView because initView adds it to the list, and it requests page 1 last.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.MyClientViewAdapter;
import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.MyClientEntity;
import com.sq.sqb.model.VipExclusiveMembershipEntity;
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

public class MyClientActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	private LinearLayout bcak;
	private TextView titles, customer_user_textview, customer_user_textview_ok,
			customer_cid_number, customer_membersip_money_textview,
			customer_membersip_jf_textview, customer_yaoqingma, customer_help;
	private ImageView mores, customer_user_photos;
	private XListView customer_listview;
	private View list_header;
	private Handler mHandler;
	private MyClientViewAdapter adapter;

	private int Page = 1;
	private ArrayList<MyClientEntity> MyClientList = new ArrayList<MyClientEntity>();
	private VipExclusiveMembershipEntity Veme;

	private ImageLoaderHolder imageHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_details_layout);
		imageHolder = ImageLoaderHolder.create();
		// ListViewHeader reads every header field from Veme, so the launching intent must carry
		// this extra.
		Veme = (VipExclusiveMembershipEntity) getIntent().getSerializableExtra(
				"VipExclusiveMembershipEntity");
		HeaderView();
		ListViewHeader();
		initView();
		// Page is sent as a string; the request method compares it with "1" to decide whether to
		// replace the rows or append to them.
		myClientDetail(Page + "");
	}

	private void HeaderView() {
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("我的客户");
		mores = (ImageView) findViewById(R.id.more_img);
		mores.setVisibility(View.GONE);
	}

	@SuppressLint("InflateParams")
	private void ListViewHeader() {
		list_header = getLayoutInflater().inflate(
				R.layout.customer_details_header, null);
		customer_user_photos = (ImageView) list_header
				.findViewById(R.id.customer_user_photos);
		customer_user_textview = (TextView) list_header
				.findViewById(R.id.customer_user_textview);
		customer_user_textview_ok = (TextView) list_header
				.findViewById(R.id.customer_user_textview_ok);
		customer_cid_number = (TextView) list_header
				.findViewById(R.id.customer_cid_number);
		customer_membersip_money_textview = (TextView) list_header
				.findViewById(R.id.customer_membersip_money_textview);
		customer_membersip_jf_textview = (TextView) list_header
				.findViewById(R.id.customer_membersip_jf_textview);
		customer_yaoqingma = (TextView) list_header
				.findViewById(R.id.customer_yaoqingma);
		customer_help = (TextView) list_header
				.findViewById(R.id.customer_help);
		customer_help.setText("客户记录:");
		// The header comes from the intent's entity, not the server. Only customer_yaoqingma is
		// later overwritten with the response's total_num.
		imageHolder.displayImageForAvatar(Veme.getHeadimgurl(),
				customer_user_photos);
		customer_user_textview.setText(Veme.getNickname());
		customer_user_textview_ok.setText(ConversionContent.Rank_OK_OF(Veme
				.getRank()));
		customer_cid_number.setText(Veme.getCardid());
		customer_membersip_money_textview.setText(Veme
				.getMembership_balance());
		customer_membersip_jf_textview.setText(Veme.getPlaces());
	}

	private void initView() {
		customer_listview = (XListView) findViewById(R.id.customer_listview);
		customer_listview.addHeaderView(list_header);
		// Both pulls start disabled. Load-more is switched on only after a page with more than
		// nine entries arrives, and nothing in this class enables pull-to-refresh.
		customer_listview.setPullLoadEnable(false);
		customer_listview.setPullRefreshEnable(false);
		customer_listview.setXListViewListener(this);
		adapter = new MyClientViewAdapter(this, MyClientList);
		customer_listview.setAdapter(adapter);
		mHandler = new Handler();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Called right after the request is issued, not from the response listener, so the list's
	 * indicators stop without waiting for the data.
	 */
	private void onLoad() {
		customer_listview.stopRefresh();
		customer_listview.stopLoadMore();
		customer_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Reset to 1 so that the response handler clears MyClientList before adding rows.
		Page = 1;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				myClientDetail(Page + "");
				onLoad();
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, so the request asks for the next page. A failed request
		// lowers it again.
		Page++;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				myClientDetail(Page + "");
				onLoad();
			}
		}, 0);
	}

	/**
	 * The parameter shadows the Page field: comparisons use the string sent in this request, while
	 * decrements go through MyClientActivity.this.Page. For example, a failed request for page 3
	 * lowers the field from 3 to 2, while a failed page 1 leaves it at 1.
	 */
	private void myClientDetail(final String Page) {
		SQBProvider.getInst().myClientDetail(CommonStatic.UID, Page,
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (response == null) {
									if (!Page.equals("1")) {
										MyClientActivity.this.Page--;
									}
									Log.i("SqbLog",
											"成为VIP后获取当前用户未提交数量地址接口信息获取出现错误，请检查！");
								} else {
									Log.i("SqbLog", response.getCode());
									Log.i("SqbLog", response.getMsg());
									Log.i("SqbLog", response.getData()
											.toString());
									if (response.getCode().equals("1000")) {
										try {
											if (Page.equals("1")) {
												MyClientList.clear();
											}
											JSONObject objsonArray = new JSONObject(
													response.getData()
															.toString());
											// total_num defaults to "0" when absent, and it is
											// shown whether or not data holds any rows.
											customer_yaoqingma
													.setText(objsonArray
															.optString(
																	"total_num",
																	"0"));
											// An empty page is detected by comparing the string
											// form of data with "[]". In that case the rows are
											// left as they are and the server's message is shown
											// as a toast.
											if (!objsonArray.getString("data")
													.equals("[]")) {
												JSONArray giftArray = objsonArray
														.getJSONArray("data");
												// A full page suggests more entries may follow
												if (giftArray.length() > 9) {
													// For example, 10 rows enable load-more, and 9 rows
													// disable it.
													customer_listview
															.setPullLoadEnable(true);
												} else {
													customer_listview
															.setPullLoadEnable(false);
												}
												for (int i = 0; i < giftArray
														.length(); i++) {
													JSONObject giftArray_info = giftArray
															.getJSONObject(i);
													// Each missing field falls back to "0", including
													// the avatar URL and the name.
													MyClientEntity mce = new MyClientEntity(
															giftArray_info
																	.optString(
																			"reg_time",
																			"0"),
															giftArray_info
																	.optString(
																			"degree",
																			"0"),
															giftArray_info
																	.optString(
																			"headimgurl",
																			"0"),
															giftArray_info
																	.optString(
																			"cardid",
																			"0"),
															giftArray_info
																	.optString(
																			"name",
																			"0"));
													Log.i("SqbLog",
															mce.toString());
													MyClientList.add(mce);
												}
												// The same list instance is passed back to the
												// adapter after each page that parses.
												adapter.UpdateAdapter(MyClientList);
											} else {
												ToastUtil
														.showLongTimeToastAndCancel(
																MyClientActivity.this,
																response.getMsg()
																		.toString());
											}
										} catch (JSONException e) {

										}
									} else {
										// Any code other than "1000" undoes the load-more
										// increment for pages after the first, and the server's
										// message is shown as a toast.
										if (!Page.equals("1")) {
											MyClientActivity.this.Page--;
										}
										ToastUtil.showLongTimeToastAndCancel(
												MyClientActivity.this,
												response.getMsg().toString());
									}
								}
							}
						});
					}
				});
	}
}
