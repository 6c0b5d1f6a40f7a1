/*
 * Shows a comment form for one order: onCreate reads a comment-entry list and a goods list from
 * the launching Intent, shows the merchant name from the first entry and the goods through an
 * adapter, and on submit sends the star rating and typed text to the server. HeaderView also calls
 * initView, so every view is bound before UpdataInitView fills them; that order has to stay. The
 * submit takes the order id and goods id from the first goods entry. Touch dispatch hides the soft
 * keyboard when a press lands outside the focused EditText. The server reply is handled on the UI
 * thread and only shown as a toast.
 */
package com.sq.sqb;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sq.sqb.adapter.OrderInfoLisIemCommodityAdapter;
import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.model.MyCmomentEntity;
import com.sq.sqb.model.OrderMessageInfo_Goods_Entity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.SodukuListView;

import java.util.ArrayList;

/**
 * 我的评论
 * 
 */
public class OrderMyCmomentActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView titles,order_cmoment_shangjia ,my_cmoment_submit_textview;//商家名称 //我要评价按钮
	private SodukuListView my_cmoment_listview;//订单评价模块listview
	private EditText my_cmoment_info_textview;//输入评论内容
	private ImageView mores;
	private LinearLayout bcak;
	private RatingBar cmoment_order_ratingbar;
	
	/**
	 * Replaced in onCreate by the Intent extra, so this empty list is never what the screen shows;
	 * a missing extra leaves the field null.
	 */
	private ArrayList<MyCmomentEntity> MyCmomentList = new ArrayList<MyCmomentEntity>();
	private ArrayList<OrderMessageInfo_Goods_Entity> MyCmomentList_Goods = new ArrayList<OrderMessageInfo_Goods_Entity>();
	private OrderInfoLisIemCommodityAdapter adapter;
	private MyCmomentEntity mce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_my_cmoment_layout);
		// Unchecked casts: both extras must be ArrayLists of these element types, or a
		// ClassCastException is thrown here.
		MyCmomentList = (ArrayList<MyCmomentEntity>) getIntent().getSerializableExtra("myCmoment");
		MyCmomentList_Goods = (ArrayList<OrderMessageInfo_Goods_Entity>) getIntent().getSerializableExtra("myCmoment_goods");
		// Runs before mce and the adapter are set, because it binds the form views (through
		// initView) that UpdataInitView writes into.
		HeaderView();
		// The "myCmoment" extra must hold at least one entry, or get(0) throws. Only the first
		// entry is used, for the merchant name and the add_or_append flag.
		mce = MyCmomentList.get(0);
		adapter = new OrderInfoLisIemCommodityAdapter(OrderMyCmomentActivity.this, MyCmomentList_Goods);
		UpdataInitView();
	}
	
	
	/**
	 * 绑定头部
	 */
	private void HeaderView() {
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("我的评论");
		mores = (ImageView) findViewById(R.id.more_img);
		mores.setVisibility(View.GONE);
		initView();
	}

	
	/**
	 * 绑定控件
	 */
	private void initView() {
		order_cmoment_shangjia = (TextView) findViewById(R.id.order_cmoment_shangjia);
		my_cmoment_listview = (SodukuListView) findViewById(R.id.my_cmoment_listview);
		cmoment_order_ratingbar = (RatingBar) findViewById(R.id.cmoment_order_ratingbar);
		// The bar's value is not copied anywhere on change; setpingJia reads getRating() directly
		// at submit time.
		cmoment_order_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Each change turns indicator mode off, so the bar stays editable by touch.
				cmoment_order_ratingbar.setIsIndicator(false);
			}
		});
		my_cmoment_info_textview = (EditText) findViewById(R.id.my_cmoment_info_textview);
		my_cmoment_submit_textview = (TextView) findViewById(R.id.my_cmoment_submit_textview);
		my_cmoment_submit_textview.setOnClickListener(this);
	}
	
	
	/**
	 * 更新界面数据
	 */
	private void UpdataInitView(){
		order_cmoment_shangjia.setText(mce.getRealname());
		my_cmoment_listview.setAdapter(adapter);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			this.finish();
			break;
		case R.id.my_cmoment_submit_textview://提交评论
			setpingJia();
			break;
		default:
			break;
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press-down can close the keyboard; the event is still passed on normally
		// afterwards, so the tapped view gets it as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Non-down events go to the window first and reach onTouchEvent only when no view consumes
		// them, the same path a plain Activity takes.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * window rectangle. Example: an EditText at (40,200) sized 300x80 covers x 40–340 and y
	 * 200–280; a tap at (100,300) is below it, so this returns true and the keyboard closes. Edges
	 * are strict, so a tap exactly on a border counts as outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top
					&& event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 提交评论
	 */
	private void setpingJia(){
		// Throws if the goods list is empty. The rating float goes out as text, e.g. 4.0f becomes
		// "4.0"; mce supplies add_or_append, and the last value comes from
		// ConversionContent.getaddressip.
		SQBProvider.getInst().setpingJia(CommonStatic.UID, MyCmomentList_Goods.get(0).getOrder_id(), cmoment_order_ratingbar.getRating()+"", mce.getAdd_or_append(), MyCmomentList_Goods.get(0).getGoods_id(), my_cmoment_info_textview.getText().toString(), ConversionContent.getaddressip(OrderMyCmomentActivity.this), new SQBResponseListener() {
			
			@Override
			public void onResponse(final SQBResponse response) {
				// The listener may be called off the main thread, so the toasts are posted to the
				// UI thread.
				OrderMyCmomentActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// A null response means the call produced no result; the user gets a long
						// toast and nothing else changes.
						if (response == null) {
							ToastUtil.showLongTimeToastAndCancel(OrderMyCmomentActivity.this, "请求被阻止");
						} else {
							Log.i("lishan", response.getCode());
							Log.i("lishan", response.getMsg());
							Log.i("lishan", response.getData().toString());
							// Both branches show the server message, and the screen stays open
							// whatever code comes back.
							if (response.getCode().equals("1000")) {
								ToastUtil.showToastAndCancel(OrderMyCmomentActivity.this, response.getMsg().toString());
							}else{
								ToastUtil.showToastAndCancel(OrderMyCmomentActivity.this, response.getMsg().toString());
							}
						}
					}
				});
			}
		});
	}
}
