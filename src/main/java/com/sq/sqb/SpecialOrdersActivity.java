/*
 * Shows the current user's special-supply orders in a list and lets the user open address
 * management for an order still marked "未处理". onCreate builds the header, and the header step
 * calls initView, which binds the adapter to SpecialOrdersList. onStart then requests the orders
 * for CommonStatic.UID. The response is handled on the UI thread, where it rebuilds that same list
 * and passes it to the adapter. The item click reads SpecialOrdersList by position, so the list
 * and the rows on screen must stay in the same order.
 */
package com.sq.sqb;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sq.sqb.adapter.SpecialOrdersViewAdapter;
import com.sq.sqb.model.SpecialOrdersEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//订单查询
public class SpecialOrdersActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout bcak;
	private TextView titles;
	private ImageView mores;

	private ListView specialorders_listview;
	private SpecialOrdersViewAdapter adapter;

	/**
	 * Stays true; it is passed unchanged to the adapter's getPinnedHeaderState on every item
	 * click.
	 */
	private boolean adapterBool = true;

	/**
	 * The one list this screen fills. It is cleared and refilled in place and never reassigned, so
	 * the click handler and later UpdateAdapter calls always use this same object.
	 */
	private ArrayList<SpecialOrdersEntity> SpecialOrdersList = new ArrayList<SpecialOrdersEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_orders_layout);
		// HeaderView ends by calling initView, so the adapter exists before onStart sends the
		// first request, whose response calls adapter.UpdateAdapter.
		HeaderView();

	}

	/**
	 * Sets up the shared header: the back area is routed to onClick, which finishes the screen,
	 * the title is fixed, and the more icon is hidden.
	 */
	private void HeaderView() {
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);

		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("订单查询");

		mores = (ImageView) findViewById(R.id.more_img);
		mores.setVisibility(View.GONE);

		initView();
	}

	private void initView() {

		specialorders_listview = (ListView) findViewById(R.id.specialorders_listview);

		adapter = new SpecialOrdersViewAdapter(SpecialOrdersActivity.this,
				SpecialOrdersList);
		specialorders_listview.setAdapter(adapter);

		specialorders_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				adapter.getPinnedHeaderState(position, adapterBool);
				// Position indexes SpecialOrdersList directly, so list row 2 maps to list entry 2.
				// Only the state "未处理" opens address management, passing that entry's id as
				// "orderid"; rows in any other state do nothing beyond the adapter call.
				if (SpecialOrdersList.get(position).getState().equals("未处理")) {
					Intent intent = new Intent();
					intent.setClass(SpecialOrdersActivity.this,
							AddressManagementActivity.class);
					intent.putExtra("orderid", SpecialOrdersList.get(position)
							.getId());
					startActivity(intent);
				}
			}

		});

	}

	@Override
	protected void onStart() {
		// Fetching here rather than in onCreate reloads the orders each time the screen becomes
		// visible again, for example after returning from address management.
		selectGiftOrder();
		super.onStart();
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

	/***
	 * 特供订单列表查询
	 * 
	 */
	private void selectGiftOrder() {

		// The listener hands its work to runOnUiThread, so the list and adapter are only touched
		// on the UI thread.
		SQBProvider.getInst().selectGiftOrder(CommonStatic.UID,
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// A null response is only logged; the list and the adapter keep
								// their previous contents.
								if (response == null) {
									Log.i("sqbdebug", "特供订单列表查询获取出现错误，请检查！");
								} else {
									Log.i("sqbdebug", response.getCode());
									Log.i("sqbdebug", response.getMsg());
									Log.i("sqbdebug", response.getData()
											.toString());

									// Only code "1000" is parsed, as a JSON array of order
									// objects. Any other code shows the server's message as a
									// toast and leaves the list as it was.
									if (response.getCode().equals("1000")) {
										try {
											// Cleared before parsing. If a later entry throws, the
											// list keeps the entries parsed so far, and the
											// adapter is refreshed with them.
											SpecialOrdersList.clear();
											JSONArray giftArray = new JSONArray(response
													.getData().toString());
											for (int i = 0; i < giftArray
													.length(); i++) {

												JSONObject giftArray_info = giftArray
														.getJSONObject(i);

												// All twenty values are strings passed by position,
												// so their order must match the entity constructor's
												// parameter order. Nothing checks this at compile
												// time. getString throws JSONException when a key is
												// absent, which ends the loop.
												SpecialOrdersEntity soe = new SpecialOrdersEntity(
														giftArray_info
																.getString("a_uid"),
														giftArray_info
																.getString("address"),
														giftArray_info
																.getString("allot_time"),
														giftArray_info
																.getString("amount"),
														giftArray_info
																.getString("balance"),
														giftArray_info
																.getString("city"),
														giftArray_info
																.getString("distribution"),
														giftArray_info
																.getString("distribution_id"),
														giftArray_info
																.getString("distribution_time"),
														giftArray_info
																.getString("district"),
														giftArray_info
																.getString("gift_id"),
														giftArray_info
																.getString("id"),
														giftArray_info
																.getString("level"),
														giftArray_info
																.getString("mobile"),
														giftArray_info
																.getString("name"),
														giftArray_info
																.getString("number"),
														giftArray_info
																.getString("pay_id"),
														giftArray_info
																.getString("province"),
														giftArray_info
																.getString("status"),
														giftArray_info
																.getString("uid"));
												Log.i("sqbdebug", soe.toString());
												SpecialOrdersList.add(soe);
											}
											adapter.UpdateAdapter(SpecialOrdersList);
										} catch (JSONException e) {
											Log.i("sqbdebug",
													"特供订单列表查询请求出现异常，请检查！");
											adapter.UpdateAdapter(SpecialOrdersList);
											ToastUtil.showLongTimeToastAndCancel(
													SpecialOrdersActivity.this,
													"特供订单列表查询请求出现异常，请检查！");
										}
									} else {
										// A non-"1000" code shows the server message as is.
										ToastUtil.showLongTimeToastAndCancel(
												SpecialOrdersActivity.this,
												response.getMsg().toString());
									}
								}
							}
						});
					}
				});
	}
}
