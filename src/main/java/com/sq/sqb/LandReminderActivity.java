/*
 * Login screen that can refill the account and password saved by an earlier login, and sends the
 * login request. onCreate loads the saved values and the check-box flag before initView, which
 * fills the fields from them. A tap on login first saves the current fields and flag, then sends
 * the account with the password passed through SignMD5HttpUtils.md5. On a success code the
 * returned uid goes into CommonStatic.UID and the screen closes. Touches outside the focused text
 * box hide the soft keyboard.
 */
package com.sq.sqb;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;
import com.sq.sqb.util.SignMD5HttpUtils;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class LandReminderActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout back;
	private TextView titles;
	private ImageView more_img;
	private EditText lend_zh_Edittext, lend_mm_Edittext;
	private CheckBox checkBox1;

	private TextView lend_center_tt;// 立即登录
	private TextView registered_textview;// 立即注册
	private ImageView de_img_backgroud;// 背景动画

	private SharedPreferencesUtils sharepreferen;

	/**
	 * Saved login values read with the keys "bol", "user" and "pwd".
	 */
	private Map<String, String> share = new HashMap<String, String>();
	/**
	 * "-1" means the fields are not refilled next time and "1" means they are; the value is saved
	 * along with the fields on each login tap.
	 */
	private String check_Box = "-1";

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.land_reminder_activity);

		sharepreferen = new SharedPreferencesUtils(this);
		share = sharepreferen.getlandreminder();
		// Must be set before initView runs, because initView compares it with "-1" to decide
		// whether to refill the fields.
		check_Box = share.get("bol");

		mHandler = new Handler();
		headerView();
		initView();
	}

	private void headerView() {
		more_img = (ImageView) findViewById(R.id.more_img);
		more_img.setVisibility(View.GONE);
		back = (LinearLayout) findViewById(R.id.details_back_img);
		back.setOnClickListener(this);// 绑定监听器

		// 加载标题栏
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("用户登录");
	}

	private void initView() {
		lend_zh_Edittext = (EditText) findViewById(R.id.lend_zh_Edittext);
		lend_mm_Edittext = (EditText) findViewById(R.id.lend_mm_Edittext);

		de_img_backgroud = (ImageView) findViewById(R.id.de_img_backgroud);

		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);

		// 账号框
		Drawable lend_zh_Edittext_left = getResources().getDrawable(
				R.drawable.lend_zh);
		lend_zh_Edittext_left.setBounds(0, 0, 18, 18);
		// 使用setCompoundDrawables使左图标生效
		lend_zh_Edittext.setCompoundDrawables(lend_zh_Edittext_left, null,
				null, null);
		// 密码框
		Drawable lend_mm_Edittext_left = getResources().getDrawable(
				R.drawable.lend_mm);
		lend_mm_Edittext_left.setBounds(0, 0, 18, 18);
		// 使用setCompoundDrawables使左图标生效
		lend_mm_Edittext.setCompoundDrawables(lend_mm_Edittext_left, null,
				null, null);

		lend_center_tt = (TextView) findViewById(R.id.lend_center_tt);
		lend_center_tt.setOnClickListener(this);

		// Any saved flag other than "-1" ticks the box and refills both fields with the saved
		// account and password.
		if (check_Box.equals("-1")) {

			lend_zh_Edittext.setText("");
			lend_mm_Edittext.setText("");
		} else {

			checkBox1.setChecked(true);
			lend_zh_Edittext.setText(share.get("user"));
			lend_mm_Edittext.setText(share.get("pwd"));

		}
		registered_textview = (TextView) findViewById(R.id.registered_textview);
		registered_textview.setOnClickListener(this);

		checkBox1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only the in-memory flag changes here; it is written to preferences on
						// the next login tap.
						if (isChecked) {

							check_Box = "1";

						} else {

							check_Box = "-1";

						}
					}
				});

		// Posted to the main thread's queue, so the background animation starts after onCreate has
		// finished instead of during view setup.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// 定义动画样式
				Animation animation = AnimationUtils.loadAnimation(
						LandReminderActivity.this, R.anim.translate_anim);
				de_img_backgroud.startAnimation(animation);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.lend_center_tt:// 登录

			// The fields and flag are saved before the request, so they are stored whether or not
			// the login succeeds.
			sharepreferen.setlandreminder(lend_zh_Edittext.getText().toString(),
					lend_mm_Edittext.getText().toString(), check_Box);
			// The server receives the md5 result of the password, while the saved copy above is
			// the text as typed.
			selectLogin_UID(lend_zh_Edittext.getText().toString(),
					SignMD5HttpUtils.md5(lend_mm_Edittext.getText().toString()));
			break;
		case R.id.registered_textview:// 注册

			Intent register = new Intent();
			register.setClass(this, RegisteredReminderActivity.class);
			startActivity(register);
			break;

		}
	}
	private void selectLogin_UID(String user, String pwd) {
		// The response may arrive off the main thread, so handling is re-posted with runOnUiThread
		// before any toast is shown or finish is called.
		SQBProvider.getInst().selectLogin_UID(user, pwd,
				new SQBResponseListener() {
					@Override
					public void onResponse(SQBResponse response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(
											LandReminderActivity.this, "请求出现错误！");
									Log.i("sqb_debug", "用户登录UID信息获取出现错误，请检查！");
								} else {
									Log.i("sqb_debug", response.getCode());
									Log.i("sqb_debug", response.getMsg());
									Log.i("sqb_debug", response.getData()
											.toString());
									// Only code "1000" counts as success; any other code shows the
									// server's own message in a long toast.
									if (response.getCode().equals("1000"))// 数据请求成功,返回数据
									{
										try {
											JSONObject jsonObjects = new JSONObject(
													response.getData()
															.toString());
											// The uid is kept in a static field; finish runs only
											// when the "uid" key is present, because getString
											// throws otherwise.
											CommonStatic.UID = jsonObjects
													.getString("uid");
											finish();
											ToastUtil.showToastAndCancel(LandReminderActivity.this, "登录成功");
										} catch (JSONException e) {
											ToastUtil.showLongTimeToastAndCancel(
													LandReminderActivity.this,
													"请求出现错误");
											e.printStackTrace();
										}
									} else {
										ToastUtil.showLongTimeToastAndCancel(
												LandReminderActivity.this,
												response.getMsg());
										Log.i("sqb_debug", "用户登录失败");
									}
								}
							}
						});
					}
				});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Same rule as in the search screen: on ACTION_DOWN outside the focused EditText the
		// keyboard is hidden, and the event is still dispatched normally.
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
		return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);

	}

	/**
	 * Returns true only for a focused EditText when the touch is strictly outside its window
	 * rectangle; a null or non-EditText focus returns false.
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

}
