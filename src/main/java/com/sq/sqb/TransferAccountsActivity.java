/*
 * Lets the user transfer balance to another member identified by card number. When focus moves to
 * the amount field, the card number is looked up. The result message is shown beside the card
 * field and stored in CommonStatic.MSG. The confirm button checks the fields, that stored message
 * and the amount, then sends all three field values with CommonStatic.UID to UpdateObiTranslate.
 * The handler is handed to the prompt window and finishes the screen on message 10002, but only
 * after a successful transfer has set tranFerAccounts_Finsh. dispatchTouchEvent hides the keyboard
 * when a tap lands outside the focused EditText.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.sq.sqb.views.PromptPopWindowsView;

public class TransferAccountsActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout details_back_img;
	private TextView commodity_title_tx;
	private ImageView more_img;

	private EditText accounts_name_edit;
	private EditText accounts_tel_edit;
	private EditText accounts_area_edit;
	private TextView accounts_name_textview;
	private TextView accounts_center;

	private PromptPopWindowsView promptwindow;
	/**
	 * Set true only on a "1000" transfer response and reset as soon as it is used. A 10002 message
	 * after a failed transfer or a validation prompt therefore leaves the screen open.
	 */
	private Boolean tranFerAccounts_Finsh = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10002:

				if (tranFerAccounts_Finsh) {
					tranFerAccounts_Finsh = false;
					finish();
				}
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_accounts_layout);
		// The handler is passed in so the prompt window can post to it, for example the 10002
		// message handled above.
		promptwindow = new PromptPopWindowsView(this, handler);

		initView();
	}

	private void initView() {
		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);
		details_back_img.setOnClickListener(this);

		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText("余额转账");

		more_img = (ImageView) findViewById(R.id.more_img);
		more_img.setVisibility(View.GONE);

		accounts_name_edit = (EditText) findViewById(R.id.accounts_name_edit);
		accounts_tel_edit = (EditText) findViewById(R.id.accounts_tel_edit);
		accounts_area_edit = (EditText) findViewById(R.id.accounts_area_edit);

		accounts_name_textview = (TextView) findViewById(R.id.accounts_name_textview);

		accounts_center = (TextView) findViewById(R.id.accounts_center);
		accounts_center.setOnClickListener(this);

		accounts_name_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 请求焦点
				if (hasFocus) {

					// Clears the previous lookup result when the user returns to edit the card
					// number.
					accounts_name_textview.setText("");
				}
			}
		});

		accounts_tel_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 请求焦点
				if (hasFocus) {
					// The lookup runs only when the amount field gains focus and the card field is
					// not empty.
					if (!(accounts_name_edit.getText().toString()).equals("")) {
						getMemberNamebyCardid(accounts_name_edit.getText()
								.toString());
					}
				}
			}
		});

		accounts_area_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 请求焦点
				if (hasFocus) {
					(accounts_name_edit.getText().toString()).equals("");
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.accounts_center:

			// Checks run in order: all three fields filled, last member lookup message, then
			// amount a whole number other than zero.
			if (!(accounts_name_edit.getText().toString()).equals("")
					&& !(accounts_tel_edit.getText().toString()).equals("")
					&& !(accounts_area_edit.getText().toString()).equals("")) {
				// CommonStatic.MSG holds the message of the last card lookup.
				if (CommonStatic.MSG.equals("会员不存在!")) {

					// Only this exact message blocks the transfer; any other stored message lets
					// the amount check run.
					promptwindow.showPopupWindow(accounts_center, "温馨提示",
							"请检查对方卡号是否正确！", "确 定");
				} else if (isInvalidAmount(accounts_tel_edit.getText()
						.toString())) {
					promptwindow.showPopupWindow(accounts_center, "温馨提示",
							"请检查转账金额是否正确！", "确 定");
				} else {
					UpdateObiTranslate(accounts_name_edit.getText().toString(),
							accounts_tel_edit.getText().toString(),
							accounts_area_edit.getText().toString());
				}

			} else {

				promptwindow.showPopupWindow(accounts_center, "温馨提示",
						"请检查信息是否填写完整！", "确 定");

			}

			break;
		default:
			break;
		}
	}

	/**
	 * Whole-number check: "0" or "000" give true. Text that Integer.valueOf cannot parse, such as
	 * "", "12.5", "abc" or "99999999999" (beyond int range), also gives true. "-5" gives false,
	 * because only zero is rejected.
	 */
	private boolean isInvalidAmount(String amount) {
		try {
			return Integer.valueOf(amount) == 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a touch-down, hides the soft keyboard if the touch falls outside the focused
		// EditText, then dispatches the event as usual.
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
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Uses strict comparisons, so a touch exactly on an edge counts as outside. Example: an
	 * EditText at (20,100) that is 200×50 keeps the keyboard only for 20<x<220 and 100<y<150.
	 * Returns false when no EditText has focus.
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
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/***
	 * 根据用户卡号得到用户名
	 * 
	 */
	private void getMemberNamebyCardid(String cardid) {

		SQBProvider.getInst().getMemberNamebyCardid(cardid,
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(
											TransferAccountsActivity.this,
											"请求被阻止");
								} else {
									Log.i("sqbdebug", response.getCode());
									Log.i("sqbdebug", response.getMsg());
									Log.i("sqbdebug", response.getData()
											.toString());
									// Stored whatever the response code is; the confirm button
									// reads it later to decide whether the card is accepted.
									CommonStatic.MSG = response.getMsg();

									// Both branches show the server message, only in different
									// colours: textview_bg for "1000", home_nav_color_text_ti
									// otherwise.
									if (response.getCode().equals("1000")) {

										accounts_name_textview
												.setText(response.getMsg()
														.toString());

										accounts_name_textview
												.setTextColor(getResources()
														.getColor(
																R.color.textview_bg));

									} else {

										accounts_name_textview
												.setText(response.getMsg()
														.toString());

										accounts_name_textview
												.setTextColor(getResources()
														.getColor(
																R.color.home_nav_color_text_ti));
									}
								}
							}
						});
					}
				});
	}

	/***
	 * 添加余额转账
	 * 
	 */
	private void UpdateObiTranslate(String user_carid, String user_ob_number,
			String user_password) {

		// The card number, the amount and the third field are passed in that positional order.
		SQBProvider.getInst().UpdateObiTranslate(CommonStatic.UID, user_carid,
				user_ob_number, user_password, new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(
											TransferAccountsActivity.this,
											"请求被阻止");
								} else {
									Log.i("sqbdebug", response.getCode());
									Log.i("sqbdebug", response.getMsg());
									Log.i("sqbdebug", response.getData()
											.toString());

									if (response.getCode().equals("1000")) {

										// The flag is set before the prompt appears, so the
										// prompt's 10002 message finds it set and closes the
										// screen.
										tranFerAccounts_Finsh = true;
										promptwindow.showPopupWindow(
												accounts_center, "温馨提示",
												response.getMsg()
														.toString(), "确 定");

									} else {

										promptwindow.showPopupWindow(
												accounts_center, "温馨提示",
												response.getMsg()
														.toString(), "确 定");
									}
								}
							}
						});
					}
				});
	}

}
