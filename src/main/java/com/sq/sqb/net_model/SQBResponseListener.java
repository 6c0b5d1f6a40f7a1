/*
 * Callback through which a request hands its SQBResponse back to the caller.
 */
package com.sq.sqb.net_model;

/**
 * 提供请求结果回调
 */

public interface SQBResponseListener {
	void onResponse(SQBResponse response);
}
