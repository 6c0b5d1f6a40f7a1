/*
 * Hosts the main screen: on creation it sets a container layout and puts a new MainVPFragment into
 * it.
 */
package com.sq.sqb;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class MainQKFrament extends FragmentActivity {
	private MainVPFragment viewPageFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frament_layout);

		FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();

		viewPageFragment = new MainVPFragment();
		// replace removes any fragment already in the container before adding this one.
		t.replace(R.id.main_frament_fl, viewPageFragment);
		t.commit();
		
	}

}
