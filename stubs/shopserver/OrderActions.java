/*
 * Stand-in shop server (see ShopServer): the actions of order management and its actions.
 */
package shopserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An order (data's orders, made by settlement) moves: order_status "0" open, "2" cancelled,
 * "4" refund asked; shipping_status "0" not shipped, "1" shipped, "2" received; pay_status "1"
 * paid; comment_action "finish" once commented; shop_comment the shop's rating ("0" none yet).
 */
class OrderActions {
    private final ShopServer server;

    OrderActions(ShopServer server) {
        this.server = server;
        server.on("getorder", this::orders);
        server.on("updateStatus", this::updateStatus);
        server.on("delorder", this::delete);
        server.on("shopajax", this::rateShop);
        server.on("order_reject_apply", this::refundForm);
        server.on("do_order_reject", this::refund);
        server.on("settlementCenter", this::details);
        server.on("setCmoment", this::commentForm);
        server.on("pingjia", this::comment);
    }

    private static String f(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private JsonObject order(String field, String value) throws ShopServer.Refused {
        JsonObject order = server.find("orders", field, value == null ? "" : value);
        if (order == null) {
            throw new ShopServer.Refused("订单不存在");
        }
        return order;
    }

    /** The order order_id of the user the request's uid names; another user's order is refused. */
    private JsonObject usersOrder(Map<String, String> p) throws ShopServer.Refused {
        String uid = f(server.user(p), "uid");
        JsonObject o = order("order_id", p.get("order_id"));
        if (!f(o, "uid").equals(uid)) {
            throw new ShopServer.Refused("订单不存在");
        }
        return o;
    }

    private boolean open(JsonObject o) {
        return f(o, "order_status").equals("0");
    }

    private boolean received(JsonObject o) {
        return open(o) && f(o, "shipping_status").equals("2");
    }

    /** A refund can be asked for a paid or received order that is still open. */
    private boolean refundable(JsonObject o) {
        return open(o) && (f(o, "pay_status").equals("1") || f(o, "shipping_status").equals("2"));
    }

    private boolean commentable(JsonObject o) {
        return received(o) && !f(o, "comment_action").equals("finish");
    }

    /**
     * The actions the list offers, "~"-joined (a second one first): cancel an unshipped unpaid
     * order, confirm a shipped one, comment and refund a received one, delete a closed one.
     */
    private String icon(JsonObject o) {
        if (f(o, "order_status").equals("2")) {
            return "删除订单";
        }
        if (f(o, "order_status").equals("4")) {
            return "退货审核";
        }
        if (f(o, "shipping_status").equals("2")) {
            return commentable(o) ? "评价~退货申请" : "删除订单";
        }
        if (f(o, "shipping_status").equals("1")) {
            return "确认收货";
        }
        return f(o, "pay_status").equals("1") ? "退货申请" : "取消订单";
    }

    private String shopName(JsonObject o) {
        JsonObject shop = server.find("shops", "id", f(o, "company"));
        return shop == null ? "" : f(shop, "company_name");
    }

    /** The order's goods as the detail, refund and comment screens read them. */
    private JsonArray goods(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            JsonObject thumb = new JsonObject();
            thumb.addProperty("thumbfilename", server.file(f(g, "goods_thumb")));
            g.add("goods_thumb", thumb);
            out.add(g);
        }
        return out;
    }

    /**
     * The user's orders, newest first: received ones under "lists" (with the comment state),
     * the others under "list" (with add_time).
     */
    private Object orders(Map<String, String> p) throws ShopServer.Refused {
        String uid = f(server.user(p), "uid");
        JsonArray list = new JsonArray();
        JsonArray lists = new JsonArray();
        JsonArray all = server.list("orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (!f(o, "uid").equals(uid)) {
                continue;
            }
            boolean done = received(o);
            JsonObject row = new JsonObject();
            for (String field : new String[] {"order_id", "order_sn", "order_amount", "pay_id", "pay_status",
                    "shipping_status", "d_code", "add_time"}) {
                row.addProperty(field, f(o, field));
            }
            row.addProperty("company_name", shopName(o));
            row.addProperty("icon", icon(o));
            JsonArray goods = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                JsonObject extend = new JsonObject();
                extend.addProperty("thumbfilename", server.file(f(g, "goods_thumb")));
                extend.addProperty("sqb_mark", f(g, "sqb_mark"));
                g.add("extend", extend);
                goods.add(g);
            }
            row.add("goods", goods);
            if (done) {
                row.addProperty("shop_comment", f(o, "shop_comment"));
                row.addProperty("comment_action", f(o, "comment_action"));
                row.addProperty("logistics_id", f(o, "logistics_id"));
                lists.add(row);
            } else {
                list.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("lists", lists);
        return out;
    }

    /** act "remove" cancels an open, unshipped, unpaid order; "makesure" confirms a shipped one. */
    private Object updateStatus(Map<String, String> p) throws ShopServer.Refused {
        JsonObject o = order("order_sn", p.get("order_sn"));
        if ("remove".equals(p.get("act"))) {
            if (!open(o) || !f(o, "shipping_status").equals("0") || !f(o, "pay_status").equals("0")) {
                throw new ShopServer.Refused("该订单不能取消");
            }
            o.addProperty("order_status", "2");
            return new ShopServer.Answer("订单已取消", true);
        }
        if ("makesure".equals(p.get("act"))) {
            if (!open(o) || !f(o, "shipping_status").equals("1")) {
                throw new ShopServer.Refused("该订单还不能确认收货");
            }
            o.addProperty("shipping_status", "2");
            return new ShopServer.Answer("已确认收货", true);
        }
        throw new ShopServer.Refused("未知操作");
    }

    /** Deletes a cancelled order or a received one that has been commented. */
    private Object delete(Map<String, String> p) throws ShopServer.Refused {
        JsonObject o = order("order_sn", p.get("order_sn"));
        if (!f(o, "order_status").equals("2") && !(received(o) && !commentable(o))) {
            throw new ShopServer.Refused("该订单不能删除");
        }
        server.list("orders").remove(o);
        return new ShopServer.Answer("订单已删除", true);
    }

    /** Rates the shop of a received order once (nums, the stars). */
    private Object rateShop(Map<String, String> p) throws ShopServer.Refused {
        JsonObject o = usersOrder(p);
        if (!received(o) || !f(o, "shop_comment").equals("0")) {
            throw new ShopServer.Refused("该订单不能评价商家");
        }
        try {
            if (Float.parseFloat(p.getOrDefault("nums", "")) <= 0) {
                throw new ShopServer.Refused("请选择评分");
            }
        } catch (NumberFormatException e) {
            throw new ShopServer.Refused("请选择评分");
        }
        o.addProperty("shop_comment", p.get("nums"));
        return new ShopServer.Answer("评价成功", true);
    }

    /** The refund form of a refundable order: its amounts and goods. */
    private Object refundForm(Map<String, String> p) throws ShopServer.Refused {
        JsonObject o = order("order_id", p.get("order_id"));
        if (!refundable(o)) {
            throw new ShopServer.Refused("该订单不能申请退货");
        }
        JsonObject row = new JsonObject();
        row.addProperty("order_id", f(o, "order_id"));
        row.addProperty("company", shopName(o));
        for (String field : new String[] {"goods_amount", "order_amount", "shipping_fee"}) {
            row.addProperty(field, f(o, field));
        }
        row.addProperty("integration_fee", "0.00");
        row.addProperty("coupon_fee", "0.00");
        row.addProperty("balance_pay", "0.00");
        row.add("shop_order_goods", goods(o));
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject out = new JsonObject();
        out.add("order", rows);
        return out;
    }

    /** Asks a refund of a refundable order with the reason content, which must not be empty. */
    private Object refund(Map<String, String> p) throws ShopServer.Refused {
        JsonObject o = order("order_id", p.get("order_id"));
        if (!refundable(o)) {
            throw new ShopServer.Refused("该订单不能申请退货");
        }
        if (p.getOrDefault("content", "").trim().isEmpty()) {
            throw new ShopServer.Refused("请填写退货理由");
        }
        o.addProperty("order_status", "4");
        o.addProperty("reject_info", p.get("content"));
        return new ShopServer.Answer("退货申请已提交", true);
    }

    /** The details of the user's order, as SearchOrderDetailsActivity shows them. */
    private Object details(Map<String, String> p) throws ShopServer.Refused {
        JsonObject o = usersOrder(p);
        JsonObject row = new JsonObject();
        for (String field : new String[] {"order_id", "uid", "consignee", "address", "mobile", "pay_name", "goods_amount",
                "add_time", "shipping_fee", "d_code", "order_sn", "pay_status"}) {
            row.addProperty(field, f(o, field));
        }
        JsonObject way = server.find("distributions", "id", f(o, "logistics_id"));
        JsonArray ways = new JsonArray();
        ways.add(way == null ? new JsonObject() : way);
        row.add("logistics_id", ways);
        JsonObject shop = new JsonObject();
        shop.addProperty("realname", shopName(o));
        JsonArray shops = new JsonArray();
        shops.add(shop);
        row.add("company", shops);
        row.add("shop_order_goods", goods(o));
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject out = new JsonObject();
        out.add("order", rows);
        out.addProperty("total", f(o, "order_amount"));
        // No refund asked reads as "null", as the server's JSON null reads through getString.
        out.addProperty("reject_info", o.has("reject_info") ? f(o, "reject_info") : "null");
        out.addProperty("_coupon_fee", "0.00");
        out.addProperty("_balance_fee", "0.00");
        out.addProperty("_integration_fee", "0.00");
        out.addProperty("_pay", f(o, "pay_status").equals("1") ? "0.00" : f(o, "order_amount"));
        out.addProperty("have_comment", f(o, "comment_action").equals("finish") ? "1" : "0");
        return out;
    }

    /** The comment form of a received order not commented yet. */
    private Object commentForm(Map<String, String> p) throws ShopServer.Refused {
        JsonObject o = order("order_id", p.get("order_id"));
        if (!commentable(o)) {
            throw new ShopServer.Refused("该订单不能评价");
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("realname", shopName(o));
        JsonObject row = new JsonObject();
        row.add("company", shop);
        row.add("shop_order_goods", goods(o));
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject out = new JsonObject();
        out.addProperty("order_id", f(o, "order_id"));
        out.addProperty("add_or_append", "add");
        out.addProperty("is_service", p.getOrDefault("is_service", "0"));
        out.add("order", rows);
        return out;
    }

    /**
     * Comments a commentable order: stars start1 (more than 0) and text textarea1 (not empty). The
     * comment is kept with the order and in data's comments, which goods_views rates goods by.
     */
    private Object comment(Map<String, String> p) throws ShopServer.Refused {
        JsonObject o = usersOrder(p);
        if (!commentable(o)) {
            throw new ShopServer.Refused("该订单不能评价");
        }
        float stars;
        try {
            stars = Float.parseFloat(p.getOrDefault("start1", ""));
        } catch (NumberFormatException e) {
            stars = 0;
        }
        if (stars <= 0) {
            throw new ShopServer.Refused("请选择评分");
        }
        if (p.getOrDefault("textarea1", "").trim().isEmpty()) {
            throw new ShopServer.Refused("请填写评价内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("goods_id", p.get("goods_id1"));
        comment.addProperty("stars", p.get("start1"));
        comment.addProperty("content", p.get("textarea1"));
        o.add("comment", comment);
        server.list("comments").add(comment);
        o.addProperty("comment_action", "finish");
        return new ShopServer.Answer("评价成功", true);
    }
}
