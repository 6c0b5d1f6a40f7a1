/*
 * Carries the five CommonStatic session strings through a Bundle, so fragments (and screens,
 * through BaseActivity's calls) get them back after recreation. Saving runs onSaveInstanceState,
 * then onSaveState, then saveSession. Restoring runs onActivityCreated, then onRestoreState, then
 * restoreSession, and only when a saved Bundle exists.
 */
package com.sq.sqb;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sq.sqb.utilinterfaces.CommonStatic;

/**
 * The tab fragments' base: onSaveState and onRestoreState carry the CommonStatic session fields
 * across recreation; subclasses add their own state there.
 */
public class BaseFragment extends Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			onRestoreState(savedInstanceState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		onSaveState(outState);
	}

	/**
	 * Overrides should call super, so that the session fields stay in the Bundle next to their own
	 * state.
	 */
	protected void onSaveState(Bundle outState) {
		saveSession(outState);
	}

	protected void onRestoreState(Bundle savedInstanceState) {
		restoreSession(savedInstanceState);
	}

	/**
	 * Package-private so BaseActivity can share it; restoreSession must read back exactly these
	 * keys.
	 */
	static void saveSession(Bundle outState) {
		outState.putString("UID", CommonStatic.UID);
		outState.putString("Admin_id", CommonStatic.Admin_id);
		outState.putString("Sqb_mark", CommonStatic.Sqb_mark);
		outState.putString("Circle_name", CommonStatic.Circle_name);
		outState.putString("Circle_id", CommonStatic.Circle_id);
	}

	/**
	 * A key missing from the Bundle sets its field to null, because getString returns null for
	 * absent keys.
	 */
	static void restoreSession(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			CommonStatic.UID = savedInstanceState.getString("UID");
			CommonStatic.Admin_id = savedInstanceState.getString("Admin_id");
			CommonStatic.Sqb_mark = savedInstanceState.getString("Sqb_mark");
			CommonStatic.Circle_name = savedInstanceState.getString("Circle_name");
			CommonStatic.Circle_id = savedInstanceState.getString("Circle_id");
		}
	}
}
