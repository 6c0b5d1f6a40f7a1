package com.sq.sqb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The tab pages of SaleActivity and ZhuTiHuoDongActivity, one fragment per tab, in tab order.
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
