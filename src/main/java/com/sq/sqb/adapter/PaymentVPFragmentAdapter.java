/*
 * Serves a list of fragments, copied at construction, as the pages of a ViewPager.
 */
package com.sq.sqb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PaymentVPFragmentAdapter extends FragmentPagerAdapter {

	ArrayList<Fragment> pagerItemList;

	public PaymentVPFragmentAdapter(FragmentManager fm, ArrayList<Fragment> pagerItemList) {
		super(fm);
		if(pagerItemList != null){
			this.pagerItemList = (ArrayList<Fragment>) pagerItemList.clone();
		}
		
	}

	@Override
	public int getCount() {
		return (pagerItemList == null) ? 0 : pagerItemList.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		// A position past the end falls back to the first fragment, which needs the list to hold
		// at least one.
		if (position < pagerItemList.size()) {
			fragment = pagerItemList.get(position);
		} else {
			fragment = pagerItemList.get(0);
		}
		return fragment;
	}

}
