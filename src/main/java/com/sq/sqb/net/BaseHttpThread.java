/*
 * Runs one POST on its own thread once started and hands the result to the listener, so the
 * callback runs off the caller's thread.
 */
package com.sq.sqb.net;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class BaseHttpThread extends Thread {
	private String mUrl;
	private List<NameValuePair> mParams;
	private BaseHttpResultListener mListener;

	public BaseHttpThread(String url, List<NameValuePair> params,
			BaseHttpResultListener listener) {
		mUrl = url;
		mParams = params;
		mListener = listener;
	}

	@Override
	public void run() {
		JSONObject res_ojbect = NetEnginee.getInst().Http_Post(mUrl, mParams);
		// With a null listener the request still runs, but its result is dropped.
		if (null != mListener) {
			mListener.onHttpChanged(res_ojbect);
		}
	}

}
