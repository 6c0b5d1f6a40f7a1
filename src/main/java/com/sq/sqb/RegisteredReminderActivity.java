/*
 * Runs a sign-up screen: the user enters a phone number, asks the server for a verification code,
 * then submits the phone number, a password and an invitation code field that is sent unchecked. A
 * code request starts either from the send-code view or from typing more than ten characters into
 * the phone field. Both routes go through selectPhoneValidate, whose reply stores the code in
 * verification_code and starts the countdown on the send-code view. Submitting compares the typed
 * code with that stored value locally and checks password length before sendRegister posts the
 * form. Each server listener passes its result to runOnUiThread before touching views or fields.
 */
package com.sq.sqb;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.main.MyCountTimer;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 注册页
 * 
 */
public class RegisteredReminderActivity extends BaseActivity implements View.OnClickListener{
	private TextView center_textview;
	private LinearLayout back;
	private TextView titles;
	private ImageView more_img;
	private EditText user_name_view;
	private EditText user_password_view;
	private EditText user_yaoqing_view;
	private EditText user_yanzhengma_view;
	private TextView user_yanzhengma_submitview;
	private RelativeLayout fusch_rl;
	/**
	 * Input method service cached in onCreate; the phone-field watcher uses it to close the
	 * keyboard.
	 */
	private InputMethodManager imm;
	//验证码
	private String verification_code="";
	/**
	 * Countdown bound to the send-code view in initView. start() is called only after a code has
	 * been stored, and onFinish() is called on non-"1000" replies from both server calls.
	 */
	private MyCountTimer count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registered_reminder_activity);
		imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// headerView binds the title bar and then calls initView, so all views and listeners are
		// in place once onCreate returns.
		headerView();
	}

	private void headerView(){
		more_img=(ImageView) findViewById(R.id.more_img);
		more_img.setVisibility(View.GONE);
		back=(LinearLayout) findViewById(R.id.details_back_img);
		back.setOnClickListener(this);
		titles=(TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("用户注册");
		initView();
	}

	private void initView(){
		fusch_rl =  (RelativeLayout) findViewById(R.id.fusch_rl);
		user_name_view=(EditText) findViewById(R.id.user_name_view);
		user_password_view=(EditText) findViewById(R.id.user_password_view);
		user_yanzhengma_view=(EditText) findViewById(R.id.user_yanzhengma_view);
		user_yanzhengma_submitview=(TextView) findViewById(R.id.user_yanzhengma_submitview);
		user_yanzhengma_submitview.setOnClickListener(this);
		user_yaoqing_view=(EditText) findViewById(R.id.user_yaoqing_view);
		count = new MyCountTimer(user_yanzhengma_submitview,0xfff30008,0xff969596); 
		center_textview=(TextView) findViewById(R.id.center_textview);
		center_textview.setOnClickListener(this);
		user_name_view.addTextChangedListener(new TextWatcher() {
			// Holds the latest text reported by onTextChanged so afterTextChanged can measure it.
			private CharSequence temp;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;  
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				Log.e("DDDDDDDDDDDDDDDDDDDDDDDD",temp.length()+"");
				// Fires once the field holds 11 or more characters, and again on every later edit
				// while it stays that long. Focus moves to fusch_rl and the keyboard closes before
				// the number is checked, so a valid number requests a code without pressing the
				// send-code view.
				if (temp.length()>10) {
					fusch_rl.setFocusable(true);
					fusch_rl.setFocusableInTouchMode(true);
					fusch_rl.requestFocus();
					imm.hideSoftInputFromWindow(user_name_view.getWindowToken(), 0);
					if (ConversionContent.checkMobile(user_name_view.getText().toString())) {
						selectPhoneValidate(user_name_view.getText().toString());
					}else{
						ToastUtil.showToastAndCancel(RegisteredReminderActivity.this, "请输入正确的手机号码");
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			this.finish();
			break;
		case R.id.user_yanzhengma_submitview:
			if (ConversionContent.checkMobile(user_name_view.getText().toString())) {
				selectPhoneValidate(user_name_view.getText().toString());
			}else{
				ToastUtil.showToastAndCancel(RegisteredReminderActivity.this, "请输入正确的手机号码");
			}
			break;
		case R.id.center_textview:
			if (ConversionContent.checkMobile(user_name_view.getText().toString())) {
				// verification_code starts empty, so this length test blocks registration until
				// selectPhoneValidate has stored a code; the typed code must then match it
				// exactly.
				if (verification_code.length() > 0 && user_yanzhengma_view.getText().toString().equals(verification_code)) {
					// Accepts 6 to 15 characters: "abcde" (5) fails, "abcdef" (6) passes, and any
					// 16-character password fails.
					if (user_password_view.getText().toString().length()>5&&user_password_view.getText().toString().length()<16) {
						// The invitation code is sent as typed, including when it is empty.
						sendRegister(user_name_view.getText().toString(),user_password_view.getText().toString(),user_yaoqing_view.getText().toString());
					}else{
						ToastUtil.showToastAndCancel(RegisteredReminderActivity.this, "密码设置太简单！请重新输入后再提交！");
					}
				}else{
					ToastUtil.showToastAndCancel(RegisteredReminderActivity.this, "验证码错误！");
				}
			}else{
				ToastUtil.showToastAndCancel(RegisteredReminderActivity.this, "手机号码有误！");
			}

			break;
		default:
			break;
		}
	}


	/**
	 * 
	 * 用户触摸事件监听
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN can close the keyboard, and the event still goes to super afterwards so
		// the touched view receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN ) {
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
	 * Returns true only when the focused view is an EditText and the touch lies outside its
	 * on-window rectangle. Example: a field at left 40, top 200, 300 wide and 50 high spans x
	 * 40..340 and y 200..250. A touch at (100, 220) keeps the keyboard, and one at (100, 300)
	 * hides it. The comparisons are strict, so a touch exactly at x 40 counts as outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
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
		// A null focus or any non-EditText view never hides the keyboard.
		return false;
	}

	private void sendRegister(String phone,String password,String scene_str){
		SQBProvider.getInst().sendRegister(phone,password,scene_str, new SQBResponseListener() {

			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (response==null) {
							ToastUtil.showLongTimeToastAndCancel(RegisteredReminderActivity.this, "注册信息提交出现错误！");
							Log.i("devuser", "注册信息提交出现错误，请检查！");
						} else {
							Log.i("devuser", response.getCode());
							Log.i("devuser", response.getMsg());
							Log.i("devuser", response.getData().toString());
							// Only code "1000" shows the message and closes the screen; any other
							// code resets the countdown and shows the server's message.
							if (response.getCode().equals("1000")) {
								ToastUtil.showLongTimeToastAndCancel(RegisteredReminderActivity.this, response.getMsg());
								RegisteredReminderActivity.this.finish();
							}else{
								count.onFinish();
								ToastUtil.showLongTimeToastAndCancel(RegisteredReminderActivity.this, response.getMsg());
								Log.i("devuser", "用户注册失败");
							}
						}
					}
				});
			}
		});
	}

	private void selectPhoneValidate(String phone){
		SQBProvider.getInst().selectPhoneValidate(phone, new SQBResponseListener() {

			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (response==null) {
							ToastUtil.showLongTimeToastAndCancel(RegisteredReminderActivity.this, "请求出现错误！");
							Log.i("devuser", "用户登录UID信息获取出现错误，请检查！");
						} else {
							Log.i("devuser", response.getCode());
							Log.i("devuser", response.getMsg());
							// On "1000" the data is parsed as a JSON object, and its phone_code
							// becomes the expected code, or "0" when the key is absent. This is
							// the only place the countdown starts.
							if (response.getCode().equals("1000")) {
								try {
									JSONObject PhoneValidateObject=new JSONObject(response.getData().toString());
									verification_code=PhoneValidateObject.optString("phone_code", "0");
									count.start();
									ToastUtil.showToastAndCancel(RegisteredReminderActivity.this, response.getMsg());
								} catch (JSONException e) {
									// Data that is not a JSON object resets the countdown like a
									// rejected request, and verification_code keeps its previous
									// value.
									count.onFinish();
									ToastUtil.showLongTimeToastAndCancel(RegisteredReminderActivity.this, "请求出现错误");
									e.printStackTrace();
								}
							}else{
								count.onFinish();
								ToastUtil.showLongTimeToastAndCancel(RegisteredReminderActivity.this, response.getMsg());
								Log.i("devuser", "用户登录失败");
							}
						}
					}
				});
			}
		});
	}

}
