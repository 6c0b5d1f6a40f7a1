/*
 * Hosts four child fragments in a ViewPager above a bottom bar of four tabs, each an image and a
 * label whose pressed look follows the selected page. Tab clicks only move the pager, and the
 * page-change listener then restyles the bar. onResume refreshes the pages from shared static
 * state in CommonStatic: Admin_id decides how much of the home page reloads, UID decides whether
 * the cart and fourth page load data or show empty states, and CURRENTITEM_b with CURRENTITEM let
 * other screens ask for a tab on return. initView, run from onActivityCreated, must finish before
 * onResume, which calls methods on the page fields it creates. Every resume also starts a remote
 * version check that can offer a download link in a dialog.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.MainVPFragmentAdapter;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.net_model.UtilHelper;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面，包含4个子界面
 */
public class MainVPFragment extends BaseFragment  {

	private View mView;
	private Context mContext;
	private ViewPager mainViewPager;
	/**
	 * Order of insertion in initView gives each page its position, which must match the HOME to
	 * REMINDE constants used by the tabs, onPageSelected and getCurm.
	 */
	private ArrayList<Fragment> pagerItemList = new ArrayList<Fragment>();
	private MainVPFragmentAdapter mAdapter;
	private RelativeLayout home_rll,fujin_rll,shopping_cart_rl,my_rll;//导航
	private TextView home_text,fujin_text,shopping_cart_text,my_text;//导航文本
	private ImageView home_img,fujin_img,shopping_cart_img,my_img;//导航图片
	/**
	 * Created only in initView; onResume calls methods on page1, page4 and shopframent directly,
	 * so they must be non-null by then.
	 */
	private NewHomeFrament page1;
	private NearbyFrament page2;
	private ShoppingCartFrament shopframent;
	private RemindeFament page4;
	/**
	 * These values are both pager positions and the case labels in onPageSelected and getCurm.
	 */
	private final int HOME = 0;
	private final int NEARBY = 1;
	private final int SHOPPINGCART = 2;
	private final int REMINDE = 3;
	/**
	 * When non-null, it is told about each page selection before the tab bar is restyled.
	 */
	private MyPageChangeListener myPageChangeListener;
	
