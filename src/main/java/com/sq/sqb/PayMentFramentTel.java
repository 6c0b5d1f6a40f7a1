/*
 * Handles phone-bill and data top-ups. Typing an 11-digit number asks SQBProvider for the number's
 * place and the amounts on offer; a popup then picks one amount, and Recharge records the top-up
 * and starts payment. The tab flag Flow chooses which request of each pair is sent and the units
 * of amounts and prices. clearChoice drops the chosen amount whenever the number or the tab
 * changes. Answers arrive off the UI thread and are checked against the current number, tab and
 * choice before use. Alipay runs on a worker thread and reports to handler, whose success path
 * calls chargeGateway; WeChat pay goes through PayActivity.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.sq.sqb.adapter.PayMentListAdapter;
import com.sq.sqb.alipay.PaySend;
import com.sq.sqb.alipay.Result;
import com.sq.sqb.alipay.Rsa;
import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.main.SocketChargg_007_kakm;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.wxapi.PayActivity;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话费、流量充值. Opened from the home tab's recharge button. The number's place and the amounts on
 * offer come from getBillAddressAndList / getFlowAddressAndList once 11 digits are typed; recharging
 * records the top-up (updateBeforeBillRecharge / updateBeforeFlowRecharge), keeps its id
 * (set007kaSharedPreferences), pays it, and a paid top-up goes to the 007ka gateway.
 */
public class PayMentFramentTel extends BaseActivity implements View.OnClickListener {
	private ImageView payment_back;
	private TextView payment_title_tel_t, payment_title_gb_t;// 话费 / 流量
	private EditText tel_number_e;
	private TextView city_tal_numbers;// 号码归属地
	private RelativeLayout gb_money_tal_number_rl, tel_money_tal_number_rl;
	private TextView money_tal_number, mianzhi_tal_numbers, pay_discount_talnumber2;
	private LinearLayout payment_wx_ll, payment_zf_ll;
	private ImageView pay_wx_img, pay_zf_img;
	private TextView immediaterecharge;
	/**
	 * Kept as a field so the popup's own listeners can dismiss it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Holds the recorded top-up's id from Recharge until chargeGateway reads it.
	 */
	private SharedPreferencesUtils sharePreferen;

