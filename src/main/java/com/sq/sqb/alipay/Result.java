/*
 * Parses an Alipay result string of the form resultStatus={..};memo={..};result={..} and turns it
 * into a message for the user. The constructor splits the text on ";" and keeps the resultStatus
 * and memo parts; if a part appears more than once, the last one wins. getResult uses the fixed
 * text for a known status first, then the memo, then the bare status code.
 */
package com.sq.sqb.alipay;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝返回结果：resultStatus={..};memo={..};result={..}
 */
public class Result {
	private static final Map<String, String> sResultStatus = new HashMap<String, String>();

	static {
		sResultStatus.put("9000", "支付成功");
		sResultStatus.put("8000", "正在处理中");
		sResultStatus.put("4000", "订单支付失败");
		sResultStatus.put("6001", "用户中途取消支付");
		sResultStatus.put("6002", "网络连接出错");
	}

	private String resultStatus = "";
	private String memo = "";

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = getValue(part, "memo");
			}
		}
	}

	/**
	 * 返回给用户看的支付结果
	 */
	public String getResult() {
		String text = sResultStatus.get(resultStatus);
		if (text != null) {
			return text;
		}
		// Example: status "5000" with an empty memo returns "5000". With no status part at all,
		// both values stay "" and the result is "".
		return memo.equals("") ? resultStatus : memo;
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		if (!content.startsWith(prefix)) {
			return "";
		}
		// lastIndexOf keeps any inner braces in the value, so "memo={a}b}" yields "a}b". A part
		// with no closing brace yields "".
		int end = content.lastIndexOf("}");
		return end < prefix.length() ? "" : content.substring(prefix.length(), end);
	}
}
