/*
 * Shows a refund request for one order: onCreate reads a refund-summary list and a goods list from
 * the launching Intent, and only the first summary entry, tre, is used. tre is set before
 * HeaderView, which binds views through initView and then calls UpdataViewData; UpdataViewData
 * dereferences both tre and the views, so this order has to stay. Amounts appear as the server's
 * strings, and each fee row is hidden when its value is exactly "0.00". The confirm button sends
 * the order id and the typed reason, and the screen closes only when the server answers "1000".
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
import android.widget.TextView;

import com.sq.sqb.adapter.OrderInfoLisIemCommodityAdapter;
import com.sq.sqb.model.OrderMessageInfo_Goods_Entity;
import com.sq.sqb.model.ToApplyRefundEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.SodukuListView;

import java.util.ArrayList;

/**
 * 申请退货
 * 
 */
public class OrderRefundActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView titles,commdity_title_textview,commdity_all_money_textview,shenback_textview,shenback_textview_back,shencenter_textview;
	private TextView Paid_money_textview,distribution_expenses_textview,jf_distribution_textview,yf_Coupon_textview,yf_balance_textview;
	private LinearLayout bcak,distribution_expenses_ll,jf_distribution_ll,yf_Coupon_ll,yf_balance_ll;
	private ImageView mores;
	private SodukuListView order_refund;
	private EditText shenback_ly_edittext;//申请理由
	
	/**
	 * Both lists are replaced in onCreate by the Intent extras; the goods list only feeds the
	 * adapter, while all amounts come from tre.
	 */
	private ArrayList<ToApplyRefundEntity> ToApplyRefundList = new ArrayList<ToApplyRefundEntity>();
	private ArrayList<OrderMessageInfo_Goods_Entity> ToApplyRefundList_Goods = new ArrayList<OrderMessageInfo_Goods_Entity>();
	private OrderInfoLisIemCommodityAdapter adapter;
	private ToApplyRefundEntity tre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_refund_layout);
		// The extra must be an ArrayList of ToApplyRefundEntity; a missing extra gives null and
		// the get(0) below throws.
		ToApplyRefundList = (ArrayList<ToApplyRefundEntity>) getIntent().getSerializableExtra("toApply");
		ToApplyRefundList_Goods = (ArrayList<OrderMessageInfo_Goods_Entity>) getIntent().getSerializableExtra("toApply_goods");
		// Throws if the list is empty; later entries are ignored.
		tre = ToApplyRefundList.get(0);
		HeaderView();
	}

	
	
	/**
	 * 绑定头部
	 */
	private void HeaderView() {
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("退货申请");
		mores = (ImageView) findViewById(R.id.more_img);
		mores.setVisibility(View.GONE);
		initView();
		// Logs the whole entry through its toString, before any view is filled.
		Log.e(CommonStatic.TAG, "tre->:"+tre);
		UpdataViewData();
	}

	
	
	/**
	 * 绑定控件
	 */
	private void initView() {
		commdity_title_textview = (TextView) findViewById(R.id.commdity_title_textview);
		order_refund = (SodukuListView) findViewById(R.id.order_refund);
		commdity_all_money_textview = (TextView) findViewById(R.id.commdity_all_money_textview);
		shenback_textview = (TextView) findViewById(R.id.shenback_textview);
		Paid_money_textview = (TextView) findViewById(R.id.Paid_money_textview);
		distribution_expenses_ll = (LinearLayout) findViewById(R.id.distribution_expenses_ll);
		distribution_expenses_textview = (TextView) findViewById(R.id.distribution_expenses_textview);
		jf_distribution_ll = (LinearLayout) findViewById(R.id.jf_distribution_ll);
		jf_distribution_textview = (TextView) findViewById(R.id.jf_distribution_textview);
		yf_Coupon_ll = (LinearLayout) findViewById(R.id.yf_Coupon_ll);
		yf_Coupon_textview = (TextView) findViewById(R.id.yf_Coupon_textview);
		yf_balance_ll = (LinearLayout) findViewById(R.id.yf_balance_ll);
		yf_balance_textview = (TextView) findViewById(R.id.yf_balance_textview);
		shenback_ly_edittext = (EditText) findViewById(R.id.shenback_ly_edittext);
		shenback_textview_back = (TextView) findViewById(R.id.shenback_textview_back);
		shenback_textview_back.setOnClickListener(this);
		shencenter_textview = (TextView) findViewById(R.id.shencenter_textview);
		shencenter_textview.setOnClickListener(this);
	}
	
	
	
	/**
	 * 更新数据
	 */
	private void UpdataViewData(){
		commdity_title_textview.setText(tre.getRealname());
		commdity_all_money_textview.setText(tre.getGoods_amount());
		// The goods total is written twice, into commdity_all_money_textview and into
		// shenback_textview; Paid_money_textview gets order_amount instead.
		shenback_textview.setText(tre.getGoods_amount());
		Paid_money_textview.setText(tre.getOrder_amount());
		// Exact string compare: "0.00" hides the row, but "0" or "0.0" would show it, and a null
		// fee throws here. Example: shipping_fee "5.00" makes the row visible with "5.00". VISIBLE
		// is set explicitly in the else branch, so the row shows whatever the layout default is.
		if(tre.getShipping_fee().equals("0.00")){
			distribution_expenses_ll.setVisibility(View.GONE);
		}else{
			distribution_expenses_ll.setVisibility(View.VISIBLE);
			distribution_expenses_textview.setText(tre.getShipping_fee());
		}
		// Same rule for the points deduction row: only "0.00" hides it.
		if(tre.getIntegrantion_fee().equals("0.00")){
			jf_distribution_ll.setVisibility(View.GONE);
		}else{
			jf_distribution_ll.setVisibility(View.VISIBLE);
			jf_distribution_textview.setText(tre.getIntegrantion_fee());
		}
		// Same rule for the coupon row.
		if(tre.getCoupon_fee().equals("0.00")){
			yf_Coupon_ll.setVisibility(View.GONE);
		}else{
			yf_Coupon_ll.setVisibility(View.VISIBLE);
			yf_Coupon_textview.setText(tre.getCoupon_fee());
		}
		// Same rule for the balance-payment row.
		if(tre.getBalance_pay().equals("0.00")){
			yf_balance_ll.setVisibility(View.GONE);
		}else{
			yf_balance_ll.setVisibility(View.VISIBLE);
			yf_balance_textview.setText(tre.getBalance_pay());
		}
		// Built here rather than in onCreate, so the list view is already bound when the adapter
		// is attached.
		adapter = new OrderInfoLisIemCommodityAdapter(OrderRefundActivity.this, ToApplyRefundList_Goods);
		order_refund.setAdapter(adapter);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			this.finish();
			break;
		// The second back control on the form also just closes the screen without sending
		// anything.
		case R.id.shenback_textview_back:
			this.finish();
			break;
		case R.id.shencenter_textview:
			// The reason is sent exactly as typed, including an empty string; this method does no
			// length or content check.
			updateDoOrderReject(tre.getOrder_id(),shenback_ly_edittext.getText().toString());
			break;
		default:
			break;
		}
	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press-down, the keyboard is hidden when the focused EditText (the reason box) is
		// not under the finger, and the event then goes through normal dispatch.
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
		// Later events in the gesture go to the window, and fall back to onTouchEvent when no view
		// consumes them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * True only when v is an EditText and the touch is strictly outside its on-window bounds; a
	 * null focus or any other focused view gives false, so the keyboard is left alone.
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
	 * 申请退货
	 */
	private void updateDoOrderReject(String Order_id,String conte){
		// Only the order id and reason are sent; the user id and amounts shown on screen are not
		// part of this request.
		SQBProvider.getInst().updateDoOrderReject(Order_id, conte, new SQBResponseListener() {
			
			@Override
			public void onResponse(final SQBResponse response) {
				OrderRefundActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// A null response gives a long toast, and the form stays open so the user
						// can press confirm again.
						if (response == null) {
							ToastUtil.showLongTimeToastAndCancel(OrderRefundActivity.this, "请求被阻止");
						} else {
							Log.i("lishan", response.getCode());
							Log.i("lishan", response.getMsg());
							Log.i("lishan", response.getData().toString());
							// Only "1000" closes the screen after the toast; any other code shows
							// the server message and keeps the typed reason for a retry.
							if (response.getCode().equals("1000")) {
								ToastUtil.showToastAndCancel(OrderRefundActivity.this, response.getMsg().toString());
								OrderRefundActivity.this.finish();
							}else{
								ToastUtil.showToastAndCancel(OrderRefundActivity.this, response.getMsg().toString());
							}
						}
					}
				});
			}
		});
	}
}
