package com.sq.sqb.account;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

/** What the account screens' tests read off a screen. */
final class Screens {

	private Screens() {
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
