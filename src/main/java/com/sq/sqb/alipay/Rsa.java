/*
 * Signs an order string for Alipay with an RSA private key. The key text is Base64-decoded as
 * PKCS8, the content's UTF-8 bytes are signed with SHA1withRSA, and the signature comes back as
 * Base64. Any failure, including a bad key, is logged and yields "".
 */
package com.sq.sqb.alipay;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单RSA签名（SHA1withRSA，私钥为PKCS8 Base64）
 */
public class Rsa {
	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/**
	 * 签名；私钥无效时返回空串（订单无签名，支付不会成功）
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP leaves out the line breaks that DEFAULT would insert every 76 characters.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e("Rsa", "sign failed: " + e);
			return "";
		}
	}
}
