/*
 * Lets the signed-in user view and edit profile details: name, phone, bank name, bank card number
 * and a field the server calls cid. onCreate builds the header and form, then calls
 * selectPerfectData with type "1" to fetch the stored values. The reply to that call fills the
 * form through initUpdata. The submit button checks name and phone, then calls selectPerfectData
 * again with type "0" and the five field texts; a successful save closes the screen.
 * dispatchTouchEvent and isShouldHideInput hide the soft keyboard when a touch lands outside the
 * focused input.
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

import com.sq.sqb.model.UserSettingEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout bcak;// 返回
	private TextView titles;
	private ImageView mores;

	private TextView user_setting_submit;
	private EditText user_name_Edittext;
	private EditText user_tel_Edittext;
	private EditText user_yh_Edittext;
	private EditText user_idcad_Edittext;
	private EditText user_sf_Edittext;
	/**
	 * Set only from a successful type "1" reply; initUpdata reads it, so initUpdata must run after
	 * that assignment.
	 */
	private UserSettingEntity use;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setting_layout);
		// 引用title公共部分
		HeaderView();
		// 获取完善数据
		selectPerfectData(CommonStatic.UID, "1", "", "", "", "", "");
	}

	/**
	 * Shows CommonStatic.MSG as a toast and closes the screen only when that shared message equals
	 * the success text "修改成功".
	 */
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (CommonStatic.MSG.equals("修改成功")) {
				ToastUtil.showToastAndCancel(UserSettingActivity.this,
						CommonStatic.MSG);
				finish();
			} else {
				ToastUtil.showToastAndCancel(UserSettingActivity.this,
						CommonStatic.MSG);
			}
		}
	};

	/**
	 * 检测的是手机号
	 * 
	 * @param mobile
	 */
	private boolean checkMobile(String mobile) {
		// matches() needs the whole string to fit the pattern: 11 digits, a leading 1, then 3, 4,
		// 5, 7 or 8, then nine more digits. A 10-digit entry, one with spaces or one with a +86
		// prefix returns false, and any exception also leaves the result false.
		boolean flag = false;
		try {
			String check = "1[34578][0-9]{9}";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(mobile);
			flag = matcher.matches();
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * 引用头部
	 */
	private void HeaderView() {
		// Must run after setContentView because every findViewById here depends on that layout; it
		// ends by calling initView so the form exists before the fetch started in onCreate can
		// answer.
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("个人设置");
		// 更多按钮取消掉
		mores = (ImageView) findViewById(R.id.more_img);
		mores.setVisibility(View.GONE);
		// 用户设置
		initView();
	}

	private void initView() {
		user_name_Edittext = (EditText) findViewById(R.id.user_name_Edittext);
		user_tel_Edittext = (EditText) findViewById(R.id.user_tel_Edittext);
		user_yh_Edittext = (EditText) findViewById(R.id.user_yh_Edittext);
		user_idcad_Edittext = (EditText) findViewById(R.id.user_idcad_Edittext);
		user_sf_Edittext = (EditText) findViewById(R.id.user_sf_Edittext);

		user_setting_submit = (TextView) findViewById(R.id.user_setting_submit);
		user_setting_submit.setOnClickListener(this);
	}

	// 返回的数据进行赋值
	private void initUpdata() {
		// 值为"0"时显示为空
		if (use.getCid().equals("0")) {
			// The server's cid goes into user_sf_Edittext, the bank card number into
			// user_idcad_Edittext and the bank name into user_yh_Edittext.
			user_sf_Edittext.setText("");
		} else {
			user_sf_Edittext.setText(use.getCid());
		}
		if (use.getBankcard_number().equals("0")) {
			user_idcad_Edittext.setText("");
		} else {
			user_idcad_Edittext.setText(use.getBankcard_number());
		}
		if (use.getBankcard_name().equals("0")) {
			user_yh_Edittext.setText("");
		} else {
			user_yh_Edittext.setText(use.getBankcard_name());
		}

		// Name and phone are copied as returned, without the "0" check used for the three fields
		// above.
		user_name_Edittext.setText(use.getName());
		user_tel_Edittext.setText(use.getPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.user_setting_submit:
			// Empty name or phone is rejected before the format check; the bank and cid fields may
			// be blank and are then sent as empty strings.
			if (user_name_Edittext.getText().toString().equals("")
					|| user_tel_Edittext.getText().toString().equals("")) {
				ToastUtil.showLongTimeToastAndCancel(this, "用户名或手机号码不能为空！");
			} else {
				// 判断手机号码对否
				if (checkMobile(user_tel_Edittext.getText().toString())) {
					//完善用户数据
					selectPerfectData(
							CommonStatic.UID,
							"0",
							user_name_Edittext.getText().toString(),
							user_tel_Edittext.getText().toString(),
							user_yh_Edittext.getText().toString(),
							user_idcad_Edittext.getText().toString(),
							user_sf_Edittext.getText().toString());
				} else {
					ToastUtil.showLongTimeToastAndCancel(this, "手机号码输入不正确！");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏键盘和输入框失去焦点的代码
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so the keyboard closes at the start of a tap outside the
		// focused EditText; the event is still passed on so the tapped view gets its click.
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
		// 其他事件交给窗口分发，未处理时再交给onTouchEvent
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Compares the touch point with the view's rectangle in window coordinates, using strict
	 * bounds, so a touch on an edge counts as outside. For a field at left 20, top 100, width 200,
	 * height 50, only x strictly between 20 and 220 and y strictly between 100 and 150 keep the
	 * keyboard. A null or non-EditText focus returns false.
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
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * onCreate calls this with type "1" and empty strings to fetch, and the submit button calls it
	 * with "0" and the field texts to save. type is final because the callback reads it, and
	 * runOnUiThread moves the toasts, finish and EditText updates onto the UI thread.
	 */
	private void selectPerfectData(String uid, final String type,
			String user_name, String user_tel, String user_yh,
			String user_idcad, String user_sf) {
		SQBProvider
				.getInst()
				.selectPerfectData(uid, type, user_name, user_tel, user_yh,
						user_idcad, user_sf, new SQBResponseListener() {

							@Override
							public void onResponse(final SQBResponse response) {

								UserSettingActivity.this
										.runOnUiThread(new Runnable() {

											@Override
											public void run() {

												if (response == null) {
													ToastUtil
															.showLongTimeToastAndCancel(
																	UserSettingActivity.this,
																	"请求被阻止");
												} else {
													// 请求回调成功
													Log.i("sqb_debug",
															response.getCode());
													Log.i("sqb_debug",
															response.getMsg());
													// "1000" is the success code; any other code shows
													// the server message. On success, type "0" shows the
													// message and closes the screen. Any other type
													// needs a "user" object with all five keys; a
													// missing key throws JSONException, which is only
													// logged and leaves the form empty.
													if (response.getCode()
															.equals("1000")) {
														try {

															// 获取用户完善信息
															if (type.equals("0")) {
																// 完善成功
																ToastUtil
																		.showLongTimeToastAndCancel(
																				UserSettingActivity.this,
																				response.getMsg()
																						.toString());
																finish();
															} else {
																JSONObject CircleChild = new JSONObject(
																		response.getData()
																				.toString())
																		.getJSONObject("user");
																use = new UserSettingEntity(
																		CircleChild
																				.getString("name"),
																		CircleChild
																				.getString("phone"),
																		CircleChild
																				.getString("bankcard_name"),
																		CircleChild
																				.getString("bankcard_number"),
																		CircleChild
																				.getString("cid"));
																// 赋值
																initUpdata();
															}
														} catch (JSONException e) {
															Log.i("sqb_debug",
																	"首页秒杀和主题信息请求出现异常，请检查！");
														}
													} else {
														// 请求回调不成功
														ToastUtil
																.showLongTimeToastAndCancel(
																		UserSettingActivity.this,
																		response.getMsg()
																				.toString());
													}
												}
											}
										});
							}
						});

	}
}
