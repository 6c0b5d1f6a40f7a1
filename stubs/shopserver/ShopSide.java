/*
 * Stand-in for the shop's own side of an order, which no screen of the app reaches (its staff
 * ship the goods): tests move an order on as the shop would.
 */
package shopserver;

import java.io.IOException;

import com.google.gson.JsonObject;

public final class ShopSide {

    private ShopSide() {
    }

    /** The shop ships the open, unshipped order order_sn; false when that isn't allowed. */
    public static boolean ship(String orderSn) throws IOException {
        ShopServer server = ShopServer.shared();
        synchronized (server) {
            JsonObject order = server.find("orders", "order_sn", orderSn);
            if (order == null || !order.get("order_status").getAsString().equals("0")
                    || !order.get("shipping_status").getAsString().equals("0")) {
                return false;
            }
            order.addProperty("shipping_status", "1");
            return true;
        }
    }
}
