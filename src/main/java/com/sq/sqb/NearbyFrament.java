/*
 * Lists nearby shops page by page and opens a shop profile when a row is tapped. onCreateView
 * reads two stored values that every request sends, and onActivityCreated then wires the views and
 * loads page 1. nearbyProductList(true) clears the list and builds a new adapter, while
 * nearbyProductList(false) appends the next page to the existing one. page_id is raised before a
 * load-more and lowered again when that request returns null or a code other than "1000". Tapping
 * the search field opens CloudTagsActivity.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.NearbyViewAdapter;
import com.sq.sqb.model.NearbyEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.searchtags.CloudTagsActivity;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;
import com.sq.sqb.util.NetWorkUtil;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class NearbyFrament extends BaseFragment implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private LinearLayout Bcak, more;
	private TextView titles;
	private EditText NearbySearch;
	private XListView listView;
	private NearbyViewAdapter adapter;
	private SharedPreferencesUtils sharePreferen;
	private Handler mHandler;
	private Context mContext;
	private View mView;

	private List<String> sharepre = new ArrayList<String>();

	private int page_id = 1;

	private ArrayList<NearbyEntity> NearbyList = new ArrayList<NearbyEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
	}

	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_nearby, null);
		sharePreferen = new SharedPreferencesUtils(getActivity());
		// sharepre must hold at least two entries, because every request sends index 1 and then
		// index 0.
		sharepre = sharePreferen.getbaiduSharedPreferences();
		return mView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		initView();
		// onCreateView must have run first, because initView does nothing when mView is null and
		// the request reads sharepre.
		nearbyProductList(true);
	}

	public void initView() {
		if (mView != null) {
			Bcak = (LinearLayout) mView.findViewById(R.id.details_back_img);
			Bcak.setVisibility(View.GONE);
			titles = (TextView) mView.findViewById(R.id.commodity_title_tx);
			titles.setText(R.string.nearby_titles);
			more = (LinearLayout) mView.findViewById(R.id.more_popup_go);
			more.setVisibility(View.GONE);
			NearbySearch = (EditText) mView.findViewById(R.id.nearby_search_ed);
			NearbySearch.setOnClickListener(this);
			Drawable home_search_ed_imgright = mContext.getResources()
					.getDrawable(R.drawable.magnifier);
			// setCompoundDrawables needs explicit bounds, so the magnifier is drawn in a fixed 18
			// by 18 box at the right of the search field.
			home_search_ed_imgright.setBounds(0, 0, 18, 18);
			NearbySearch.setCompoundDrawables(null, null,
					home_search_ed_imgright, null);
			listView = (XListView) mView.findViewById(R.id.nearby_listview);
			// Load-more starts enabled and is never switched off in this class, so each pull past
			// the end asks for page_id + 1.
			listView.setPullLoadEnable(true);
			listView.setOnItemClickListener(this);
			listView.setXListViewListener(this);
			mHandler = new Handler();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearby_search_ed:
			Intent CloudTagsIntent = new Intent();
			CloudTagsIntent.setClass(getActivity(), CloudTagsActivity.class);
			startActivity(CloudTagsIntent);
			break;
		default:
			break;
		}
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		page_id = 1;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				nearbyProductList(true);
				// onLoad runs as soon as the request is issued, not when its response arrives.
				onLoad();
			}
		}, 0);

	}

	@Override
	public void onLoadMore() {
		page_id++;
		Log.v(CommonStatic.TAG, "onLoadMore()");
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				nearbyProductList(false);
				onLoad();
			}
		}, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.e(CommonStatic.TAG, "listView->onItemClick");
		// Without a network, the tap only shows a toast and no activity is started.
		if (NetWorkUtil.isNetworkAvailable(mContext)) {
			// The list's first row is the XListView header
			int X_pos = position - 1;
			Intent ShopProfileintent = new Intent();
			ShopProfileintent.putExtra("Realname", NearbyList.get(X_pos)
					.getRealname());
			ShopProfileintent.putExtra("_dis_", NearbyList.get(X_pos)
					.get_dis_());
			ShopProfileintent.putExtra("Ewm", NearbyList.get(X_pos).getEwm());
			ShopProfileintent.putExtra("Sqb_mark", NearbyList.get(X_pos)
					.getSqb_mark());
			ShopProfileintent.setClass(mContext, ShopProfileActivity.class);
			mContext.startActivity(ShopProfileintent);
		} else {
			ToastUtil.showToastAndCancel(mContext, "当前网络已断开，请检查网络后继续操作！");
		}
	}

	public void nearbyProductList(final boolean b) {
		// On a refresh the list is emptied and the adapter is told at once, so old rows disappear
		// before the response arrives.
		if (b) {
			NearbyList.clear();
			if (adapter != null) {
				adapter.UpdateAdapter(NearbyList);
			}
		}
		SQBProvider.getInst().nearbyProductList(CommonStatic.Sqb_mark,
				sharepre.get(1), sharepre.get(0), page_id + "",
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (response == null) {
									// Only a load-more undoes its page increment; a refresh keeps
									// page_id at 1.
									if (!b) {
										page_id--;
									}
									Log.i("SqbLog", "附近商铺列表信息请求出现错误，请检查！");
								} else {
									Log.i("SqbLog", response.getCode());
									Log.i("SqbLog", response.getMsg());
									Log.i("SqbLog", response.getData()
											.toString());
									if (response.getCode().equals("1000")) {
										try {
											JSONObject nearbyObject = new JSONObject(
													response.getData()
															.toString());
											// An empty page is recognised by the string form "[]"
											// and only produces a toast; page_id is left
											// unchanged.
											if (!nearbyObject.getString("lists").equals(
													"[]")) {
												JSONArray nearbyArray = nearbyObject
														.getJSONArray("lists");
												// Rows are read from last to first, so each page is
												// appended in reverse server order: for a page of A,
												// B, C, the list gains C, B, A.
												for (int i = nearbyArray
														.length() - 1; i >= 0; --i) {
													JSONObject nearbyInfo = nearbyArray
															.getJSONObject(i);
													NearbyEntity ne = new NearbyEntity(
															nearbyInfo.optString("_dis_", ""),
															nearbyInfo.optString("phone", ""),
															nearbyInfo.optString("cat_str", ""),
															nearbyInfo.optString("addr", ""),
															nearbyInfo.optString("sqb_mark", "0"),
															nearbyInfo.optString("realname", ""),
															nearbyInfo.optString("ewm", ""));
													Log.i("SqbLog",
															ne.toString());
													NearbyList.add(ne);
												}
												// A refresh, or the first load that parses, sets a
												// fresh adapter on listView. Later pages reuse it
												// through UpdateAdapter.
												if (b || adapter == null) {
													adapter = new NearbyViewAdapter(
															mContext,
															NearbyList);
													listView.setAdapter(adapter);
												} else {
													adapter.UpdateAdapter(NearbyList);
												}
											} else {
												ToastUtil.showLongTimeToastAndCancel(mContext,
														"没有找到更多商家");
												Log.i("SqbLog",
														"店铺请求数据为空！");
											}
										} catch (JSONException e) {
											Log.i("SqbLog",
													"首页秒杀和主题信息请求出现异常，请检查！");
										}
									} else if (!b) {
										// Any other code on a load-more lowers page_id, for
										// example from 3 back to 2. On a refresh it changes
										// nothing.
										page_id--;
									}
								}
							}
						});
					}
				});
	}
}
