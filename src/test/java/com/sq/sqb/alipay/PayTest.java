package com.sq.sqb.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alipay.android.app.sdk.AliPay;
import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.wxapi.PayActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/** Both pay ways as SearchOrderDetailsActivity runs them: unpaid unless the service says paid. */
@RunWith(ShopTestRunner.class)
public class PayTest {

    @After
    public void unpaidAgain() {
        AliPay.answerForTests(null);
        IWXAPI.answerForTests(-2);
    }

    @Test
    public void alipayWithPlaceholderKeyEndsUnpaid() throws Exception {
        PaySend psend = new PaySend(CommonStatic.Titles_Pay, "原味薯片,", "11.00", "SN1001");
        String info = psend.getNewOrderInfo();
        assertTrue(info.contains("out_trade_no=\"SN1001\"") && info.contains("total_fee=\"11.00\""));
        String sign = Rsa.sign(info, "YOUR_RSA_PRIVATE_KEY");
        assertEquals("", sign);

        String order = info + "&sign=\"" + sign + "\"&" + psend.getSignType();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] answer = new String[1];
        Thread payThread = new Thread(() -> answer[0] = new AliPay(activity, new Handler(Looper.getMainLooper())).pay(order));
        payThread.start();
        payThread.join();
        assertEquals("用户中途取消支付", new Result(answer[0]).getResult());

        AliPay.answerForTests("9000");
        assertEquals("支付成功", new Result(new AliPay(activity, null).pay(order)).getResult());
    }

    @Test
    public void rsaSignsWithARealKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        String content = new PaySend("t", "b", "1.00", "SN1").getNewOrderInfo();
        String sign = Rsa.sign(content, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));
        Signature verify = Signature.getInstance("SHA1WithRSA");
        verify.initVerify(pair.getPublic());
        verify.update(content.getBytes("UTF-8"));
        assertTrue(verify.verify(Base64.decode(sign, Base64.DEFAULT)));
    }

    @Test
    public void wechatPayShowsUnpaid() {
        new PayActivity(RuntimeEnvironment.getApplication(), CommonStatic.Titles_Pay, "", "11.00", "SN1001").SendWxReQ();
        Shop.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("微信支付结果：用户取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(CommonStatic.Pay_wx);
    }
}
