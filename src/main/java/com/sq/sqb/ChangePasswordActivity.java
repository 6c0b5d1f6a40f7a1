/*
 * Lets the user change a payment password: three fields take the old password, the new one and its
 * confirmation. The submit button checks that all are filled and that the last two match before
 * sending them to the server, and every outcome is shown in a PromptPopWindowsView built with this
 * activity's handler. A successful response sets Cente_Finsh, and a later 10002 message on the
 * handler clears it and closes the activity, so 10002 finishes the screen only after a success. A
 * separate text link opens ChangePasswordTelActivity.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.sq.sqb.views.PromptPopWindowsView;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout details_back_img;
	private TextView commodity_title_tx;
	private ImageView more_img;

	private EditText password_name_edit;
	private TextView password_name_textview;
	private EditText password_tel_edit;
	private EditText password_area_edit;
	private TextView password_center;
	private PromptPopWindowsView promptwindow;// 提示信息
	/**
	 * Set on a successful password change and consumed by the handler's 10002 case; while false,
	 * 10002 messages do nothing.
	 */
	private Boolean Cente_Finsh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_layout);
		promptwindow = new PromptPopWindowsView(ChangePasswordActivity.this, handler);
		initView();
	}

	private void initView() {

		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);
		details_back_img.setOnClickListener(ChangePasswordActivity.this);

		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText("修改密码");

		more_img = (ImageView) findViewById(R.id.more_img);
		more_img.setVisibility(View.GONE);
		password_name_edit = (EditText) findViewById(R.id.password_name_edit);

		password_tel_edit = (EditText) findViewById(R.id.password_tel_edit);

		password_area_edit = (EditText) findViewById(R.id.password_area_edit);
		password_name_textview = (TextView) findViewById(R.id.password_name_textview);
		password_name_textview.setOnClickListener(ChangePasswordActivity.this);

		password_center = (TextView) findViewById(R.id.password_center);
		password_center.setOnClickListener(ChangePasswordActivity.this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.password_name_textview:
			Intent change = new Intent();
			change.setClass(ChangePasswordActivity.this, ChangePasswordTelActivity.class);
			startActivity(change);
			break;
		case R.id.password_center:
			// Validation order: any empty field shows the incompleteness prompt. Otherwise the new
			// password and its confirmation are compared with exact String equality, so "abc" and
			// "abc " differ and give the mismatch prompt without any request.
			if (password_name_edit.getText().toString().equals("") || password_tel_edit.getText().toString().equals("")
					|| password_area_edit.getText().toString().equals("")) {
				promptwindow.showPopupWindow(password_center, "温馨提示", "请检查信息是否填写完整！", "确 定");
			} else {
				if (password_tel_edit.getText().toString().equals(password_area_edit.getText().toString())) {
					UpdateProcessupdatecashPasswd(password_name_edit.getText().toString(), password_tel_edit.getText().toString(), password_area_edit
							.getText().toString());
				} else {
					promptwindow.showPopupWindow(password_center, "温馨提示", "两次输入密码不一致！", "确 定");
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Same keyboard-hiding dispatch as the withdrawal screen: a finger-down outside the focused
	 * EditText hides the soft keyboard before normal dispatch.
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
	 * True only for a focused EditText with the touch strictly outside its window-coordinate
	 * bounds. Null or non-EditText focus returns false, so the keyboard is left alone.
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
				// Resetting the flag before finish means a second 10002 message arriving before
				// the activity is gone does nothing.
				if (Cente_Finsh) {
					Cente_Finsh = false;
					finish();
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * 网络请求：修改支付密码
	 * 
	 * @param old_cash_passwd
	 * @param new_cash_passwd
	 * @param confirm_new_cash_passwd
	 */
	private void UpdateProcessupdatecashPasswd(String old_cash_passwd, String new_cash_passwd, String confirm_new_cash_passwd) {
		// Sends the old, new and confirmation passwords with no user id, unlike the withdrawal
		// requests. Both codes show the server message in the prompt, but only code 1000 also sets
		// Cente_Finsh, so a following 10002 message closes the screen.
		SQBProvider.getInst().UpdateProcessupdatecashPasswd(old_cash_passwd, new_cash_passwd, confirm_new_cash_passwd, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							ToastUtil.showLongTimeToastAndCancel(ChangePasswordActivity.this, "请求被阻止");
						} else {
							Log.i("mingyu", response.getCode());
							Log.i("mingyu", response.getMsg());
							Log.i("mingyu", response.getData().toString());
							if (response.getCode().equals("1000")) {
								Cente_Finsh = true;
								promptwindow.showPopupWindow(password_center, "温馨提示", response.getMsg().toString(), "确 定");
							} else {
								promptwindow.showPopupWindow(password_center, "温馨提示", response.getMsg().toString(), "确 定");
							}
						}
					}
				});
			}
		});
	}

}
