/*
 * Builds a WeChat Pay request for one order and handles the answer WeChat sends back. The
 * constructor keeps the order's title, body, amount and order number. SendWxReQ fills a PayReq,
 * signs it and sends it through msgApi with this object as its event handler. onResp then records
 * in CommonStatic.Pay_wx whether the payment succeeded and shows a toast with the outcome.
 */
package com.sq.sqb.wxapi;

import android.content.Context;

import com.sq.sqb.R;
import com.sq.sqb.util.SignMD5HttpUtils;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.math.BigDecimal;
import java.util.Random;

/**
 * 微信支付：由订单生成支付请求交给微信，显示微信返回的支付结果
 */
public class PayActivity implements IWXAPIEventHandler {
	private Context mContext;
	private String title;
	private String body;
	private String total;
	private String order_sn;
	private IWXAPI msgApi;

	public PayActivity(Context context, String title, String body, String total, String order_sn) {
		this.mContext = context;
		this.title = title;
		this.body = body;
		this.total = total;
		this.order_sn = order_sn;
		msgApi = new IWXAPI(context, Constants.APP_ID);
	}

	/**
	 * 发送支付请求
	 */
	public void SendWxReQ() {
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		// 预支付交易单由订单号标识
		req.prepayId = order_sn;
		req.packageValue = "Sign=WXPay";
		// A fresh nonce on each send: the MD5 of a random number from 0 to 9999.
		req.nonceStr = SignMD5HttpUtils.md5(String.valueOf(new Random().nextInt(10000)));
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// total is taken in yuan, and moving the point two places gives fen, e.g. "12.5" becomes
		// 1250. A total that is not a number makes BigDecimal throw.
		req.extData = "body=" + title + body + "&total_fee=" + new BigDecimal(total).movePointRight(2).intValue();
		// The signed string lists the fields by key in alphabetical order with the key appended,
		// and the MD5 is upper-cased.
		req.sign = SignMD5HttpUtils.md5("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package="
				+ req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId
				+ "&timestamp=" + req.timeStamp + "&key=" + Constants.API_KEY).toUpperCase();
		// A false return means the request did not go out, and a toast says so.
		if (!msgApi.sendReq(req, this)) {
			ToastUtil.showToastAndCancel(mContext, R.string.get_prepayid_fail);
		}
	}

	/**
	 * 微信返回的支付结果
	 */
	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK sets the flag; a cancel or a failure clears it.
		CommonStatic.Pay_wx = resp.errCode == BaseResp.ErrCode.ERR_OK;
		String result;
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			result = "支付成功";
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			result = "用户取消支付";
		} else {
			result = "支付失败";
		}
		ToastUtil.showToastAndCancel(mContext, mContext.getString(R.string.pay_result_callback_msg, result));
	}
}
