package com.sq.sqb.account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import shopserver.ShopServer;

/** What the account screens' tests read off a screen. */
final class Screens {

	private Screens() {
	}

	/**
	 * The server's state as JSON text parsed in the test (read while no answer is being made): the server's own Gson classes live
	 * outside the Robolectric sandbox, so the test reaches them only through Object.
	 */
	static JSONObject state(ShopServer server) {
		try {
			String text;
			synchronized (server) {
				text = ShopServer.class.getField("data").get(server).toString();
			}
			return new JSONObject(text);
		} catch (ReflectiveOperationException | JSONException e) {
			throw new AssertionError(e);
		}
	}

	/** The record of the server's list whose field equals value, or null. */
	static JSONObject find(ShopServer server, String list, String field, String value) {
		JSONArray a = state(server).optJSONArray(list);
		for (int i = 0; a != null && i < a.length(); i++) {
			if (value.equals(a.optJSONObject(i).optString(field))) {
				return a.optJSONObject(i);
			}
		}
		return null;
	}

	/** Adds a record (JSON text) to one of the server's lists. */
	static void add(ShopServer server, String list, String record) {
		try {
			ClassLoader outside = ShopServer.class.getClassLoader();
			Object element = Class.forName("com.google.gson.JsonParser", true, outside)
					.getMethod("parseString", String.class).invoke(null, record);
			Object array = ShopServer.class.getMethod("list", String.class).invoke(server, list);
			synchronized (server) {
				array.getClass().getMethod("add", Class.forName("com.google.gson.JsonElement", true, outside))
						.invoke(array, element);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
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
