/*
 * Collects user feedback. Submit sends the EditText's text with CommonStatic.UID through
 * SQBProvider and shows the server's message, and reset clears the field. The screen closes only
 * when the server answers code "1000". dispatchTouchEvent hides the soft keyboard when a press
 * lands outside the focused EditText.
 */
package com.sq.sqb;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.CommodiryPopWindowsView;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back, more;
	private EditText edit_feedback;
	private TextView  titles ,center_feedback,cz_feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		initView();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.details_back_img);// 返回图标
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText(R.string.feedback_titles_t);
		more = (LinearLayout) findViewById(R.id.more_popup_go);// 面板
		edit_feedback = (EditText) findViewById(R.id.edit_feedback);// 编辑
		center_feedback = (TextView) findViewById(R.id.center_feedback);// 提交
		cz_feedback = (TextView) findViewById(R.id.cz_feedback);// 重置

		setonClickView();
	}

	private void setonClickView() {
		back.setOnClickListener(this);
		more.setOnClickListener(this);
		center_feedback.setOnClickListener(this);
		cz_feedback.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.more_popup_go:
			CommodiryPopWindowsView ss = new CommodiryPopWindowsView(
					FeedBackActivity.this);
			ss.showPopupWindow(more);
			break;
		case R.id.center_feedback:
			// The text is sent as typed, with no length or emptiness check here.
			setFeedBack(edit_feedback.getText().toString());
			break;
		case R.id.cz_feedback:
			edit_feedback.setText("");
			break;
		default:
			break;
		}
	}

	// 点击EditText以外区域收键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// The check runs only on ACTION_DOWN, once per gesture, and the event still goes to super
		// so the tapped view receives it.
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
	 * Compares the press position with the view's bounds in window coordinates. For an EditText at
	 * left 20, top 100, sized 300×80, a press at (50,150) is inside and keeps the keyboard, while
	 * (50,200) is outside and hides it. Edges count as outside because the comparisons are strict,
	 * and a null or non-EditText focus returns false.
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

	private void setFeedBack(String edit_feedback_text) {
		SQBProvider.getInst().setFeedBack(CommonStatic.UID,
				edit_feedback_text, new SQBResponseListener() {
					@Override
					public void onResponse(final SQBResponse response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// A null response gets the "request blocked" toast, and the screen
								// stays open.
								if (response == null) {

									ToastUtil.showToastAndCancel(
											FeedBackActivity.this, "请求被阻止");

								} else {

									Log.i("sqbdev", response.getCode());
									Log.i("sqbdev", response.getMsg());
									Log.i("sqbdev", response.getData()
											.toString());

									// On "1000" the server message is toasted and the screen
									// closes; any other code toasts the message and keeps the text
									// so the user can resubmit.
									if (response.getCode().equals(
											"1000")) {
										ToastUtil.showToastAndCancel(
												FeedBackActivity.this, response
														.getMsg().toString());
										finish();
									} else {
										ToastUtil.showToastAndCancel(
												FeedBackActivity.this, response
														.getMsg().toString());
									}
								}
							}
						});
					}
				});
	}

}
