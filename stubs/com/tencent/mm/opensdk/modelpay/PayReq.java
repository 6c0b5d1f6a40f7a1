/* Stand-in for WeChat's open SDK PayReq (the pay request an app hands to WeChat). */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
	public String extData;

	/** Whether every field WeChat needs is there. */
	public boolean checkArgs() {
		for (String s : new String[] { appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign }) {
			if (s == null || s.length() == 0) {
				return false;
			}
		}
		return true;
	}
}
