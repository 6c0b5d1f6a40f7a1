/*
 * Shows an image fetched from the given URL in a centered popup. The image request and the dimming
 * of the host window both happen as soon as the object is built, and showPopupWindow only toggles
 * visibility.
 */
package com.sq.sqb.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;

/**   
 *   二维码显示
 */
public class ErWeiMaPopWindowsView extends PopupWindow {
	private View conentView;
	private Context mContext;
	private ImageLoaderHolder imageHolder;
	private ImageView erweima_img;

	public ErWeiMaPopWindowsView(Activity context,String url) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popwindows_erweima_layout, null);
		imageHolder = ImageLoaderHolder.create();
		mContext = context;
		erweima_img = (ImageView) conentView.findViewById(R.id.erweima_img);
		imageHolder.displayImageForAvatar(url,erweima_img);
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置PopupWindow的View
		this.setContentView(conentView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(w-w/5);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(w-h/5);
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
 		// Dimming to 0.65 happens when the object is built, not in showPopupWindow, so creating
 		// the popup changes the host window even if it is never shown.
 		WindowManager.LayoutParams params = context.getWindow().getAttributes();  
		params.alpha = 0.65f;  
		context.getWindow().setAttributes(params);
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}
}