	/** false: phone bill, true: data. */
	private boolean Flow = false;
	/** Amounts on offer (yuan, or megabytes for data) and their prices (yuan, or fen for data), by position. */
	private ArrayList<String> MoneyList = new ArrayList<String>();
	/**
	 * Always the same length as MoneyList, because the two are filled and cleared together.
	 */
	private ArrayList<String> PayMoneyList = new ArrayList<String>();
	/**
	 * Empty until an amount is picked in the popup; Recharge refuses an empty Money.
	 */
	private String Money = "", PayMoney = "";
	/** Pay way as on orders: "2" Alipay, "3" WeChat pay. */
	private String Payid = "2";
	/**
	 * The number sent with the last Recharge; payRecharge and chargeGateway reuse it.
	 */
	private String Phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_layout);
		sharePreferen = new SharedPreferencesUtils(this);
		initView();
		// Starts on the phone-bill tab. With the field still empty, no request is made.
		selectTab(false);
	}

	private void initView() {
		payment_back = (ImageView) findViewById(R.id.payment_back);
		payment_title_tel_t = (TextView) findViewById(R.id.payment_title_tel_t);
		payment_title_gb_t = (TextView) findViewById(R.id.payment_title_gb_t);
		tel_number_e = (EditText) findViewById(R.id.tel_number_e);
		city_tal_numbers = (TextView) findViewById(R.id.city_tal_numbers);
		gb_money_tal_number_rl = (RelativeLayout) findViewById(R.id.gb_money_tal_number_rl);
		tel_money_tal_number_rl = (RelativeLayout) findViewById(R.id.tel_money_tal_number_rl);
		money_tal_number = (TextView) findViewById(R.id.money_tal_number);
		mianzhi_tal_numbers = (TextView) findViewById(R.id.mianzhi_tal_numbers);
		pay_discount_talnumber2 = (TextView) findViewById(R.id.pay_discount_talnumber2);
		payment_wx_ll = (LinearLayout) findViewById(R.id.payment_wx_ll);
		payment_zf_ll = (LinearLayout) findViewById(R.id.payment_zf_ll);
		pay_wx_img = (ImageView) findViewById(R.id.pay_wx_img);
		pay_zf_img = (ImageView) findViewById(R.id.pay_zf_img);
		immediaterecharge = (TextView) findViewById(R.id.immediaterecharge);

		payment_back.setOnClickListener(this);
		payment_title_tel_t.setOnClickListener(this);
		payment_title_gb_t.setOnClickListener(this);
		gb_money_tal_number_rl.setOnClickListener(this);
		tel_money_tal_number_rl.setOnClickListener(this);
		payment_wx_ll.setOnClickListener(this);
		payment_zf_ll.setOnClickListener(this);
		immediaterecharge.setOnClickListener(this);

		// A whole number asks for its place and the amounts; any other length forgets them.
		tel_number_e.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit drops the place, the amounts and the choice, so a chosen amount never
				// outlives the number it was priced for.
				clearChoice();
				// Only a length of 11 after trimming triggers a request; the number's format is
				// checked only in Recharge.
				if (s.toString().trim().length() == 11) {
					getAddressAndList(s.toString().trim());
				}
			}
		});
	}

	/** Shows the phone bill (false) or data (true) tab; the amount chosen is forgotten. */
	private void selectTab(boolean flow) {
		Flow = flow;
		// The colours swap between the two titles so that the open tab stands out.
		payment_title_tel_t.setBackgroundColor(flow ? 0x00000000 : 0xFFFFFFFF);
		payment_title_tel_t.setTextColor(flow ? 0xFFFFFFFF : 0xFFE8453C);
		payment_title_gb_t.setBackgroundColor(flow ? 0xFFFFFFFF : 0x00000000);
		payment_title_gb_t.setTextColor(flow ? 0xFFE8453C : 0xFFFFFFFF);
		gb_money_tal_number_rl.setVisibility(flow ? View.VISIBLE : View.GONE);
		tel_money_tal_number_rl.setVisibility(flow ? View.GONE : View.VISIBLE);
		// Amounts differ between tabs, so the choice is dropped. If a complete number is already
		// typed, the amounts are fetched again for the new tab.
		clearChoice();
		String phone = tel_number_e.getText().toString().trim();
		if (phone.length() == 11) {
			getAddressAndList(phone);
		}
	}

	private void clearChoice() {
		MoneyList.clear();
		PayMoneyList.clear();
		Money = "";
		PayMoney = "";
		city_tal_numbers.setText("");
		money_tal_number.setText("");
		mianzhi_tal_numbers.setText("");
		pay_discount_talnumber2.setText("");
	}

	private void selectPayWay(String payid) {
		Payid = payid;
		// Only "2" and "3" light an image; Payid then decides the branch taken in payRecharge.
		pay_zf_img.setImageResource(payid.equals("2") ? R.drawable.selectpaystyle : R.drawable.noselectpaystyle);
		pay_wx_img.setImageResource(payid.equals("3") ? R.drawable.selectpaystyle : R.drawable.noselectpaystyle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_back:
			finish();
			break;
		case R.id.payment_title_tel_t:
			selectTab(false);
			break;
		case R.id.payment_title_gb_t:
			selectTab(true);
			break;
		case R.id.tel_money_tal_number_rl:
		case R.id.gb_money_tal_number_rl:
			// Without fetched amounts there is nothing to pick, so the user is asked for a number
			// instead.
			if (MoneyList.size() > 0) {
				ShowPopWindows(v);
			} else {
				ToastUtil.showToastAndCancel(this, getString(R.string.please_tel_gb));
			}
			break;
		case R.id.payment_zf_ll:
			selectPayWay("2");
			break;
		case R.id.payment_wx_ll:
			selectPayWay("3");
			break;
		case R.id.immediaterecharge:
			Recharge();
			break;
		default:
			break;
		}
	}

	/** The number's place and the amounts on offer for the open tab. */
	private void getAddressAndList(final String phone) {
		// The tab and number are captured so the answer can be matched to the state that asked for
		// it.
		final boolean flow = Flow;
		SQBResponseListener listener = new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// An answer for a number no longer typed is dropped.
						if (response == null || flow != Flow || !phone.equals(tel_number_e.getText().toString().trim())) {
							Log.i("devlog", "号码归属地和充值金额请求出现错误，请检查！");
						} else if (response.getCode().equals("1000")) {
							try {
								JSONObject data = new JSONObject(response.getData().toString());
								city_tal_numbers.setText(data.getString("address"));
								JSONArray list = data.getJSONArray("list");
								// Cleared again, so the lists hold only this answer's items.
								MoneyList.clear();
								PayMoneyList.clear();
								for (int i = 0; i < list.length(); i++) {
									JSONObject item = list.getJSONObject(i);
									// Data: megabytes and the price in fen; phone bill: face value and price in yuan.
									MoneyList.add(item.getString(Flow ? "flow" : "money"));
									// Each item adds one entry to both lists, so a popup position
									// indexes both.
									PayMoneyList.add(item.getString(Flow ? "money" : "paymoney"));
								}
							} catch (JSONException e) {
								Log.i("devlog", "号码归属地和充值金额请求出现异常，请检查！");
							}
						} else {
							// When the number is refused, the server's message shows where the
							// place would be.
							city_tal_numbers.setText(response.getMsg());
						}
					}
				});
			}
		};
		if (Flow) {
			SQBProvider.getInst().getFlowAddressAndList(phone, listener);
		} else {
			SQBProvider.getInst().getBillAddressAndList(phone, listener);
		}
	}

	/** The amounts on offer; a tap chooses one and shows it with its price as the list does. */
	@SuppressLint("InflateParams")
	private void ShowPopWindows(View parent) {
		View pView = LayoutInflater.from(this).inflate(R.layout.payment_tel_money_listview, null);
		ListView un_list = (ListView) pView.findViewById(R.id.un_list);
		ImageView un_close = (ImageView) pView.findViewById(R.id.un_close);
		un_list.setAdapter(new PayMentListAdapter(this, MoneyList, PayMoneyList, Flow ? "M" : "元"));
		// The width follows the tapped row and the height is half the display; setFocusable lets
		// the popup receive key events such as back.
		popupWindow = new PopupWindow(pView, parent.getWidth(), getWindowManager().getDefaultDisplay().getHeight() / 2);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		un_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		un_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Money = MoneyList.get(position);
				PayMoney = PayMoneyList.get(position);
				// The labels are copied from the tapped row, so they match the adapter's
				// formatting. Data shows in mianzhi_tal_numbers and phone bill in
				// money_tal_number.
				String amount = ((TextView) view.findViewById(R.id.univalent_text)).getText().toString();
				(Flow ? mianzhi_tal_numbers : money_tal_number).setText(amount);
				pay_discount_talnumber2.setText(((TextView) view.findViewById(R.id.univalent_text_d)).getText());
				popupWindow.dismiss();
			}
		});
	}

	/** Checks the number and the amount, then records the top-up and pays it. */
	private void Recharge() {
		Phone = tel_number_e.getText().toString().trim();
		// The checks run in this order: empty number, number format, chosen amount.
		if (Phone.equals("")) {
			ToastUtil.showToastAndCancel(this, getString(R.string.please_tel_meny));
			return;
		}
		if (!ConversionContent.checkMobile(Phone)) {
			ToastUtil.showToastAndCancel(this, getString(R.string.please_tel_gb));
			return;
		}
		if (Money.equals("")) {
			ToastUtil.showToastAndCancel(this, "请选择充值金额");
			return;
		}
		// The request values are captured. The answer is used only if the tab, amount, price and
		// number are still the same when it arrives.
		final String phone = Phone, money = Money, payMoney = PayMoney;
		final boolean flow = Flow;
		SQBResponseListener listener = new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							ToastUtil.showToastAndCancel(PayMentFramentTel.this, "操作出现错误！");
						} else if (response.getCode().equals("1000")) {
							if (flow != Flow || !money.equals(Money) || !payMoney.equals(PayMoney)
									|| !phone.equals(tel_number_e.getText().toString().trim())) {
								ToastUtil.showToastAndCancel(PayMentFramentTel.this, "充值信息已变更，请重新充值");
								return;
							}
							try {
								JSONObject data = new JSONObject(response.getData().toString());
								// The id is stored before paying, because chargeGateway reads it
								// back as OrderID after Alipay reports.
								sharePreferen.set007kaSharedPreferences(data.getString("id"));
								// order_sn, not the id, is what the payment carries.
								payRecharge(data.getString("order_sn"));
							} catch (JSONException e) {
								Log.i("devlog", "充值订单请求出现异常，请检查！");
							}
						} else {
							ToastUtil.showToastAndCancel(PayMentFramentTel.this, response.getMsg());
						}
					}
				});
			}
		};
		if (Flow) {
			SQBProvider.getInst().updateBeforeFlowRecharge(Phone, Money, PayMoney, Payid, listener);
		} else {
			SQBProvider.getInst().updateBeforeBillRecharge(Phone, Money, PayMoney, Payid, listener);
		}
	}

	/** Pays the recorded top-up as orders are paid (SearchOrderDetailsActivity). */
	private void payRecharge(String order_sn) {
		String title = getString(Flow ? R.string.payment_title_gb : R.string.payment_title_tel);
		// Data prices are in fen.
		String total = Flow ? String.valueOf(Float.valueOf(PayMoney) / 100) : PayMoney;
		if (Payid.equals("2")) {
			// The description is the number followed by the amount and its unit, such as "100元" or
			// "500M".
			PaySend psend = new PaySend(title, Phone + " " + Money + (Flow ? "M" : "元"), total, order_sn);
			String info = psend.getNewOrderInfo();
			String sign = Rsa.sign(info, "YOUR_RSA_PRIVATE_KEY");
			sign = URLEncoder.encode(sign);
			// The signature is URL-encoded and appended in quotes after the order info, followed
			// by the sign-type part.
			info += "&sign=\"" + sign + "\"&" + psend.getSignType();
			final String orderInfo = info;
			// pay runs on a worker thread, and its result string goes to handler as message 1, so
			// the toast and the gateway call start on the main thread.
			new Thread() {
				@Override
				public void run() {
					AliPay alipay = new AliPay(PayMentFramentTel.this, handler);
					String result = alipay.pay(orderInfo);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}.start();
		} else {
			// In this class the WeChat branch ends here; only the Alipay path leads to
			// chargeGateway.
			PayActivity PayMent = new PayActivity(this, title, "", total, order_sn);
			PayMent.SendWxReQ();
		}
	}

	/** Sends the paid top-up to the 007ka gateway and shows its answer. */
	private void chargeGateway() {
		JSONObject baoti = new JSONObject();
		try {
			// Uses the id saved by Recharge and the current Phone, Money and Flow, which
			// Recharge's match check tied to that top-up.
			baoti.put("OrderID", sharePreferen.get007kaSharedPreferences());
			baoti.put("ChgMobile", Phone);
			baoti.put("Amount", Money);
			// Command "2" for data, "1" for phone bill.
			baoti.put("Command", Flow ? "2" : "1");
			// A 14-digit local timestamp, year first, down to the second.
			baoti.put("Datetime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		} catch (JSONException e) {
			// If a put fails, the fields already set are still sent.
			Log.i("devlog", e.toString());
		}
		final String bao = baoti.toString();
		new Thread() {
			@Override
			public void run() {
				// The socket exchange runs off the main thread, and its answer is shown back on
				// it.
				final String answer = new SocketChargg_007_kakm().commonAppend(bao);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToastAndCancel(PayMentFramentTel.this, answer);
					}
				});
			}
		}.start();
	}

	// Alipay's answer: shown as SearchOrderDetailsActivity shows it; status 9000 means paid.
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Result supplies the text that is shown; success is decided on the raw string.
				Result result = new Result((String) msg.obj);
				ToastUtil.showToastAndCancel(PayMentFramentTel.this, result.getResult());
				// Only this status sends the top-up to the gateway; any other status just shows
				// the toast.
				if (((String) msg.obj).contains("resultStatus={9000}")) {
					chargeGateway();
				}
			}
		}
	};
}
