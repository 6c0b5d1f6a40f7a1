/*
 * Callback that receives the JSON object produced by one HTTP POST.
 */
package com.sq.sqb.net;

import org.json.JSONObject;

public interface BaseHttpResultListener {
	
	public void onHttpChanged(JSONObject res_ojbect);
}