	private String TAG = "qiaomu ->MainVPFragment.java";

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view itself;
		// child views are looked up later in initView.
		mView = inflater.inflate(R.layout.viewpage_layout, container, false);
		return mView;
	}
	
	@Override
	public void onResume() {
		// With an empty Admin_id only CircleHomePhotos reloads; otherwise all three home loaders
		// run. Admin_id must be non-null here, since equals is called on it.
		if(CommonStatic.Admin_id.equals("")){
			page1.CircleHomePhotos();
		}else{
			page1.CircleHomePhotos();
			page1.circleMiaosha_Or_Topic();
			page1.homeCircleIndexGoods();
		}

		page1.UpdateTextView();

		// A non-null, non-empty UID counts as logged in: the cart and fourth page fetch data;
		// otherwise both are switched to their empty states.
		if(CommonStatic.UID != null && !CommonStatic.UID.equals("")){
			page4.homeCircleIndexGoods();
			shopframent.SelectShopCart();
		}else{
			shopframent.NUll_ListView();
			page4.Null_Error();

		}
		
		// One-shot request: the flag is cleared after the jump so later resumes do not force the
		// same tab again.
		if(CommonStatic.CURRENTITEM_b == true){
			getCurm();
			CommonStatic.CURRENTITEM_b = false;
		}

		// Runs on every resume, so the update dialog can reappear each time the fragment resumes
		// while a newer version is published.
		sersionFunction();
		super.onResume();
	}

	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
	}

	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.e(CommonStatic.TAG, "onStop()");
		super.onStop();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kept because onPageSelected, getCurm and the update dialog all need it, and
		// sersionFunction casts it to Activity.
		mContext = this.getActivity();
		initView();
	}

	public void initView() {
		// If onCreateView produced no view, nothing is wired and the page fields stay null.
		if (mView != null) {
			mainViewPager = (ViewPager) mView
					.findViewById(R.id.pagerview_layout);

			home_rll = (RelativeLayout) mView.findViewById(R.id.home_rll);
			fujin_rll = (RelativeLayout) mView.findViewById(R.id.fujin_rll);
			shopping_cart_rl = (RelativeLayout) mView.findViewById(R.id.shopping_cart_rl);
			my_rll = (RelativeLayout) mView.findViewById(R.id.my_rll);

			home_rll.setOnClickListener(new MyOnClickListener(HOME));
			fujin_rll.setOnClickListener(new MyOnClickListener(NEARBY));
			shopping_cart_rl.setOnClickListener(new MyOnClickListener(SHOPPINGCART));
			my_rll.setOnClickListener(new MyOnClickListener(4));

			home_img = (ImageView) mView.findViewById(R.id.home_img);
			fujin_img = (ImageView) mView.findViewById(R.id.fujin_img);
			shopping_cart_img = (ImageView) mView.findViewById(R.id.shopping_cart_img);
			my_img = (ImageView) mView.findViewById(R.id.my_img);

			home_text = (TextView) mView.findViewById(R.id.home_text);
			fujin_text = (TextView) mView.findViewById(R.id.fujin_text);
			shopping_cart_text = (TextView) mView.findViewById(R.id.shopping_cart_text);
			my_text = (TextView) mView.findViewById(R.id.my_text);

			page1 = new NewHomeFrament();
			page2 = new NearbyFrament();
			shopframent = new ShoppingCartFrament(mainViewPager);
			page4 = new RemindeFament();
			pagerItemList.add(page1);
			pagerItemList.add(page2);
			pagerItemList.add(shopframent);
			pagerItemList.add(page4); 

			mAdapter = new MainVPFragmentAdapter(this.getChildFragmentManager(), pagerItemList);
			mainViewPager.setAdapter(mAdapter);
			// With four pages a limit of 4 keeps every page attached, so the methods onResume
			// calls reach fragments that stay alive.
			mainViewPager.setOffscreenPageLimit(4);
			// Tab clicks and swipes both arrive here, so this listener is the single place that
			// restyles the bar on user navigation.
			mainViewPager.setOnPageChangeListener(onPageChangeListener);// 页面变化时的监听器
			
		}
	}

	/** 判断当前页面是否是首页 */
	public boolean isFirst() {
		if (mainViewPager.getCurrentItem() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Only moves the pager to its stored index; the bar is restyled by onPageSelected when the
	 * page changes.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mainViewPager.setCurrentItem(index);
		}
	};

	/**
	 * Each case shows the selected tab with its _press drawable and highlight colour and resets
	 * the other three to their normal drawable and colour.
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@SuppressLint("NewApi")
		@Override
		public void onPageSelected(int position) {
			if (myPageChangeListener != null) {
				myPageChangeListener.onPageSelected(position);
			}
			switch (position) {
			case HOME:
				// The toast only warns; the home page is still selected and styled.
				if(CommonStatic.Admin_id.equals("")){
					ToastUtil.showToastAndCancel(mContext, "当前位置没有商圈！");
				}
				home_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_press));
				home_text.setTextColor(mContext.getResources().getColor(R.color.commodity_car_color));
				
				fujin_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nearby));
				fujin_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
				
				shopping_cart_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shopping_cart));
				shopping_cart_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
				
				my_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mine));
				my_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
				break;
			case NEARBY:
				home_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home));
				home_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
				
				fujin_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nearby_press));
				fujin_text.setTextColor(mContext.getResources().getColor(R.color.commodity_car_color));
				
				shopping_cart_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shopping_cart));
				shopping_cart_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
				
				my_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mine));
				my_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
				break;
			case SHOPPINGCART:
				// Warns when not logged in but still shows the cart page.
				if(CommonStatic.UID == null || CommonStatic.UID.equals("")){
					ToastUtil.showToastAndCancel(mContext, "你还没登陆！");
				}
				home_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home));
				home_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
				
				fujin_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nearby));
				fujin_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
				
				shopping_cart_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shopping_cart_press));
				shopping_cart_text.setTextColor(mContext.getResources().getColor(R.color.commodity_car_color));
				
				my_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mine));
				my_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
				break;
			case REMINDE:
				home_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home));
				home_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
				
				fujin_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nearby));
				fujin_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
				
				shopping_cart_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shopping_cart));
				shopping_cart_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
				
				my_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mine_press));
				my_text.setTextColor(mContext.getResources().getColor(R.color.commodity_car_color));
				// Unlike the cart, this page also opens another activity when not logged in, while
				// the pager stays on this position.
				Log.e("qiaomu", "UID->:"+CommonStatic.UID);

				// 未登录时跳转到登录提示页
				if(CommonStatic.UID == null || CommonStatic.UID.equals("")){
					Intent feedbackintent = new Intent();
					feedbackintent.setClass(mContext, LandReminderActivity.class);
					startActivity(feedbackintent);
				}
				break;
			}
			
		}

		// Scroll progress is ignored; only the final selection matters.
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	
	/**
	 * Sets the page and also applies the bar styling directly, so the bar matches even when the
	 * requested page is already current and no selection event fires.
	 */
	private void getCurm(){
		switch (CommonStatic.CURRENTITEM) {
		case HOME:
			mainViewPager.setCurrentItem(HOME);
			home_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_press));
			home_text.setTextColor(mContext.getResources().getColor(R.color.commodity_car_color));
			
			fujin_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nearby));
			fujin_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
			
			shopping_cart_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shopping_cart));
			shopping_cart_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
			
			my_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mine));
			my_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
			break;
			
		case NEARBY:
			mainViewPager.setCurrentItem(NEARBY);
			home_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home));
			home_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
			
			fujin_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nearby_press));
			fujin_text.setTextColor(mContext.getResources().getColor(R.color.commodity_car_color));
			
			shopping_cart_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shopping_cart));
			shopping_cart_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
			
			my_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mine));
			my_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
			break;
			
		case SHOPPINGCART:
			mainViewPager.setCurrentItem(SHOPPINGCART);
			home_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home));
			home_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
			
			fujin_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nearby));
			fujin_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
			
			shopping_cart_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shopping_cart_press));
			shopping_cart_text.setTextColor(mContext.getResources().getColor(R.color.commodity_car_color));
			
			my_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mine));
			my_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
			break;
		case REMINDE:
			mainViewPager.setCurrentItem(REMINDE);
			home_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home));
			home_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
			
			fujin_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nearby));
			fujin_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
			
			shopping_cart_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shopping_cart));
			shopping_cart_text.setTextColor(mContext.getResources().getColor(R.color.guess_like_list_text_item_color));
			
			my_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mine_press));
			my_text.setTextColor(mContext.getResources().getColor(R.color.commodity_car_color));
			break;

		// An unknown CURRENTITEM leaves the pager where it is, yet it is still reset below.
		default:
			break;
		}

		// Reset to HOME so a later request that sets only the flag lands on the first page.
		CommonStatic.CURRENTITEM = 0;//初始值
	}
	
	/**
	 * Compares dot-separated versions part by part and returns a negative, zero or positive value,
	 * not necessarily -1 or 1. Missing parts count as "0", so "1.2" equals "1.2.0". Example:
	 * "1.10" vs "1.9" splits to [1,10] and [1,9]; first parts tie, then 10 > 9 gives a positive
	 * result.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				// Numeric parsing makes "10" beat "9"; parts that are not plain numbers, are empty
				// or overflow long fall back to string order, where "10" sorts before "9".
				c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
	
	/**
	 * Lets a holder of this fragment react to page changes; called from onPageSelected before the
	 * tabs are restyled.
	 */
	public interface MyPageChangeListener {
		
		void onPageSelected(int position);
	}
	
	/**
	 * The response is scanned with regexes and the first match of each tag is used; version, url
	 * and description are read in that order and each later step runs only if the earlier one
	 * passed.
	 */
	private void sersionFunction() {
		UtilHelper.checkNewVersion(new SQBResponseListener(){

			@Override
			public void onResponse(SQBResponse response) {
				final String result = (String)response.getData();
				if(result != null){
					List<String> vss = UtilHelper.getMatchedText(result, "<version>(.*)</version>");
					String version = "";
					// A missing version tag leaves version empty, and the length check below then
					// skips any prompt.
					if(vss.size() > 0){
						version = vss.get(0);
					}
					
					String now_version = UtilHelper.getApplicationVersion();
					Log.i("loginActivity", "comparing version: remote: "+version+", local: "+now_version);
					
					// Only a strictly newer remote version continues; equal, older or empty stops
					// here with no feedback.
					if(version.length() > 0 && compareVersion(version, now_version) > 0){
						Log.i("loginActivity", "Got new version!!!");
						vss = UtilHelper.getMatchedText(result, "<url>(.*)</url>");
						String url = "";
						if(vss.size() > 0){
							url = vss.get(0);
						}
						
						// Links with any other scheme, or an empty one, are ignored silently.
						if(url.length() > 0 && (url.startsWith("http:") || url.startsWith("https:"))){
							vss = UtilHelper.getMatchedText(result, "<description>(.*)</description>");
							// A missing description leaves the dialog message empty but the prompt
							// still appears.
							String info = "";
							if(vss.size() > 0){
								info = vss.get(0);
							}
							final String downloadUrl = url;
							final String infoText = info;
							((Activity)mContext).runOnUiThread(new Runnable(){
								@Override
								public void run(){
									new AlertDialog.Builder(mContext)
									.setTitle("提示")
									.setMessage(infoText)
									.setPositiveButton("是", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Choosing yes hands the link to whatever app handles
											// ACTION_VIEW for it; choosing no only closes the
											// dialog.
											Uri uri = Uri.parse(downloadUrl);
											Intent intent = new Intent(Intent.ACTION_VIEW, uri);
											startActivity(intent);
										}
									}).setNegativeButton("否", null).show();
								}
							});
						}
					}
				}
			}
			
		});
		
	}
}
