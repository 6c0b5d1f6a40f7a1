/*
 * Runs SQBProvider's AllCity request against the ShopServer that Shop.fresh() returns, and gets
 * the listener's answer through Shop.call. One test reads the city data grouped by first letter;
 * the other sets the server's down flag and expects a null answer.
 */
package com.sq.sqb.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;
import com.sq.sqb.net_model.SQBResponse;

import shopserver.ShopServer;

@RunWith(ShopTestRunner.class)
public class SQBProviderTest {

    @Test
    public void allCityAnswersTheCitiesOfTheDataFile() throws Exception {
        Shop.fresh();
        SQBResponse response = Shop.call(l -> SQBProvider.getInst().AllCity(l));

        assertEquals("1000", response.getCode());
        // getData() is turned into text and parsed again, giving an object keyed by letter whose
        // values are arrays of cities.
        JSONObject byLetter = new JSONObject(response.getData().toString());
        JSONArray b = byLetter.getJSONArray("B");
        assertEquals("北京市", b.getJSONObject(0).getString("name"));
        // The first city under S must carry a child array of exactly two entries.
        assertEquals(2, byLetter.getJSONArray("S").getJSONObject(0).getJSONArray("child").length());
    }

    @Test
    public void aServerThatIsDownGivesTheListenerNull() throws Exception {
        ShopServer server = Shop.fresh();
        server.down = true;
        try {
            assertNull(Shop.call(l -> SQBProvider.getInst().AllCity(l)));
        } finally {
            server.down = false;
        }
    }
}
