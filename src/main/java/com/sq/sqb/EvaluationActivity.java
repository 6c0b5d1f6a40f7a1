/*
 * Shows a pull-to-refresh review list filled with placeholder rows. upListView appends six rows
 * per call. It runs once before initView builds the adapter over the same list, and again after a
 * two-second delay on each refresh or load-more request. Refresh clears the list first, so it
 * returns to six rows, while load more keeps appending.
 */
package com.sq.sqb;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.EvaluationViewAdapter;
import com.sq.sqb.views.CommodiryPopWindowsView;
import com.sq.sqb.views.XListView;

import java.util.ArrayList;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private ArrayList<String> mListView = new ArrayList<String>();

	private LinearLayout details_back_img;

	private LinearLayout more_popup_go;

	private XListView evaluation_listView;

	private EvaluationViewAdapter adapter;

	private Handler mHandler;

	/**
	 * Static, so the counter keeps growing across instances; each refresh stores its new value in
	 * start.
	 */
	private static int refreshCnt = 0;

	private int start = 0;

	private TextView commodity_title_tx;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluation_layout);
		MyApplication.getInst().addActivity(this);

		upListView();

		initView();
	}

	public void initView() {

		more_popup_go = (LinearLayout) findViewById(R.id.more_popup_go);
		more_popup_go.setOnClickListener(this);

		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);
		details_back_img.setOnClickListener(this);

		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText("商品评价");

		evaluation_listView = (XListView) findViewById(R.id.evaluation_listView);

		adapter = new EvaluationViewAdapter(EvaluationActivity.this, mListView);

		evaluation_listView.setPullLoadEnable(true);

		evaluation_listView.setAdapter(adapter);

		evaluation_listView.setXListViewListener(EvaluationActivity.this);

		// Created on the thread running initView, the main thread, so the delayed callbacks run
		// there and may touch the list view and adapter.
		mHandler = new Handler();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			EvaluationActivity.this.finish();
			break;
		case R.id.more_popup_go:
			CommodiryPopWindowsView ss = new CommodiryPopWindowsView(EvaluationActivity.this);
			ss.showPopupWindow(more_popup_go);
			break;
		}
	}

	private void upListView() {
		for (int i = 0; i < 6; i++) {
			mListView.add("sqbdev:" + i);
		}
	}

	private void onLoad() {
		evaluation_listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				start = ++refreshCnt;

				// For example, after two load-mores the list holds 18 rows; a refresh brings it
				// back to 6.
				mListView.clear();

				upListView();

				adapter.UpdateAdapter(mListView);
				evaluation_listView.stopRefresh();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// Appends to the list the adapter already holds, so 6 rows become 12.
				upListView();
				adapter.UpdateAdapter(mListView);
				adapter.notifyDataSetChanged();
				onLoad();

			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Balances the addActivity registration made in onCreate.
		MyApplication.getInst().finishActivity();
		super.onDestroy();
	}

}
