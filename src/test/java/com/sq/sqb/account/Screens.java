package com.sq.sqb.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sq.sqb.MainQKFrament;
import com.sq.sqb.R;
import com.sq.sqb.Shop;
import com.sq.sqb.Tabs;
import com.sq.sqb.utilinterfaces.CommonStatic;


/** What the account screens' tests read off a screen. */
final class Screens {

	private Screens() {
	}

	/**
	 * The main tabs, user uid logged in on the login screen the mine tab opened: back on the tabs,
	 * the mine tab shows the user's figures.
	 */
	static MainQKFrament mineTab(String uid) throws IOException {
		CommonStatic.UID = null;
		ActivityController<MainQKFrament> tabs = Tabs.setup(null);
		MainQKFrament host = tabs.get();
		host.findViewById(R.id.my_rll).performClick();
		Intent login = shadowOf(host).getNextStartedActivity();
		assertEquals("com.sq.sqb.LandReminderActivity", login.getComponent().getClassName());
		CommonStatic.UID = uid;
		tabs.pause().resume();
		View scroll = host.findViewById(R.id.user_scr);
		Shop.waitFor(() -> scroll.getVisibility() == View.VISIBLE);
		return host;
	}

	/** The screen the mine tab's entry opens for user 1, started with the tab's Intent. */
	static <T extends Activity> ActivityController<T> fromMineTab(int entry, Class<T> screen) throws IOException {
		MainQKFrament host = mineTab("1");
		host.findViewById(entry).performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup();
	}

	/** The texts of the TextViews under v, in layout order. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** Row i of a list as its adapter draws it (the list's own header rows skipped). */
	static View row(AdapterView<?> list, int i) {
		int headers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
		return list.getAdapter().getView(headers + i, null, list);
	}

	/** The number of data rows of a list. */
	static int rows(android.widget.ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
