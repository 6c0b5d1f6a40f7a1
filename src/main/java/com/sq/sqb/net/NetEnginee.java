package com.sq.sqb.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import com.sq.sqb.net_model.UtilHelper;

/**
 * Sends the shop server's requests: form fields POSTed as UTF-8, the answer's body read back.
 */
public class NetEnginee {
	private static final int TIMEOUT_MILLIS = 15000;
	private static volatile NetEnginee sInst;

	public static NetEnginee getInst() {
		if (sInst == null) {
			synchronized (NetEnginee.class) {
				if (sInst == null) {
					sInst = new NetEnginee();
				}
			}
		}
		return sInst;
	}

	/**
	 * POSTs params to url and returns the answer as JSON, or null when the server can't be
	 * reached or doesn't answer JSON (SQBProvider.doPost then hands the listener null).
	 */
	public JSONObject Http_Post(String url, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (NameValuePair pair : params) {
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
			}
			String body = request(url, form.toString());
			return body == null ? null : new JSONObject(body);
		} catch (Exception e) {
			UtilHelper.LogException("Http_Post " + url, e);
			return null;
		}
	}

	/** The body that url answers to a GET, or null unless it answers 200. */
	public String get(String url) throws Exception {
		return request(url, null);
	}

	/** GETs url (form null) or POSTs form to it; the body as text, or null unless it answers 200. */
	private String request(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MILLIS);
			conn.setReadTimeout(TIMEOUT_MILLIS);
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
