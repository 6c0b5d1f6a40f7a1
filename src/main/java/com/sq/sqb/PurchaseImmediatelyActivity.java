/*
 * Lets the user buy one or more gift packs and pay for them, partly or wholly from the membership
 * balance. onCreate builds the views and then requests the packs and the balance. Taps on a pack,
 * the quantity buttons or the balance box redraw the amounts through UpdataMoney, which reads the
 * shared fields GiftList, Position, Number and vbe. The pay button posts the order with the
 * balance deduction, and the amount the server returns picks the next step: zero refreshes the
 * rank and closes the screen, and anything else goes to Alipay or WeChat according to Pay_id.
 * Every server callback moves to the UI thread before it touches views or these fields.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.sq.sqb.adapter.VipGoodsImagesAdapter;
import com.sq.sqb.alipay.PaySend;
import com.sq.sqb.alipay.Result;
import com.sq.sqb.alipay.Rsa;
import com.sq.sqb.model.OrderMessageInfo_Goods_Entity;
import com.sq.sqb.model.VipBalanceEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.wxapi.PayActivity;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立即购买：激活VIP的礼包。选礼包(user_gift)、数量、支付方式和余额抵扣后下单(select_gift)；余额付清即
 * 成为O粉并取回等级(get_user_rank)，否则余下的金额交给支付宝或微信支付。礼包订单的收货地址之后在
 * O粉特供里填写。
 */
