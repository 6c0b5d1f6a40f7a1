/*
 * Base for fragment activities. Each instance registers with MyApplication in onCreate and is
 * removed in onDestroy. The five CommonStatic session fields are written into the saved state and
 * copied back on restore, so the statics are refilled if they were lost.
 */
package com.sq.sqb;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sq.sqb.utilinterfaces.CommonStatic;

public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInst().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInst().finishActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match those read in onRestoreInstanceState.
		outState.putString("UID", CommonStatic.UID);
		outState.putString("Admin_id", CommonStatic.Admin_id);
		outState.putString("Sqb_mark", CommonStatic.Sqb_mark);
		outState.putString("Circle_name", CommonStatic.Circle_name);
		outState.putString("Circle_id", CommonStatic.Circle_id);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// When restoring, every field is overwritten, including with null if a key is missing.
		if (savedInstanceState != null) {
			CommonStatic.UID = savedInstanceState.getString("UID");
			CommonStatic.Admin_id = savedInstanceState.getString("Admin_id");
			CommonStatic.Sqb_mark = savedInstanceState.getString("Sqb_mark");
			CommonStatic.Circle_name = savedInstanceState.getString("Circle_name");
			CommonStatic.Circle_id = savedInstanceState.getString("Circle_id");
		}
	}
}
