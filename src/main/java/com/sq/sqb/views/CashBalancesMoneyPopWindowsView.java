/*
 * Shows a centered confirmation popup for a balance withdrawal. The constructor inflates the
 * layout, sizes the window from the screen and wires the buttons once. Each time showPopupWindow
 * opens the popup, it fills in the card, user, name and amount and works out the fee. While the
 * popup shows, the host activity's window is dimmed, and the dismiss listener undoes this however
 * the popup closes. Confirming reports back to the caller only through the Handler given at
 * construction.
 */
package com.sq.sqb.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sq.sqb.R;

/**   
 *   分销员余额提现提示信息PopUp
 */
public  class CashBalancesMoneyPopWindowsView extends PopupWindow {

	private View conentView;
	private Activity mContext;
	private ImageView pop_close_image;
	private TextView pop_card_help_textview;
	private TextView pop_user_help_textview;
	private TextView pop_name_help_textview;
	private TextView pop_jine_help_textview;
	private TextView pop_help;
	private TextView submit_text;
	/**
	 * May be null; then confirming only closes the popup and the caller gets no message.
	 */
	private Handler mHandler;
	
	@SuppressLint("InflateParams")
	public CashBalancesMoneyPopWindowsView(Activity context,Handler mHandler) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.cash_prompt_layout, null);
		pop_close_image = (ImageView) conentView.findViewById(R.id.pop_close_image);

		pop_card_help_textview = (TextView) conentView.findViewById(R.id.pop_card_help_textview);
		pop_user_help_textview = (TextView) conentView.findViewById(R.id.pop_user_help_textview);
		pop_name_help_textview = (TextView) conentView.findViewById(R.id.pop_name_help_textview);
		pop_jine_help_textview = (TextView) conentView.findViewById(R.id.pop_jine_help_textview);
		pop_help = (TextView) conentView.findViewById(R.id.pop_help);
		submit_text = (TextView) conentView.findViewById(R.id.submit_text);
		this.mContext =context;
		this.mHandler=mHandler;
		// Sizes come from the full display: for a 1080x1920 screen the popup is 972 wide
		// (1080-108) and 705 tall (1920/3+65).
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置PopupWindow的View
		this.setContentView(conentView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(w-108);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(h/3+65);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置PopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);
		submit_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();// 关闭PopWindow
				if(CashBalancesMoneyPopWindowsView.this.mHandler!=null){
					Message msg = new Message();
					// 10002 is the only signal the caller receives. PromptPopWindowsView sends the
					// same code, so a handler serving both cannot tell them apart by what alone.
					msg.what = 10002;
					CashBalancesMoneyPopWindowsView.this.mHandler.sendMessage(msg);
				}
			}
		});
		
		pop_close_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Runs for every dismissal, whether by the close image, the confirm button, an outside
		// touch or a second call to showPopupWindow, so the host window returns to full opacity
		// each time.
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mContext.getWindow()
						.getAttributes();
				params.alpha = 1f;
				mContext.getWindow().setAttributes(params);
			}
		});
	}

	/** 
	* 显示popupWindow
	* @param parent 显示popupWindow的父view
	*/
	public void showPopupWindow(View parent,String card,String user,String name,String jine,String cashierPercent) {
		// Calling again while open closes the popup instead of refreshing its texts.
		if (!this.isShowing()) {
			parent.setAlpha(1f);
			WindowManager.LayoutParams params = mContext.getWindow()
					.getAttributes();
			params.alpha = 0.78f;
			mContext.getWindow().setAttributes(params);
			pop_card_help_textview.setText(card);
			pop_user_help_textview.setText(user);
			pop_name_help_textview.setText(name);
			pop_jine_help_textview.setText(jine);
			
			// Both strings must parse as floats, or Float.valueOf throws; for a percent of "0.5"
			// and an amount of "20" the fee is 10.0.
			Float x = Float.valueOf(cashierPercent)*Float.valueOf(jine);
			SpannableStringBuilder builder = new SpannableStringBuilder(x+"");
			ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.home_nav_color_text_ti));
			builder.setSpan(redSpan, 0, builder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			pop_help.setText("单笔结算手续费为10%,本次交易手续费为"+  builder+ "元!");
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}
}
