/*
 * Shows a member's profile header, taken from the VipExclusiveMembershipEntity intent extra, above
 * a paged list of withdrawal records fetched from the server. onCreate runs HeaderView,
 * ListViewHeader and initView in that order, so the header is inflated and filled before initView
 * attaches it to the list, and then page 1 is requested. Page is shared state: onRefresh resets it
 * to 1, onLoadMore raises it, and the response handler uses the requested page to decide whether
 * to clear or append rows in PresentRecordList, which backs the adapter. Load more is enabled only
 * after a page returns more than 9 rows.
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

import com.sq.sqb.adapter.PresentRecordViewAdapter;
import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.PresentRecordEntity;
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

/**
 * 提现记录
 * */
public class PresentRecordActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private XListView customer_listview;
	private PresentRecordViewAdapter adapter;
	private ImageView mores;
	private LinearLayout bcak;
	private TextView titles;
	private View list_header;
	private ImageView customer_user_photos;
	private TextView customer_user_textview;
	private TextView customer_user_textview_ok;
	private TextView customer_cid_number;
	private TextView customer_membersip_money_textview;
	private TextView customer_membersip_jf_textview;
	private TextView customer_yaoqingma;
	private TextView customer_help;
	private Handler mHandler;
	/**
	 * Must be present in the intent, since ListViewHeader reads its fields without a null check.
	 */
	private VipExclusiveMembershipEntity Veme;
	/**
	 * Starts at 1; its string form goes with each request and is compared with "1" to choose
	 * between clearing and appending.
	 */
	private int Page = 1;
	private ImageLoaderHolder imageHolder;
	/**
	 * Shared with the adapter; page 1 replaces its contents and later pages append to it.
	 */
	private ArrayList<PresentRecordEntity> PresentRecordList = new ArrayList<PresentRecordEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_details_layout);
		imageHolder = ImageLoaderHolder.create();
		// Read before ListViewHeader, which fills the header from it.
		Veme = (VipExclusiveMembershipEntity) getIntent().getSerializableExtra(
				"VipExclusiveMembershipEntity");
		HeaderView();
		ListViewHeader();
		initView();
		selectdepositDetail(String.valueOf(Page));
	}

	/* 标题 begin */
	private void HeaderView() {
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("提现记录");
		mores = (ImageView) findViewById(R.id.more_img);
		mores.setVisibility(View.GONE);
	}

	/* 标题 end */

	/**
	 * 头部布局初始化
	 */
	@SuppressLint("InflateParams")
	private void ListViewHeader() {
		// Inflated without a parent because initView attaches it through addHeaderView.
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
		customer_help = (TextView) list_header.findViewById(R.id.customer_help);

		// The shared customer header layout is reused here, with its help label retitled for this
		// list.
		customer_help.setText("提现记录:");

		imageHolder.displayImageForAvatar(Veme.getHeadimgurl(),
				customer_user_photos);
		customer_user_textview.setText(Veme.getNickname());
		customer_user_textview_ok.setText(ConversionContent.Rank_OK_OF(Veme
				.getRank()));
		customer_cid_number.setText(Veme.getCardid());
		customer_membersip_money_textview.setText(Veme.getMembership_balance());
		customer_membersip_jf_textview.setText(Veme.getPlaces());
	}

	/**
	 * 控件初始化
	 * */
	private void initView() {
		customer_listview = (XListView) findViewById(R.id.customer_listview);
		// The header is added before setAdapter, the order older ListView versions require.
		customer_listview.addHeaderView(list_header);
		// Load more stays off until a response brings back a full page.
		customer_listview.setPullLoadEnable(false);
		customer_listview.setPullRefreshEnable(false);
		customer_listview.setXListViewListener(this);
		adapter = new PresentRecordViewAdapter(this, PresentRecordList);
		customer_listview.setAdapter(adapter);
		mHandler = new Handler();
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

	private void onLoad() {
		customer_listview.stopRefresh();
		customer_listview.stopLoadMore();
		customer_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Reset so the response handler clears the list before adding page 1.
		Page = 1;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				selectdepositDetail(String.valueOf(Page));
				// onLoad runs right after the request is sent, not when the reply arrives, so the
				// spinner stops before the new rows appear.
				onLoad();
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		// The page number goes up before the request is sent; a failed request lowers it
		// again.
		Page++;
		Log.v(CommonStatic.TAG, "onLoadMore()");
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				selectdepositDetail(String.valueOf(Page));
				onLoad();
			}
		}, 0);
	}

	/**
	 * 选择用户提现记录
	 * 
	 */
	private void selectdepositDetail(final String mPage) {
		// The handler checks this captured mPage rather than Page, which may have moved before the
		// reply arrives.
		SQBProvider.getInst().selectdepositDetail(CommonStatic.UID, mPage,
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (response == null) {
									// Only pages after the first are rolled back: if load more
									// raised Page from 2 to 3 and the reply is null, Page returns
									// to 2, so the next pull asks for page 3 again.
									if (!mPage.equals("1")) {
										Page--;
									}
									ToastUtil.showLongTimeToastAndCancel(
											PresentRecordActivity.this,
											"请求被阻止");
									return;
								}
								Log.i("sqb_debug", response.getCode());
								Log.i("sqb_debug", response.getMsg());
								Log.i("sqb_debug", response.getData().toString());
								if (response.getCode().equals("1000")) {
									try {
										// Page 1 replaces the rows; any later page appends to
										// them.
										if (mPage.equals("1")) {
											PresentRecordList.clear();
										}
										JSONObject objsonArray = new JSONObject(
												response.getData().toString());
										// The header's invitation text shows total_num, defaulting
										// to "0" when absent.
										customer_yaoqingma.setText(objsonArray
												.optString("total_num", "0"));
										
										JSONArray giftArray = objsonArray
												.getJSONArray("data");
										// For example, 10 rows enable load more, while 9 or fewer
										// disable it and show the no-more toast, which also
										// happens for a short first page.
										if (giftArray.length() > 9) {
											customer_listview
													.setPullLoadEnable(true);
										} else {
											customer_listview
													.setPullLoadEnable(false);
											ToastUtil
													.showLongTimeToastAndCancel(
															PresentRecordActivity.this,
															"没有更多了");
										}

										for (int i = 0; i < giftArray.length(); i++) {

											JSONObject giftArray_info = giftArray
													.getJSONObject(i);

											// Missing fields become empty strings through
											// optString, so only a missing "data" array or
											// malformed JSON reaches the catch.
											PresentRecordEntity pre = new PresentRecordEntity(
													giftArray_info.optString(
															"state", ""),
													giftArray_info.optString(
															"balance", ""),
													giftArray_info.optString(
															"membership_balance",
															""),
													giftArray_info.optString(
															"poundage", ""),
													giftArray_info.optString(
															"request_time", ""));

											Log.i("sqb_debug", pre.toString());

											PresentRecordList.add(pre);

										}
										// The adapter is refreshed with the whole accumulated
										// list, not just this page.
										adapter.UpdateAdapter(PresentRecordList);

									} catch (JSONException e) {
										Log.i("sqb_debug",
												"个人信息请求出现异常，请检查！");
									}

								} else {
									// Same rollback as the null case, so a failed load-more page
									// can be requested again.
									if (!mPage.equals("1")) {
										Page--;
									}
									ToastUtil.showLongTimeToastAndCancel(
											PresentRecordActivity.this,
											response.getMsg().toString());
								}
							}
						});
					}
				});
	}

}
