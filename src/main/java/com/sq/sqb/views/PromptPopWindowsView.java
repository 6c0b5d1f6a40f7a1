/*
 * Shows a centered prompt popup whose title, body and button text are set on each opening. A press
 * of the button reaches the caller's Handler as message 10002. While the popup is open, the host
 * activity's window is dimmed to 0.78, and the dismiss listener restores full opacity on any
 * close. showPopupWindow toggles, closing the popup if it is already showing.
 */
package com.sq.sqb.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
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
 *   提示信息PopUp
 */
public  class PromptPopWindowsView extends PopupWindow {
	
	private View conentView;
	private Context mContext;
	private ImageView pop_close_image;
	private TextView pop_titles;
	private TextView pop_nav_textview;
	private TextView submit_text;
	private Handler mHandler;
	
	@SuppressLint("InflateParams")
	public PromptPopWindowsView(Context context,Handler mHandler) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.prompt_layout, null);
		pop_close_image = (ImageView) conentView.findViewById(R.id.pop_close_image);

		pop_titles = (TextView) conentView.findViewById(R.id.pop_titles);
		pop_nav_textview = (TextView) conentView.findViewById(R.id.pop_nav_textview);
		submit_text = (TextView) conentView.findViewById(R.id.submit_text);
		this.mContext =context;
		this.mHandler=mHandler;
		int h = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
		int w = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		// 设置PopupWindow的View
		this.setContentView(conentView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(w-108);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(h/3);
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
				// With a null Handler the button only closes the popup.
				if(PromptPopWindowsView.this.mHandler!=null){
					Message msg = new Message();
					msg.what = 10002;
					PromptPopWindowsView.this.mHandler.sendMessage(msg);
				}
			}
		});
		
		pop_close_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Dismissal by the close image, the button, an outside touch or a repeat show call all
		// pass through here.
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = ((Activity)mContext).getWindow()
						.getAttributes();
				params.alpha = 1f;
				((Activity)mContext).getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent,String titles,String nav,String submit) {
		if (!this.isShowing()) {
			parent.setAlpha(1f);
			WindowManager.LayoutParams params = ((Activity)mContext).getWindow()
					.getAttributes();
			params.alpha = 0.78f;
			((Activity)mContext).getWindow().setAttributes(params);
			
			// Texts are set before showAtLocation on every opening, so one instance can be reused
			// for different prompts.
			pop_titles.setText(titles);
			pop_nav_textview.setText(nav);
			submit_text.setText(submit);
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}
}
