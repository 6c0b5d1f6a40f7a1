/*
 * Stand-in for WeChat's open SDK pay entry (WXAPIFactory.createWXAPI + IWXAPI.sendReq, and the
 * answer that WeChat sends back to the app's handler). Billing stays in force: a well-formed pay
 * request for the registered app id is answered unpaid - ERR_USER_CANCEL - posted to the main
 * looper as WeChat's return to the app, unless a test's own call sets another answer with
 * answerForTests. A request that is not well-formed is not sent (sendReq false).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {
	private static volatile int answer = BaseResp.ErrCode.ERR_USER_CANCEL;
	private final String appId;
	private final Handler main = new Handler(Looper.getMainLooper());

	public IWXAPI(Context context, String appId) {
		this.appId = appId;
	}

	/** Tests only: the errCode the next payments answer. */
	public static void answerForTests(int errCode) {
		answer = errCode;
	}

	public boolean sendReq(final PayReq req, final IWXAPIEventHandler handler) {
		if (!req.checkArgs() || !req.appId.equals(appId)) {
			return false;
		}
		final BaseResp resp = new BaseResp();
		resp.errCode = answer;
		resp.errStr = resp.errCode == BaseResp.ErrCode.ERR_OK ? "" : "支付未完成";
		resp.extData = req.extData;
		main.post(new Runnable() {
			@Override
			public void run() {
				handler.onResp(resp);
			}
		});
		return true;
	}
}
