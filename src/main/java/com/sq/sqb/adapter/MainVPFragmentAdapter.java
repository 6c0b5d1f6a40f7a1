package com.sq.sqb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The four main tabs of MainVPFragment (home, nearby, cart, mine), in the order given.
 */
public class MainVPFragmentAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public MainVPFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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
