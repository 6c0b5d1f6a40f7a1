package com.sq.sqb.net_model;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.Context;
import android.util.Log;

import com.sq.sqb.MyApplication;
import com.sq.sqb.net.NetEnginee;

public class UtilHelper {
	/** Where the version file is read; a setting, defaulting to the shop's own server. */
	public static final String VERSION_URL = System.getProperty("sqb.version_url",
			"http://wap.shop.example/version.xml");

	public static void LogException(String where, Exception e) {
		Log.e("sqb_dev", where + ": " + e, e);
	}

	/**
	 * Reads the version file on a worker thread and hands it to listener as the data of a
	 * "1000" answer; when it can't be read, the data is null.
	 */
	public static void checkNewVersion(final SQBResponseListener listener) {
		new Thread() {
			@Override
			public void run() {
				String text = null;
				try {
					text = NetEnginee.getInst().get(VERSION_URL);
				} catch (Exception e) {
					LogException("checkNewVersion", e);
				}
				listener.onResponse(new SQBResponse(text == null ? "0" : "1000", "", text));
			}
		}.start();
	}

	/** The app's versionName, as the manifest gives it. */
	public static String getApplicationVersion() {
		try {
			Context context = MyApplication.getInst();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogException("getApplicationVersion", e);
			return "";
		}
	}

	/** The first group of each match of regex in text. */
	public static List<String> getMatchedText(String text, String regex) {
		List<String> found = new ArrayList<String>();
		Matcher m = Pattern.compile(regex).matcher(text);
		while (m.find()) {
			found.add(m.group(1));
		}
		return found;
	}
}
