/*
 * Runs the first-launch guide: three inflated pages in a ViewPager, left by dragging past the last
 * page. A page-scroll listener records whether each drag went on to settle. When the pager goes
 * idle on the last page without settling, it calls goHome. goHome records that the guide was seen
 * and replaces this screen with LoactionFirstActivity.
 */
package com.sq.sqb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面：首次运行时由 SplashActivity 打开，三页（what_new_one/two/three）左右滑动；
 * 从最后一页继续向左滑动即离开，记下 isFirstIn=false，之后的启动直接进入 LoactionFirstActivity。
 */
public class GuideActivity extends BaseActivity {

	/**
	 * The preference file goHome writes the isFirstIn flag to; whatever checks for a first launch
	 * must read the same file and key.
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	private ViewPager viewpager;
	/**
	 * The pages, inflated once in onCreate. The adapter hands these same View objects to the
	 * pager, so list order is page order and the last index is the exit page.
	 */
	private List<View> views = new ArrayList<View>();
	/** 本次拖动是否让页面移动了（移动了就不是在最后一页向外拖） */
	private boolean settling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

		views.add(getLayoutInflater().inflate(R.layout.what_new_one, null));
		views.add(getLayoutInflater().inflate(R.layout.what_new_two, null));
		views.add(getLayoutInflater().inflate(R.layout.what_new_three, null));

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new GuidePagerAdapter());
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				// Each new drag clears the flag, and only a drag that then settles sets it again.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					settling = false;
				} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
					// A page that moves or springs back passes through SETTLING before IDLE. A
					// drag against the end of the last page goes straight to IDLE, which is the
					// case the final branch catches.
					settling = true;
				} else if (!settling && viewpager.getCurrentItem() == views.size() - 1) {
					// 在最后一页向左拖动，页面没有移动：离开引导
					goHome();
				}
			}
		});
	}

	private void goHome() {
		SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before the next screen starts. finish
		// keeps back from returning to the guide.
		preferences.edit().putBoolean("isFirstIn", false).commit();
		startActivity(new Intent(GuideActivity.this, LoactionFirstActivity.class));
		finish();
	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is returned as the page key; isViewFromObject matches it by
			// identity.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
