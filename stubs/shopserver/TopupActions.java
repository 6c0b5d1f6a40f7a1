/*
 * Stand-in shop server (see ShopServer): the actions of phone and data top-up.
 * A number's place and carrier come from its first three digits (topup_segments in home-data.json);
 * the amounts on offer are topup_bill (face value and price in yuan) and topup_flow (megabytes and
 * price in fen). beforeBillRecharge / beforeFlowRecharge record an unpaid top-up order in "topups".
 */
package shopserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class TopupActions {
    private final ShopServer server;

    TopupActions(ShopServer server) {
        this.server = server;
        server.on("getBillAddressAndList", p -> offer(p, "topup_bill"));
        server.on("getFlowAddressAndList", p -> offer(p, "topup_flow"));
        server.on("beforeBillRecharge", p -> order(p, "bill", "money", "topup_bill", "money", "paymoney", p.get("paymoney")));
        server.on("beforeFlowRecharge", p -> order(p, "flow", "flow", "topup_flow", "flow", "money", p.get("money")));
    }

    /** The place of an 11-digit mobile number; refused otherwise. */
    private String address(String phone) throws ShopServer.Refused {
        if (phone != null && phone.matches("1\\d{10}")) {
            JsonObject seg = server.find("topup_segments", "prefix", phone.substring(0, 3));
            if (seg != null) {
                return seg.get("address").getAsString();
            }
        }
        throw new ShopServer.Refused("请输入正确的手机号码");
    }

    private Object offer(Map<String, String> p, String list) throws ShopServer.Refused {
        JsonObject out = new JsonObject();
        out.addProperty("address", address(p.get("phone")));
        out.add("list", server.list(list).deepCopy());
        return out;
    }

    /**
     * Checks the number, that the amount is on offer at the price sent and the pay way, then records
     * the order; answers its id and order_sn. Pay ways as on orders: "2" Alipay, "3" WeChat pay.
     */
    private Object order(Map<String, String> p, String kind, String amountField, String list, String offerAmount,
            String offerPrice, String price) throws ShopServer.Refused {
        String place = address(p.get("phone"));
        JsonObject offer = null;
        for (JsonElement e : server.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(offerAmount).getAsString().equals(p.get(amountField))) {
                offer = o;
            }
        }
        if (offer == null || !offer.get(offerPrice).getAsString().equals(price)) {
            throw new ShopServer.Refused("请选择充值金额");
        }
        String payid = p.getOrDefault("payid", "");
        if (!payid.equals("2") && !payid.equals("3")) {
            throw new ShopServer.Refused("请选择支付方式");
        }
        JsonArray topups = server.list("topups");
        String id = server.nextId("topups");
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("order_sn", "CZ" + (System.currentTimeMillis() / 1000) + id);
        t.addProperty("kind", kind);
        t.addProperty("phone", p.get("phone"));
        t.addProperty("address", place);
        t.addProperty("amount", p.get(amountField));
        t.addProperty("paymoney", price);
        t.addProperty("payid", payid);
        t.addProperty("pay_status", "0");
        topups.add(t);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("order_sn", t.get("order_sn").getAsString());
        out.addProperty("paymoney", price);
        return out;
    }
}
