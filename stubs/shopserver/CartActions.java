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
        server.on("editcart", this::editCart);
        server.on("getCartInfo", this::cartInfo);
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
        return new ShopServer.Said(msg, done);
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
