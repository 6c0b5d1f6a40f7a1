/*
 * Shows a small drop-down menu under an anchor view, with four rows that each jump to a tab of the
 * main screen. Choosing a row records the tab index in CommonStatic and also passes it as the
 * "popwindows" extra, then starts MainQKFrament from the activity given to the constructor.
 * showPopupWindow toggles the menu open or closed.
 */
package com.sq.sqb.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sq.sqb.MainQKFrament;
import com.sq.sqb.R;
import com.sq.sqb.utilinterfaces.CommonStatic;

/**   
 *   商品右上角PopUp
 */
public class CommodiryPopWindowsView extends PopupWindow implements OnClickListener{

	private View conentView;
	private Context mContext;

	/**
	 * Rows for tab indexes 0 to 3, in the order home, nearby, shopcart, mine; onClick picks the
	 * index by row id.
	 */
	private RelativeLayout home_rl,nearby_rl,shopcart_rl,mine_rl;

	@SuppressLint("InflateParams")
	public CommodiryPopWindowsView(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popwindows_commodity_layout, null);
		mContext = context;
		home_rl = (RelativeLayout)conentView.findViewById(R.id.home_rl);
		nearby_rl = (RelativeLayout)conentView.findViewById(R.id.nearby_rl);
		shopcart_rl = (RelativeLayout)conentView.findViewById(R.id.shopcart_rl);
		mine_rl = (RelativeLayout)conentView.findViewById(R.id.mine_rl);
		home_rl.setOnClickListener(this);
		nearby_rl.setOnClickListener(this);
		shopcart_rl.setOnClickListener(this);
		mine_rl.setOnClickListener(this);
		// For a 1080x1920 display the menu is 360 wide (1080/3) and 606 tall (1920/3-34).
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置PopupWindow的View
		this.setContentView(conentView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(w / 3);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(h / 3 - 34);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// Together with the transparent background set below, this lets a touch outside the menu
		// close it.
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置PopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);
	}
	
	/***
	 * 显示popupWindow
	 * @param parent
	 */
	public void showPopupWindow(View parent) 
	{
		// A second call while open closes the menu, so the same button can open and close it.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Each case writes the index to CommonStatic.CURRENTITEM and the same number to the
		// intent, so the two stay equal; ids not listed do nothing. mContext holds the
		// constructor's Activity, so starting the activity needs no new-task flag.
		switch (v.getId()) {
		case R.id.home_rl:
			CommonStatic.CURRENTITEM=0;
			CommonStatic.CURRENTITEM_b = true;
			Intent home_rl_intent = new Intent();
			home_rl_intent.putExtra("popwindows", 0);
			home_rl_intent.setClass(mContext, MainQKFrament.class);
			mContext.startActivity(home_rl_intent);
			break;
		case R.id.nearby_rl:
			CommonStatic.CURRENTITEM=1;
			CommonStatic.CURRENTITEM_b = true;
			Intent nearby_rl_intent = new Intent();
			nearby_rl_intent.putExtra("popwindows", 1);
			nearby_rl_intent.setClass(mContext, MainQKFrament.class);
			mContext.startActivity(nearby_rl_intent);
			break;
		case R.id.shopcart_rl:
			CommonStatic.CURRENTITEM=2;
			CommonStatic.CURRENTITEM_b = true;
			Intent shopcart_rl_intent = new Intent();
			shopcart_rl_intent.putExtra("popwindows", 2);
			shopcart_rl_intent.setClass(mContext, MainQKFrament.class);
			mContext.startActivity(shopcart_rl_intent);
			break;
		case R.id.mine_rl:
			CommonStatic.CURRENTITEM=3;
			CommonStatic.CURRENTITEM_b = true;
			Intent mine_rl_intent = new Intent();
			mine_rl_intent.putExtra("popwindows", 3);
			mine_rl_intent.setClass(mContext, MainQKFrament.class);
			mContext.startActivity(mine_rl_intent);
			break;
		default:
			break;
		}		
	}

}
