package com.sq.sqb;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screens' base: carries the CommonStatic session fields across recreation, since static
 * fields are lost when the process is killed.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		BaseFragment.saveSession(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		BaseFragment.restoreSession(savedInstanceState);
	}
}
