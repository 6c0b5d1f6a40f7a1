/*
 * Stand-in shop server (see ShopServer): the actions of the cart, checkout and paying an order.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CartActions {
    private final ShopServer server;

    CartActions(ShopServer server) {
        this.server = server;
        server.load("cart-data.json");
        server.on("editcart", this::editCart);
        server.on("getCartInfo", this::cartInfo);
        server.on("get_distribution", p -> deliveryWays());
        server.on("math_shipping_fee", this::shippingFee);
        server.on("settlement", this::settle);
    }

    /** The delivery ways: id (logistics_id) and dis_name. */
    private Object deliveryWays() {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list("distributions")) {
            JsonObject way = new JsonObject();
            way.addProperty("id", e.getAsJsonObject().get("id").getAsString());
            way.addProperty("dis_name", e.getAsJsonObject().get("dis_name").getAsString());
            out.add(way);
        }
        return out;
    }

    /**
     * The delivery fee of moeny_and_mark ("money,sqb_mark" of each community, joined with "|")
     * by way logistics_id: the way's fee for each community whose goods cost less than free_over.
     */
    private Object shippingFee(Map<String, String> p) throws ShopServer.Refused {
        JsonObject way = server.find("distributions", "id", p.getOrDefault("logistics_id", ""));
        if (way == null) {
            throw new ShopServer.Refused("请选择配送方式");
        }
        double fee = 0;
        for (String part : p.getOrDefault("moeny_and_mark", "").split("\\|")) {
            try {
                fee += part.isEmpty() ? 0 : fee(way, Double.parseDouble(part.split(",")[0]));
            } catch (NumberFormatException e) {
                throw new ShopServer.Refused("金额有误");
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("shipping_fee", money(fee));
        return out;
    }

    private static double fee(JsonObject way, double goodsAmount) {
        return goodsAmount < way.get("free_over").getAsDouble() ? way.get("fee").getAsDouble() : 0;
    }

    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    /**
     * Turns the user's cart lines cart_ids ("-"-joined) into orders, one for each shop, to the
     * address address_id, paid by payment_id and delivered by logistics_id; the lines leave the
     * cart. Prices are the vip price for a member (rank other than "0"). Goods taken off sale
     * since they went in the cart are refused. The delivery fee is math_shipping_fee's, per
     * community: each community's fee goes on the first of its orders.
     */
    private Object settle(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.user(p);
        String uid = user.get("uid").getAsString();
        JsonObject address = server.find("addresses", "address_id", p.getOrDefault("address_id", ""));
        if (address == null || !address.get("uid").getAsString().equals(uid)) {
            throw new ShopServer.Refused("请选择收货地址");
        }
        JsonObject way = server.find("distributions", "id", p.getOrDefault("logistics_id", ""));
        if (way == null) {
            throw new ShopServer.Refused("请选择配送方式");
        }
        JsonObject pay = server.find("payments", "pay_id", p.getOrDefault("payment_id", ""));
        if (pay == null) {
            throw new ShopServer.Refused("请选择支付方式");
        }
        List<String> ids = Arrays.asList(p.getOrDefault("cart_ids", "").split("-"));
        Map<String, JsonObject> byShop = new java.util.LinkedHashMap<>();
        Map<String, Double> byCommunity = new java.util.LinkedHashMap<>();
        Map<String, JsonObject> feeOrder = new java.util.HashMap<>();
        String price = "0".equals(user.get("rank").getAsString()) ? "shop_price" : "vip_price";
        for (JsonObject line : lines(uid)) {
            if (!ids.contains(line.get("cart_id").getAsString())) {
                continue;
            }
            JsonObject goods = server.find("goods", "goods_id", line.get("goods_id").getAsString());
            if (!"1".equals(goods.get("is_on_sale").getAsString())) {
                throw new ShopServer.Refused(goods.get("goods_name").getAsString() + "已下架");
            }
            JsonObject order = byShop.computeIfAbsent(goods.get("company").getAsString(),
                    shop -> newOrder(user, shop, address, way, pay, byShop.size()));
            JsonObject item = new JsonObject();
            for (String f : new String[] {"goods_id", "goods_name", "sqb_mark", "goods_thumb"}) {
                item.addProperty(f, goods.get(f).getAsString());
            }
            item.addProperty("goods_number", line.get("goods_number").getAsString());
            item.addProperty("shop_price", goods.get(price).getAsString());
            order.getAsJsonArray("goods").add(item);
            double amount = goods.get(price).getAsDouble() * line.get("goods_number").getAsInt();
            order.addProperty("goods_amount", money(order.get("goods_amount").getAsDouble() + amount));
            byCommunity.merge(goods.get("sqb_mark").getAsString(), amount, Double::sum);
            feeOrder.putIfAbsent(goods.get("sqb_mark").getAsString(), order);
        }
        if (byShop.isEmpty()) {
            throw new ShopServer.Refused("没有选中任何商品");
        }
        // Each community's amount to the cent, as OrderSettlementActivity sends it to math_shipping_fee.
        for (Map.Entry<String, Double> community : byCommunity.entrySet()) {
            JsonObject order = feeOrder.get(community.getKey());
            order.addProperty("shipping_fee", money(order.get("shipping_fee").getAsDouble()
                    + fee(way, Double.parseDouble(money(community.getValue())))));
        }
        JsonArray sns = new JsonArray();
        for (JsonObject order : byShop.values()) {
            order.addProperty("order_amount", money(order.get("goods_amount").getAsDouble()
                    + order.get("shipping_fee").getAsDouble()));
            server.list("orders").add(order);
            sns.add(order.get("order_sn").getAsString());
        }
        JsonArray carts = server.list("carts");
        for (int i = carts.size() - 1; i >= 0; i--) {
            JsonObject line = carts.get(i).getAsJsonObject();
            if (line.get("uid").getAsString().equals(uid) && ids.contains(line.get("cart_id").getAsString())) {
                carts.remove(i);
            }
        }
        JsonObject out = new JsonObject();
        out.add("order_sn", sns);
        return new ShopServer.Answer("订单提交成功", out);
    }

    /** A new order of the shop; pending is how many orders of the same checkout come before it. */
    private JsonObject newOrder(JsonObject user, String shop, JsonObject address, JsonObject way, JsonObject pay, int pending) {
        long id = 0;
        for (JsonElement e : server.list("orders")) {
            id = Math.max(id, e.getAsJsonObject().get("order_id").getAsLong());
        }
        id += 1 + pending;
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(id));
        order.addProperty("order_sn", String.format("2016%08d", id));
        order.addProperty("uid", user.get("uid").getAsString());
        order.addProperty("company", shop);
        order.add("goods", new JsonArray());
        order.addProperty("goods_amount", "0.00");
        order.addProperty("shipping_fee", "0.00");
        order.addProperty("pay_id", pay.get("pay_id").getAsString());
        order.addProperty("pay_name", pay.get("pay_name").getAsString());
        order.addProperty("order_status", "0");
        order.addProperty("pay_status", "0");
        order.addProperty("shipping_status", "0");
        order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("address_id", address.get("address_id").getAsString());
        for (String f : new String[] {"consignee", "mobile", "address"}) {
            order.addProperty(f, address.has(f) ? address.get(f).getAsString() : "");
        }
        order.addProperty("logistics_id", way.get("id").getAsString());
        order.addProperty("d_code", String.format("%06d", id * 7919 % 1000000));
        order.addProperty("shop_comment", "0");
        order.addProperty("comment_action", "");
        return order;
    }

    /**
     * action "edit" sets the quantity of goods_id in the user's cart (a new line when it isn't
     * there yet); "delete" removes the lines whose ids cart_id joins with "-". The screens read
     * data true plus msg ("删除成功", "该商品已下架", else an add), or another data with msg.
     */
    private Object editCart(Map<String, String> p) throws ShopServer.Refused {
        String uid = server.user(p).get("uid").getAsString();
        JsonArray carts = server.list("carts");
        if ("delete".equals(p.get("action"))) {
            List<String> ids = Arrays.asList(p.getOrDefault("cart_id", "").split("-"));
            int before = carts.size();
            for (int i = carts.size() - 1; i >= 0; i--) {
                JsonObject line = carts.get(i).getAsJsonObject();
                if (line.get("uid").getAsString().equals(uid) && ids.contains(line.get("cart_id").getAsString())) {
                    carts.remove(i);
                }
            }
            return soft(carts.size() < before, carts.size() < before ? "删除成功" : "购物车中没有该商品");
        }
        if (!"edit".equals(p.get("action"))) {
            throw new ShopServer.Refused("未知操作");
        }
        JsonObject goods = server.find("goods", "goods_id", p.getOrDefault("goods_id", ""));
        if (goods == null) {
            throw new ShopServer.Refused("商品不存在");
        }
        if (!"1".equals(goods.get("is_on_sale").getAsString())) {
            return soft(true, "该商品已下架");
        }
        int number;
        try {
            number = Integer.parseInt(p.getOrDefault("goods_number", ""));
        } catch (NumberFormatException e) {
            throw new ShopServer.Refused("商品数量有误");
        }
        if (number < 1) {
            return soft(false, "商品数量不能少于1件");
        }
        if (number > goods.get("goods_number").getAsInt()) {
            return soft(false, "库存不足");
        }
        JsonObject line = line(uid, goods.get("goods_id").getAsString());
        if (line == null) {
            line = new JsonObject();
            line.addProperty("cart_id", nextCartId());
            line.addProperty("uid", uid);
            line.addProperty("goods_id", goods.get("goods_id").getAsString());
            line.addProperty("sqb_mark", goods.get("sqb_mark").getAsString());
            carts.add(line);
        }
        line.addProperty("goods_number", String.valueOf(number));
        return soft(true, "加入购物车成功");
    }

    /** A success answer whose msg tells the screen what happened: data true, or false for "not done". */
    private static Object soft(boolean done, String msg) {
        return new ShopServer.Answer(msg, done);
    }

    /**
     * The user's cart grouped by community (the goods' sqb_mark): each group has sqbname, count_num
     * and its lines as child {cart_id, goods_id: {the goods}, number, extension}; [] when empty.
     */
    private Object cartInfo(Map<String, String> p) throws ShopServer.Refused {
        String uid = server.user(p).get("uid").getAsString();
        JsonObject groups = new JsonObject();
        for (JsonObject line : lines(uid)) {
            JsonObject goods = server.find("goods", "goods_id", line.get("goods_id").getAsString());
            String mark = line.get("sqb_mark").getAsString();
            if (!groups.has(mark)) {
                JsonObject group = new JsonObject();
                JsonObject circle = server.find("circles", "sqb_mark", mark);
                group.addProperty("sqbname", circle == null ? mark : circle.get("name").getAsString());
                group.addProperty("count_num", "0");
                group.add("child", new JsonArray());
                groups.add(mark, group);
            }
            JsonObject group = groups.getAsJsonObject(mark);
            JsonObject g = goods.deepCopy();
            g.addProperty("goods_thumb", server.file(goods.get("goods_thumb").getAsString()));
            if (!g.has("is_delete")) {
                g.addProperty("is_delete", "0");
            }
            JsonObject child = new JsonObject();
            child.addProperty("cart_id", line.get("cart_id").getAsString());
            child.add("goods_id", g);
            child.addProperty("number", line.get("goods_number").getAsString());
            child.addProperty("extension", "");
            group.getAsJsonArray("child").add(child);
            group.addProperty("count_num", String.valueOf(group.get("count_num").getAsInt() + line.get("goods_number").getAsInt()));
        }
        return groups.size() == 0 ? new JsonArray() : groups;
    }

    /** The user's cart lines, oldest first. */
    List<JsonObject> lines(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("carts")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject line(String uid, String goodsId) {
        for (JsonObject line : lines(uid)) {
            if (line.get("goods_id").getAsString().equals(goodsId)) {
                return line;
            }
        }
        return null;
    }

    private String nextCartId() {
        long max = 0;
        for (JsonElement e : server.list("carts")) {
            max = Math.max(max, e.getAsJsonObject().get("cart_id").getAsLong());
        }
        return String.valueOf(max + 1);
    }
}
