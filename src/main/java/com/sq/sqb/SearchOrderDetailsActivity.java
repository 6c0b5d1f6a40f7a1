/*
 * Shows the details of one order passed in through intent extras and lets the user pay for it if
 * it is still unpaid. onCreate reads an order list and a goods list from the intent, keeps the
 * first order in sode, and only then calls initView to fill the text views, the goods list and the
 * footer. Clicking the unpaid footer either signs an order string and runs AliPay.pay on a worker
 * thread, or hands the order to PayActivity. The worker thread posts the AliPay result to handler,
 * which shows it on the main thread and closes the screen. Both initView and the pay branch of
 * onClick read sode, so they depend on onCreate having found at least one order.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.sq.sqb.adapter.OrderInfoLisIemCommodityAdapter;
import com.sq.sqb.alipay.PaySend;
import com.sq.sqb.alipay.Result;
import com.sq.sqb.alipay.Rsa;
import com.sq.sqb.model.OrderMessageInfo_Goods_Entity;
import com.sq.sqb.model.SearchOrderDetailsEntity;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.SodukuListView;
import com.sq.sqb.wxapi.PayActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 订单详情
 */
public class SearchOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	// 头部
	private ImageView mores;
	private TextView titles;
	private LinearLayout bcak;
	// 数据集合
	private ArrayList<SearchOrderDetailsEntity> SearchOrderDetailsList = new ArrayList<SearchOrderDetailsEntity>();
	private ArrayList<OrderMessageInfo_Goods_Entity> SearchOrderDetailsList_Goods = new ArrayList<OrderMessageInfo_Goods_Entity>();
	/**
	 * First entry of the order list from the intent; it is set only when that list is non-empty.
	 */
	private SearchOrderDetailsEntity sode;

	private TextView search_commdity_title_textview_yzf;// 已支付
	private TextView search_commdity_title_textview_tuihuo;// 退货
	private TextView search_commdity_title_textview;// 真实姓名
	private TextView search_commdity_all_money_textview;// 订单编号
	private TextView search_Paid_money_textview;// 支付方式
	private TextView search_distribution_expenses_textview;// 支付时间
	private TextView search_jf_distribution_textview;// 收货人
	private TextView search_yf_Coupon_textview;// 详细地址
	private TextView search_yf_balance_textview;// 配送方式

	private TextView order_money_textview_number;// 商品总额
	private TextView order_add_textview_number;// 配送费
	private TextView accounts_payable_textview;// 应付款项

	private TextView to_order_list_textview;// 查看订单
	private TextView to_home_textview;// 回到首页

	// 订单商品
	private SodukuListView search_order_refund;
	private OrderInfoLisIemCommodityAdapter adapter;
	private LinearLayout search_foots_order_ll2;
	private LinearLayout search_foots_order_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_order_details_layout);
		// The extra keys must match the ones the launching screen used, including their spelling,
		// and the casts are unchecked.
		SearchOrderDetailsList = (ArrayList<SearchOrderDetailsEntity>) getIntent()
				.getSerializableExtra("SeasrchOrder");
		SearchOrderDetailsList_Goods = (ArrayList<OrderMessageInfo_Goods_Entity>) getIntent()
				.getSerializableExtra("SeasrchOrder_goods");
		HeaderView();

		// The header is bound before this check, so the back button still works when no order
		// arrived; in that case initView never runs and the detail views stay empty.
		if (SearchOrderDetailsList.size() > 0) {
			sode = SearchOrderDetailsList.get(0);
			initView();
		}
	}

	private void HeaderView() {
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("订单详情");
		mores = (ImageView) findViewById(R.id.more_img);
		mores.setVisibility(View.GONE);
	}

	private void initView() {
		search_commdity_title_textview_yzf = (TextView) findViewById(R.id.search_commdity_title_textview_yzf);// 已支付
		search_commdity_title_textview_tuihuo = (TextView) findViewById(R.id.search_commdity_title_textview_tuihuo);// 退货

		search_commdity_title_textview = (TextView) findViewById(R.id.search_commdity_title_textview);// 真实姓名
		search_commdity_title_textview.setText(sode.getRealname());

		// This compares against the literal text "null", so the two refund labels are shown for
		// any other value, including an empty string.
		if (sode.getReject_info().equals("null")) {
			search_commdity_title_textview_yzf.setVisibility(View.GONE);
			search_commdity_title_textview_tuihuo.setVisibility(View.GONE);
		} else {
			search_commdity_title_textview_yzf.setVisibility(View.VISIBLE);
			search_commdity_title_textview_tuihuo.setVisibility(View.VISIBLE);
		}

		search_commdity_all_money_textview = (TextView) findViewById(R.id.search_commdity_all_money_textview);// 订单编号
		search_commdity_all_money_textview.setText(sode.getOrder_sn());
		search_Paid_money_textview = (TextView) findViewById(R.id.search_Paid_money_textview);// 支付方式
		search_Paid_money_textview.setText(sode.getPay_name());
		search_distribution_expenses_textview = (TextView) findViewById(R.id.search_distribution_expenses_textview);// 支付时间
		search_distribution_expenses_textview.setText(sode.getPay_time());
		search_jf_distribution_textview = (TextView) findViewById(R.id.search_jf_distribution_textview);// 收货人
		search_jf_distribution_textview.setText(sode.getConsignee());
		search_yf_Coupon_textview = (TextView) findViewById(R.id.search_yf_Coupon_textview);// 详细地址
		search_yf_Coupon_textview.setText(sode.getAddress());
		search_yf_balance_textview = (TextView) findViewById(R.id.search_yf_balance_textview);// 配送方式
		search_yf_balance_textview.setText(sode.getDis_name());

		order_money_textview_number = (TextView) findViewById(R.id.order_money_textview_number);// 商品总额
		// Amounts are shown exactly as the entity returns them, with only the currency sign
		// prepended and no number formatting.
		order_money_textview_number.setText("￥" + sode.getGoods_amount());
		order_add_textview_number = (TextView) findViewById(R.id.order_add_textview_number);// 邮费
		order_add_textview_number.setText("￥" + sode.getShipping_fee());
		accounts_payable_textview = (TextView) findViewById(R.id.accounts_payable_textview);// 应付款项
		accounts_payable_textview.setText("￥" + sode.getToal());

		to_order_list_textview = (TextView) findViewById(R.id.to_order_list_textview);// 查看订单

		to_order_list_textview.setOnClickListener(this);
		to_home_textview = (TextView) findViewById(R.id.to_home_textview);// 回到首页
		to_home_textview.setOnClickListener(this);

		search_order_refund = (SodukuListView) findViewById(R.id.search_order_refund); // 页面商品
		// The goods come from the separate intent list and not from sode, so both extras must
		// describe the same order.
		adapter = new OrderInfoLisIemCommodityAdapter(this,
				SearchOrderDetailsList_Goods);
		search_order_refund.setAdapter(adapter);

		search_foots_order_ll2 = (LinearLayout) findViewById(R.id.search_foots_order_ll2); // 页面尾部
		// Only this footer gets a click listener, and it is the one shown for unpaid orders.
		search_foots_order_ll2.setOnClickListener(this);
		search_foots_order_ll = (LinearLayout) findViewById(R.id.search_foots_order_ll); // 页面尾部

		// 判断是否已支付
		if (sode.getPay_status().equals("0")) {
			search_foots_order_ll2.setVisibility(View.VISIBLE);
			search_foots_order_ll.setVisibility(View.GONE);
		} else {
			search_foots_order_ll2.setVisibility(View.GONE);
			search_foots_order_ll.setVisibility(View.VISIBLE);
		}
	}

	// 拼接所有商品名作为支付描述
	private String getDict() {
		// Builds the payment description from every goods name, each followed by a comma; for
		// goods "A" and "B" it returns "A,B,", and an empty list gives "".
		String Cats_Titles = "";
		for (int i = 0; i < SearchOrderDetailsList_Goods.size(); i++) {
			Cats_Titles += SearchOrderDetailsList_Goods.get(i).getGoods_name()
					+ ",";
		}
		return Cats_Titles;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.details_back_img:
			finish();
			break;

		// 支付订单
		case R.id.search_foots_order_ll2:
			// 判断是否支付宝支付
			if (sode.getPay_name().equals("支付宝")) {
				PaySend psend = new PaySend(CommonStatic.Titles_Pay,
						getDict(), sode.getToal(), sode.getOrder_sn());
				Log.i("ExternalPartner", "onItemClick");
				// The signature is computed over this exact string, so sign and the sign type must
				// be appended only afterwards, and the signature is URL-encoded before it is
				// quoted into the string.
				String info = psend.getNewOrderInfo();
				Log.e("lishan", "info = " + info);

				String sign = Rsa
						.sign(info,
								"YOUR_RSA_PRIVATE_KEY");

				sign = URLEncoder.encode(sign);

				info += "&sign=\"" + sign + "\"&"
						+ psend.getSignType();
				Log.e("ExternalPartner", "start pay");
				final String orderInfo = info;
				// AliPay.pay blocks until the payment ends, so it runs on its own thread, and its
				// result string is sent to handler as message 1.
				Thread payThread = new Thread() {

					@Override
					public void run() {
						AliPay alipay = new AliPay(
								SearchOrderDetailsActivity.this, handler);
						String result = alipay.pay(orderInfo);

						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						handler.sendMessage(msg);
					}

				};
				payThread.start();

			} else {
				// 微信支付
				PayActivity PayMent = new PayActivity(this,
						CommonStatic.Titles_Pay, "", sode.getToal(),
						sode.getOrder_sn());
				PayMent.SendWxReQ();
			}
			break;

		// 查看订单
		case R.id.to_order_list_textview:
			Intent OrderManagementintent = new Intent();
			OrderManagementintent.setClass(this, OrderManagementActivity.class);
			startActivity(OrderManagementintent);
			// The screen finishes after starting the order list, so going back does not return to
			// this detail page.
			finish();
			break;
		// 回到首页
		case R.id.to_home_textview:
			// The shared static fields in CommonStatic are set before MainQKFrament starts, and
			// the intent carries popwindows 0.
			CommonStatic.CURRENTITEM = 0;
			CommonStatic.CURRENTITEM_b = true;
			Intent home_rl_intent = new Intent();
			home_rl_intent.putExtra("popwindows", 0);
			home_rl_intent.setClass(this, MainQKFrament.class);
			startActivity(home_rl_intent);
			finish();
			break;

		default:
			break;
		}
	}

	// 处理内容支付的信息
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: {
				// 此处的信息可以根据实际的商务逻辑做处理，
				// 这里只是简单地把返回值显示出来
				Result result = new Result((String) msg.obj);
				ToastUtil.showToastAndCancel(SearchOrderDetailsActivity.this,
						result.getResult());
				// A non-empty result closes the screen, while an empty one leaves it open with the
				// pay footer still available.
				if (!result.getResult().equals("")) {
					finish();
				}
				break;

			}
			case 2: {
				Result result = new Result((String) msg.obj);
				ToastUtil.showToastAndCancel(SearchOrderDetailsActivity.this,
						result.getResult());
				if (!result.getResult().equals("")) {
					finish();
				}
				break;
			}
			default:
				break;
			}

		}
	};
}
