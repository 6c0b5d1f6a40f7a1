/*
 * Asks the server to start password retrieval for a phone number: tapping the confirm view checks
 * the number against a pattern, sends it through SQBProvider, and shows the reply's message in a
 * prompt popup. The popup is given this activity's handler, and a message with what 10002 finishes
 * the activity only after a "1000" reply has set Cente_Finsh. A press outside the focused EditText
 * hides the soft keyboard.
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
import com.sq.sqb.views.PromptPopWindowsView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordTelActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout details_back_img;
	private TextView commodity_title_tx;
	private ImageView more_img;
	private EditText password_tel_name_edit;
	private TextView password_tel_center;
	private PromptPopWindowsView promptwindow;
	/**
	 * Set only by a "1000" reply; the handler checks it so that message 10002 closes the screen
	 * only then, and other replies leave the user here to retry.
	 */
	private Boolean Cente_Finsh = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_tel_layout);
		// handler is a field initializer, so it already exists when it is passed here.
		promptwindow = new PromptPopWindowsView(this,handler);
		initView();
	}
	
	private void initView(){
		details_back_img = (LinearLayout)findViewById(R.id.details_back_img);
		details_back_img.setOnClickListener(this);
		commodity_title_tx = (TextView)findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText("找回密码");
		more_img = (ImageView)findViewById(R.id.more_img);
		more_img.setVisibility(View.GONE);
		password_tel_name_edit = (EditText)findViewById(R.id.password_tel_name_edit);
		password_tel_center = (TextView)findViewById(R.id.password_tel_center);
		password_tel_center.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.details_back_img:
				finish();
				break;
			case R.id.password_tel_center:
				if(checkMobile(password_tel_name_edit.getText().toString())){
					selectprocessRetrieveCashpwd(password_tel_name_edit.getText().toString());
				}else{
					ToastUtil.showToastAndCancel(this, "请输入正确的手机号码！");
				}
				break;
		}
	}
	/**
	 * True only if the whole string is 11 digits: a 1, then 3, 4, 5, 7 or 8, then nine more;
	 * "13812345678" passes, while "12812345678" and "1381234567" fail. Any exception while
	 * matching gives false.
	 */
	private boolean checkMobile(String mobile) {
		boolean flag = false;
		try {
			String check = "1[34578][0-9]{9}";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(mobile);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The keyboard is hidden before normal dispatch, so the pressed widget still gets the
		// event.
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
	 * Tests the touch against the focused EditText's bounds in window coordinates, with strict
	 * comparisons: one at left 0, top 100, 300 wide and 50 high spans x 0..300 and y 100..150, so
	 * a press at (150, 200) returns true. Null or non-EditText focus returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0],top = l[1],bottom = top + v.getHeight(),right = left+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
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
			case 10002:
				if(Cente_Finsh){
					finish();
				}
			break;
			default:
			break;
			}
		}
	};
	private void selectprocessRetrieveCashpwd(String phone_number){
		SQBProvider.getInst().selectprocessRetrieveCashpwd(phone_number, new SQBResponseListener(){
			@Override
			public void onResponse(final SQBResponse response) {
				// The reply is handled on the main thread because it touches views.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (null == response) {
								ToastUtil.showLongTimeToastAndCancel(ChangePasswordTelActivity.this, "请求被阻止");
						}else {
							Log.i("sqb_debug", response.getCode());
							Log.i("sqb_debug", response.getMsg());
							Log.i("sqb_debug", response.getData().toString());
							// Both branches show the same popup; only "1000" also sets
							// Cente_Finsh.
							if(response.getCode().equals("1000")){
								Cente_Finsh = true;
								promptwindow.showPopupWindow(password_tel_center, "温馨提示", response.getMsg().toString(), "确 定");
							}else{
								promptwindow.showPopupWindow(password_tel_center, "温馨提示", response.getMsg().toString(), "确 定");
							}
						}
					}
				});
				
			}
		});
	}
}
