/*
 * Stand-in for the Alipay SDK's AliPay (the pay service). Billing stays in force: pay() answers
 * unpaid - the user-cancelled result, resultStatus 6001 - in the SDK's result format
 * (resultStatus={..};memo={..};result={..}), unless a test's own call sets another status with
 * answerForTests. Like the SDK's, pay() blocks its caller (the app calls it on a worker thread).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private static volatile String status = "6001";

	public AliPay(Activity activity, Handler handler) {
	}

	/** Tests only: the resultStatus the next payments answer; null goes back to unpaid. */
	public static void answerForTests(String resultStatus) {
		status = resultStatus == null ? "6001" : resultStatus;
	}

	public String pay(String orderInfo) {
		String s = status;
		String result = "9000".equals(s) ? orderInfo + "&success=\"true\"" : "";
		return "resultStatus={" + s + "};memo={" + memo(s) + "};result={" + result + "}";
	}

	private static String memo(String status) {
		switch (status) {
		case "9000":
			return "";
		case "6001":
			return "用户中途取消";
		case "6002":
			return "网络连接出错";
		default:
			return "支付未完成";
		}
	}
}