public class PurchaseImmediatelyActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout details_back_img;
	private TextView commodity_title_tx;
	private ImageView more_img;

	private GridView vip_listview;
	private VipGoodsImagesAdapter adapter;
	private TextView vip_unit_price_textview;
	private TextView vip_add_num_ii, vip_num_textview, vip_jian_num_ii;
	private LinearLayout zfb_ll, wx_ll;
	private ImageView zf_sel_image, wx_sel_image;
	private CheckBox vip_yue_util_check;
	private TextView vip_yue_util_textview, yue_money_all_textview, zhif_money_textview;
	private TextView vip_pay_center;

	/**
	 * The adapter is built on this same list object, and the list is cleared and refilled in place
	 * on reload. An empty list means the packs have not arrived, which getTotal, UpdataMoney and
	 * the pay button all check before indexing it.
	 */
	private ArrayList<OrderMessageInfo_Goods_Entity> GiftList = new ArrayList<OrderMessageInfo_Goods_Entity>();
	/**
	 * Stays null until the first successful gift response. While it is null, the balance label is
	 * left as it is and the deduction is zero.
	 */
	private VipBalanceEntity vbe = null;// 剩余余额
	/**
	 * Index into GiftList. It is reset to 0 on every reload so it stays within a non-empty new
	 * list.
	 */
	private int Position = 0;// 所选礼包
	/**
	 * Starts at 1, and the minus button never takes it lower; this class sets no upper bound.
	 */
	private int Number = 1;// 购买数量
	/**
	 * Sent to the server with the order and also read by Pay to choose the payment path, so the
	 * order and the payment always use the same method.
	 */
	private String Pay_id = "2";// 2 支付宝，3 微信支付

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_immediately_layout);
		// initView must run first, because the gift callback updates the adapter and views it
		// creates.
		initView();
		selectUserGift();
	}

	/**
	 * Ends by showing the starting state: Alipay is selected and both amounts read 0.00, since
	 * GiftList is still empty and vbe is null.
	 */
	private void initView() {
		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);
		details_back_img.setOnClickListener(this);
		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText("立即购买");
		more_img = (ImageView) findViewById(R.id.more_img);
		more_img.setVisibility(View.GONE);

		vip_listview = (GridView) findViewById(R.id.vip_listview);
		adapter = new VipGoodsImagesAdapter(this, GiftList);
		vip_listview.setAdapter(adapter);
		vip_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Changing the pack changes which shop_price getTotal multiplies, so the amounts
				// are redrawn at once.
				Position = position;
				adapter.setClickBox(position);
				UpdataMoney();
			}
		});
		vip_unit_price_textview = (TextView) findViewById(R.id.vip_unit_price_textview);
		vip_num_textview = (TextView) findViewById(R.id.vip_num_textview);
		vip_add_num_ii = (TextView) findViewById(R.id.vip_add_num_ii);
		vip_add_num_ii.setOnClickListener(this);
		vip_jian_num_ii = (TextView) findViewById(R.id.vip_jian_num_ii);
		vip_jian_num_ii.setOnClickListener(this);

		zfb_ll = (LinearLayout) findViewById(R.id.zfb_ll);
		zfb_ll.setOnClickListener(this);
		wx_ll = (LinearLayout) findViewById(R.id.wx_ll);
		wx_ll.setOnClickListener(this);
		zf_sel_image = (ImageView) findViewById(R.id.zf_sel_image);
		wx_sel_image = (ImageView) findViewById(R.id.wx_sel_image);

		vip_yue_util_check = (CheckBox) findViewById(R.id.vip_yue_util_check);
		vip_yue_util_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Toggling the box switches getDeduction between zero and its capped value.
				UpdataMoney();
			}
		});
		vip_yue_util_textview = (TextView) findViewById(R.id.vip_yue_util_textview);
		yue_money_all_textview = (TextView) findViewById(R.id.yue_money_all_textview);
		zhif_money_textview = (TextView) findViewById(R.id.zhif_money_textview);
		vip_pay_center = (TextView) findViewById(R.id.vip_pay_center);
		vip_pay_center.setOnClickListener(this);
		UpdataPayWay();
		UpdataMoney();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.vip_add_num_ii:
			Number++;
			UpdataMoney();
			break;
		// 至少买一份
		case R.id.vip_jian_num_ii:
			if (Number > 1) {
				Number--;
				UpdataMoney();
			}
			break;
		case R.id.zfb_ll:
			Pay_id = "2";
			UpdataPayWay();
			break;
		case R.id.wx_ll:
			Pay_id = "3";
			UpdataPayWay();
			break;
		case R.id.vip_pay_center:
			// selectGift reads GiftList.get(Position), so with no packs loaded the tap only shows
			// a wait message.
			if (GiftList.size() == 0) {
				ToastUtil.showToastAndCancel(this, "礼包信息加载中，请稍候！");
			} else {
				selectGift();
			}
			break;
		default:
			break;
		}
	}

	private void UpdataPayWay() {
		// Exactly one of the two marks is selected, following Pay_id.
		zf_sel_image.setSelected(Pay_id.equals("2"));
		wx_sel_image.setSelected(Pay_id.equals("3"));
	}

	/** 总价 = 单价 × 数量 */
	private BigDecimal getTotal() {
		// With no packs loaded the total is zero rather than reading Position from an empty list.
		if (GiftList.size() == 0) {
			return BigDecimal.ZERO;
		}
		// For example, a price of 99.5 with Number 3 gives 298.5.
		return new BigDecimal(GiftList.get(Position).getShop_price()).multiply(new BigDecimal(Number));
	}

	/** 余额抵扣：勾选时用余额付，最多付清总价 */
	private BigDecimal getDeduction() {
		if (!vip_yue_util_check.isChecked() || vbe == null) {
			return BigDecimal.ZERO;
		}
		// With a total of 298.5 and a balance of 100 the deduction is 100; with a balance of 500
		// it is capped at 298.5. The amount left to pay, total minus deduction, therefore never
		// goes below zero.
		return getTotal().min(new BigDecimal(vbe.getMembership_balance()));
	}

	/**
	 * Sets the quantity, unit price, balance, deduction and remaining-amount labels from the
	 * shared fields, and it is the only method that sets them. Any change to Position, Number, vbe
	 * or the checkbox needs a call here afterwards.
	 */
	private void UpdataMoney() {
		vip_num_textview.setText(String.valueOf(Number));
		if (GiftList.size() > 0) {
			vip_unit_price_textview.setText(GiftList.get(Position).getShop_price() + "元");
		}
		if (vbe != null) {
			vip_yue_util_textview.setText("可用余额" + vbe.getMembership_balance() + "元");
		}
		yue_money_all_textview.setText(Money(getDeduction()) + "元");
		// For example, 298.5 − 100 shows "198.50元".
		zhif_money_textview.setText(Money(getTotal().subtract(getDeduction())) + "元");
	}

	private String Money(BigDecimal money) {
		// Rounds half up to two places and avoids scientific notation, so 198.5 becomes "198.50"
		// and 0.005 becomes "0.01". The deduction sent with the order uses this same form.
		return money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 网络请求：礼包与余额
	 */
	private void selectUserGift() {
		SQBProvider.getInst().selectUserGift(CommonStatic.UID, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null response is reported as a blocked request, and nothing on screen
						// changes.
						if (response == null) {
							ToastUtil.showLongTimeToastAndCancel(PurchaseImmediatelyActivity.this, "请求被阻止");
						} else if (response.getCode().equals("1000")) {
							try {
								JSONObject giftInfo = new JSONObject(response.getData().toString());
								vbe = new VipBalanceEntity(giftInfo.getString("membership_balance"));
								GiftList.clear();
								JSONArray giftArray = giftInfo.getJSONArray("gift");
								for (int i = 0; i < giftArray.length(); i++) {
									JSONObject gift = giftArray.getJSONObject(i);
									GiftList.add(new OrderMessageInfo_Goods_Entity(gift.getString("id"), gift
											.getString("goods_name"), "1", gift.getString("shop_price"), gift
											.getString("thumbfilename")));
								}
								// The selection returns to the first pack, and the adapter gets
								// both the new list and the highlighted index before the amounts
								// are redrawn.
								Position = 0;
								adapter.UpdateAdapter(GiftList);
								adapter.setClickBox(Position);
								UpdataMoney();
							} catch (JSONException e) {
								// A parse failure is only logged, and the screen keeps its earlier
								// state.
								Log.i("sqbdebug", "礼包信息请求出现异常，请检查！");
							}
						} else {
							ToastUtil.showLongTimeToastAndCancel(PurchaseImmediatelyActivity.this, response.getMsg().toString());
						}
					}
				});
			}
		});
	}

	/**
	 * 网络请求：下单。地址留空，之后在O粉特供里选。
	 */
	private void selectGift() {
		// The pack is taken before the request, so the payment subject names the ordered pack even
		// if the user taps another pack while waiting.
		final OrderMessageInfo_Goods_Entity gift = GiftList.get(Position);
		// Sends the user id, the quantity as text, the deduction in the two-decimal form the
		// screen shows, an empty string, the goods id and Pay_id.
		SQBProvider.getInst().selectGift(CommonStatic.UID, String.valueOf(Number), Money(getDeduction()), "",
				gift.getGoods_id(), Pay_id, new SQBResponseListener() {
					@Override
					public void onResponse(final SQBResponse response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(PurchaseImmediatelyActivity.this, "请求被阻止");
								} else if (response.getCode().equals("1000")) {
									try {
										JSONObject order = new JSONObject(response.getData().toString());
										String amount = order.getString("amount");
										ToastUtil.showLongTimeToastAndCancel(PurchaseImmediatelyActivity.this, response
												.getMsg().toString());
										// signum compares the value, so "0", "0.0" and "0.00" all
										// mean the balance covered everything, and no payment is
										// started.
										if (new BigDecimal(amount).signum() == 0) {
											selectUserRank();
										} else {
											// What gets charged is the nonzero amount the server
											// returns, not the amount computed on screen, together
											// with the server's order_sn.
											Pay(gift.getGoods_name(), amount, order.getString("order_sn"));
										}
									} catch (JSONException e) {
										Log.i("sqbdebug", "礼包下单请求出现异常，请检查！");
									}
								} else {
									ToastUtil.showLongTimeToastAndCancel(PurchaseImmediatelyActivity.this, response.getMsg().toString());
								}
							}
						});
					}
				});
	}

	/**
	 * 网络请求：购买后的会员等级，价格按等级显示
	 */
	private void selectUserRank() {
		SQBProvider.getInst().selectUserRank(CommonStatic.UID, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The rank is stored in the shared CommonStatic.RANK only on success. The
						// screen closes in every case, including a null response.
						if (response != null && response.getCode().equals("1000")) {
							CommonStatic.RANK = response.getData().toString();
						}
						finish();
					}
				});
			}
		});
	}

	/** 余下的金额用所选的支付方式付 */
	private void Pay(String name, String amount, String order_sn) {
		// For Alipay, the text from PaySend is signed with Rsa and URL-encoded. AliPay.pay runs on
		// a new thread, and its returned string is posted to handler with what = 1.
		if (Pay_id.equals("2")) {
			PaySend psend = new PaySend(CommonStatic.Titles_Pay, name, amount, order_sn);
			String info = psend.getNewOrderInfo();
			String sign = URLEncoder.encode(Rsa.sign(info, "YOUR_RSA_PRIVATE_KEY"));
			// The final string has the form of the order info followed by
			// &sign="…"&sign_type="RSA".
			info += "&sign=\"" + sign + "\"&" + psend.getSignType();
			final String orderInfo = info;
			new Thread() {
				@Override
				public void run() {
					AliPay alipay = new AliPay(PurchaseImmediatelyActivity.this, handler);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = alipay.pay(orderInfo);
					handler.sendMessage(msg);
				}
			}.start();
		} else {
			// Any Pay_id other than "2" goes to WeChat through PayActivity.SendWxReQ.
			new PayActivity(this, CommonStatic.Titles_Pay, name, amount, order_sn).SendWxReQ();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				ToastUtil.showToastAndCancel(PurchaseImmediatelyActivity.this, new Result((String) msg.obj).getResult());
			}
		}
	};
}
