/*
 * Checks that commonAppend sends a body the gateway accepts and records as its latest entry, and
 * that send refuses a packet whose signature does not match or whose length prefix is off by one,
 * with the accepted list no longer afterwards.
 */
package com.sq.sqb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.sq.sqb.ShopTestRunner;

import topupgateway.TopupGateway;

/** commonAppend's signed, length-prefixed packet through the gateway stand-in. */
@RunWith(ShopTestRunner.class)
public class TopupGatewayTest {

    @Test
    public void signedPacketIsAcceptedAndBadOnesRefused() throws Exception {
        TopupGateway gateway = TopupGateway.shared();
        SocketChargg_007_kakm charge = new SocketChargg_007_kakm();
        String body = "{\"ChgMobile\":\"13800000000\",\"Amount\":\"50000\",\"ChgerName\":\"王明\"}";

        assertEquals("0000受理成功", charge.commonAppend(body));
        List<String> accepted = gateway.accepted();
        assertEquals(body, accepted.get(accepted.size() - 1));

        // The tail after ~ is 32 hex digits that do not sign this body, so the gateway must answer
        // with its signature error.
        String forged = body + "~0123456789abcdef0123456789abcdef";
        // %05d writes the packet length as five zero-padded digits, so a length of 93 would give
        // the prefix 00093.
        assertEquals("1001签名错误", charge.send(String.format("%05d", forged.length()) + forged));
        // One less than the packet's true length, which the gateway answers with its length error.
        assertEquals("1002报文长度错误", charge.send(String.format("%05d", forged.length() - 1) + forged));
        assertTrue(gateway.accepted().size() == accepted.size());
    }
}
