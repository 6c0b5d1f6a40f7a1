/*
 * Runs a balance withdrawal form. On creation it fetches the user's saved bank details to prefill
 * two fields and a percentage. When the amount field loses focus holding a multiple of 100, it
 * asks the server to validate that amount, and the result is written to the shared static
 * CommonStatic.COOD together with validatedAmount. The submit button opens the confirmation popup
 * only when both match the current field text, and a 10002 message on the handler given to that
 * popup sends the withdrawal. All server callbacks move to the UI thread before touching views.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.CashBalancesMoneyPopWindowsView;

import org.json.JSONException;
import org.json.JSONObject;

public class CashBalancesActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout details_back_img;
	private TextView commodity_title_tx;
	private ImageView more_img;

	private EditText balances_name_edit;
	private TextView balances_name_textview;
	private EditText balances_tel_edit;
	private TextView balances_tel_lab_textview;
	private EditText balances_area_edit;
	private TextView balances_area_lab_textview;

	private EditText balances_jine_textview;
	private TextView balances_jine_help_textview;
	private EditText balances_password_textview;

	private TextView balances_center;
	private CashBalancesMoneyPopWindowsView popwindows;// 提交信息
	/**
	 * Percentage handed to the confirmation popup. It stays "0" until selectuserDeposit gets a
	 * 1000 response, and falls back to "0" if that response lacks the key.
	 */
	private String cashierPercent = "0";
	/** The amount sent in the last amount check, matching CommonStatic.COOD. */
	private String validatedAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_balances_layout);
		// The popup is given the handler below, whose 10002 case triggers the actual submission.
		popwindows = new CashBalancesMoneyPopWindowsView(CashBalancesActivity.this, handler);
		initView();
		// Starts the prefill request. The fields can be edited before its answer arrives, and a
		// success response then overwrites the first two fields.
		selectuserDeposit();
	}

	private void initView() {

		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);
		details_back_img.setOnClickListener(CashBalancesActivity.this);

		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText("余额提现");

		more_img = (ImageView) findViewById(R.id.more_img);
		more_img.setVisibility(View.GONE);
		balances_name_edit = (EditText) findViewById(R.id.balances_name_edit);
		balances_name_textview = (TextView) findViewById(R.id.balances_name_textview);
		balances_name_textview.setVisibility(View.GONE);

		balances_tel_edit = (EditText) findViewById(R.id.balances_tel_edit);
		balances_tel_lab_textview = (TextView) findViewById(R.id.balances_tel_lab_textview);
		balances_tel_lab_textview.setVisibility(View.GONE);

		balances_area_edit = (EditText) findViewById(R.id.balances_area_edit);
		balances_area_lab_textview = (TextView) findViewById(R.id.balances_area_lab_textview);
		balances_area_lab_textview.setVisibility(View.GONE);

		balances_jine_textview = (EditText) findViewById(R.id.balances_jine_textview);
		balances_jine_help_textview = (TextView) findViewById(R.id.balances_jine_help_textview);

		balances_password_textview = (EditText) findViewById(R.id.balances_password_textview);

		balances_center = (TextView) findViewById(R.id.balances_center);
		balances_center.setOnClickListener(CashBalancesActivity.this);
		FocusChange();
	}

	/**
	 * For the first three fields, the hint label is hidden while the field has focus and reappears
	 * only if the field is left empty; the amount field instead drives validation.
	 */
	private void FocusChange() {
		balances_name_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					balances_name_textview.setVisibility(View.GONE);
				} else {
					if (balances_name_edit.getText().toString().equals("")) {
						balances_name_textview.setVisibility(View.VISIBLE);
					} else {
						balances_name_textview.setVisibility(View.GONE);
					}
				}
			}
		});
		balances_tel_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					balances_tel_lab_textview.setVisibility(View.GONE);
				} else {
					if (balances_tel_edit.getText().toString().equals("")) {
						balances_tel_lab_textview.setVisibility(View.VISIBLE);
					} else {
						balances_tel_lab_textview.setVisibility(View.GONE);
					}
				}
			}
		});
		balances_area_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					balances_area_lab_textview.setVisibility(View.GONE);
				} else {
					if (balances_area_edit.getText().toString().equals("")) {
						balances_area_lab_textview.setVisibility(View.VISIBLE);
					} else {
						balances_area_lab_textview.setVisibility(View.GONE);
					}
				}
			}
		});
		// On blur the amount falls into one of three cases: empty hides the help text; a multiple
		// of 100 such as "300" shows the help and sends a validation request; anything else, such
		// as "250", shows the multiple-of-100 warning without contacting the server.
		balances_jine_textview.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					balances_jine_help_textview.setVisibility(View.GONE);
				} else {
					if (balances_jine_textview.getText().toString().equals("")) {
						balances_jine_help_textview.setVisibility(View.GONE);
					} else {
						if (isHundredMultiple(balances_jine_textview.getText().toString())) {
							// The help text keeps its previous wording here until the validation
							// response replaces it.
							balances_jine_help_textview.setVisibility(View.VISIBLE);
							balances_jine_help_textview.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
							updatevalidateUserMembershipBalance(balances_jine_textview.getText().toString());
						} else {
							balances_jine_help_textview.setText("金额须为100的整数倍！");
							balances_jine_help_textview.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
							balances_jine_help_textview.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}

	/**
	 * Parses the text as an int and tests divisibility by 100: "300" gives true, and "250" leaves
	 * remainder 50 and gives false. "0" and "-200" also give true. Non-numeric text, decimals like
	 * "100.5" and values beyond int range throw NumberFormatException and yield false.
	 */
	private boolean isHundredMultiple(String text) {
		try {
			return Integer.valueOf(text) % 100 == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.balances_center:
			// All four visible fields must be non-empty. The password field is not part of this
			// check and is read only when the 10002 message is handled.
			if (balances_name_edit.getText().toString().equals("") || balances_tel_edit.getText().toString().equals("")
					|| balances_area_edit.getText().toString().equals("") || balances_jine_textview.getText().toString().equals("")) {
				ToastUtil.showToastAndCancel(CashBalancesActivity.this, "信息填写不完整！");
			} else {
				// Submission also depends on CommonStatic.COOD holding "1000", the code of the last
				// amount check, for the amount now in the field. Otherwise the amount message is shown.
				if (CommonStatic.COOD.equals("1000") && balances_jine_textview.getText().toString().equals(validatedAmount)) {
					// The popup receives a snapshot of the field values and cashierPercent at this
					// moment.
					popwindows.showPopupWindow(balances_center, balances_name_edit.getText().toString(), balances_tel_edit.getText()
							.toString(), balances_area_edit.getText().toString(), balances_jine_textview.getText().toString(),
							cashierPercent);
				} else {
					ToastUtil.showToastAndCancel(CashBalancesActivity.this, "金额填写不正确！");
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * On a finger-down, hides the soft keyboard if the touch falls outside the focused EditText,
	 * then dispatches normally. Every other action goes to the window first and then to
	 * onTouchEvent, the same order Activity uses.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its bounds
	 * in window coordinates. The test is strict, so a touch exactly on an edge counts as outside.
	 * Example: a field at (20,300) sized 400×80 spans x 20–420 and y 300–380, so a touch at
	 * (100,350) gives false and one at (100,500) gives true.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10002:// 确定提交信息
				setProcessUserDeposit(balances_name_edit.getText().toString(), balances_tel_edit.getText().toString(), balances_area_edit.getText().toString(), balances_jine_textview.getText().toString(), balances_password_textview.getText().toString());
				break;

			default:
				break;
			}
		}

	};

	/**
	 * 网络请求：选择默认银行卡信息
	 */
	private void selectuserDeposit() {
		// On code 1000, parses the data as JSON and fills the name field from bankcard_number and
		// the tel field from bankcard_name; a missing key sets that field to empty. Other codes
		// change nothing, and a parse failure is logged and leaves the fields and cashierPercent
		// as they were.
		SQBProvider.getInst().selectuserDeposit(CommonStatic.UID, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				// Views are touched only on the main thread, so the listener's result is handled
				// through runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null response only triggers a toast; no field or state changes.
						if (response == null) {
							ToastUtil.showLongTimeToastAndCancel(CashBalancesActivity.this, "请求被阻止");
						} else {
							Log.i("mingyu", response.getCode());
							Log.i("mingyu", response.getMsg());
							Log.i("mingyu", response.getData().toString());
							if (response.getCode().equals("1000")) {
								try {
									JSONObject depositInfo = new JSONObject(response.getData().toString());
									balances_name_edit.setText(depositInfo.optString("bankcard_number", ""));
									balances_tel_edit.setText(depositInfo.optString("bankcard_name", ""));
									cashierPercent = depositInfo.optString("cashierPercent", "0");
								} catch (JSONException e) {
									Log.i("mingyu", "默认银行设置信息请求出现异常，请检查！");
								}
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 网络请求：验证余额
	 * 
	 * @param membership_balance
	 */
	private void updatevalidateUserMembershipBalance(final String membership_balance) {
		// For every non-null response, success or not, the code goes into CommonStatic.COOD and
		// the sent amount into validatedAmount. That lets onClick tell whether the current field
		// text was the amount last checked and whether that check passed. A null response leaves
		// both untouched.
		SQBProvider.getInst().updatevalidateUserMembershipBalance(CommonStatic.UID, membership_balance, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							ToastUtil.showLongTimeToastAndCancel(CashBalancesActivity.this, "请求被阻止");
						} else {
							Log.i("mingyu", response.getCode());
							Log.i("mingyu", response.getMsg());
							Log.i("mingyu", response.getData().toString());
							// COOD is a static field of another class, so its value outlives this
							// activity; pairing it with validatedAmount ties it to the amount sent
							// here.
							CommonStatic.COOD = response.getCode();
							validatedAmount = membership_balance;
							// On success the help text becomes the confirmation in the normal text
							// color. On failure the server message is toasted and also shown in the
							// help text in the warning color.
							if (response.getCode().equals("1000")) {
								balances_jine_help_textview.setText("金额正确");
								balances_jine_help_textview.setTextColor(getResources().getColor(R.color.textview_bg));
							} else {
								ToastUtil.showLongTimeToastAndCancel(CashBalancesActivity.this, response.getMsg().toString());
								balances_jine_help_textview.setText(response.getMsg().toString());
								balances_jine_help_textview.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 网络请求：提交流水信息
	 */
	private void setProcessUserDeposit(String bankcard_number, String bankcard_name, String account_name, String membership_balance,
			final String user_password) {
		// The handler passes the name, tel and area fields as bankcard_number, bankcard_name and
		// account_name, the same mapping the prefill uses for the first two, plus the amount,
		// password and CommonStatic.UID.
		SQBProvider.getInst().setProcessUserDeposit(bankcard_number, bankcard_name, account_name, membership_balance, user_password,
				CommonStatic.UID, new SQBResponseListener() {
					@Override
					public void onResponse(final SQBResponse response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(CashBalancesActivity.this, "请求被阻止");
								} else {
									Log.i("mingyu", response.getCode());
									Log.i("mingyu", response.getMsg());
									Log.i("mingyu", response.getData().toString());
									// Success and failure are handled alike: the server message is
									// toasted, the activity stays open and the form is not
									// cleared.
									if (response.getCode().equals("1000")) {
										ToastUtil.showLongTimeToastAndCancel(CashBalancesActivity.this, response.getMsg().toString());
									} else {
										ToastUtil.showLongTimeToastAndCancel(CashBalancesActivity.this, response.getMsg().toString());
									}
								}
							}
						});
					}
				});
	}
}
