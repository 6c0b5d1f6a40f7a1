/*
 * Stand-in shop server (see ShopServer): the actions of login, register and the mine tab's screens (profile, addresses, favourites, balance, points, feedback).
 */
package shopserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AccountActions {
    private final ShopServer server;
    private final Random random = new Random();

    AccountActions(ShopServer server) {
        this.server = server;
        server.load("account-data.json");
        server.on("u_login", this::login);
        server.on("phone_validate", this::phoneValidate);
        server.on("register", this::register);
        server.on("member_index", this::memberIndex);
        server.on("perfect_data", this::perfectData);
        server.on("control_address", this::addresses);
        server.on("set_default_address", this::setDefaultAddress);
        server.on("update_address_status", this::deleteAddress);
        server.on("save_address", this::saveAddress);
        server.on("my_collect", this::favourites);
        server.on("my_account", p -> records(p, "balance_logs"));
        server.on("my_integral", p -> records(p, "integral_logs"));
        server.on("feedback", this::feedback);
    }

    /** username is the mobile, password its MD5 hex as the login screen hashes it. */
    private Object login(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.find("users", "mobile", p.getOrDefault("username", ""));
        if (user == null) {
            throw new ShopServer.Refused("该手机号尚未注册");
        }
        if (!user.get("password").getAsString().equalsIgnoreCase(p.getOrDefault("password", ""))) {
            throw new ShopServer.Refused("密码错误");
        }
        JsonObject out = new JsonObject();
        out.add("uid", user.get("uid"));
        return out;
    }

    /** Sends a new six-digit code to a phone that has no account yet. */
    private Object phoneValidate(Map<String, String> p) throws ShopServer.Refused {
        String phone = p.getOrDefault("phone", "");
        if (server.find("users", "mobile", phone) != null) {
            throw new ShopServer.Refused("该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject sent = server.find("phone_codes", "phone", phone);
        if (sent == null) {
            sent = new JsonObject();
            sent.addProperty("phone", phone);
            server.list("phone_codes").add(sent);
        }
        sent.addProperty("code", code);
        JsonObject out = new JsonObject();
        out.addProperty("phone_code", code);
        return new ShopServer.Answer("验证码已发送", out);
    }

    /** A new user for a phone that was sent a code; the password arrives plain and is kept as MD5. */
    private Object register(Map<String, String> p) throws ShopServer.Refused {
        String phone = p.getOrDefault("phone", "");
        if (server.find("users", "mobile", phone) != null) {
            throw new ShopServer.Refused("该手机号已注册");
        }
        if (server.find("phone_codes", "phone", phone) == null) {
            throw new ShopServer.Refused("请先获取验证码");
        }
        long uid = 0;
        for (JsonElement e : server.list("users")) {
            uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsLong());
        }
        uid++;
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(uid));
        user.addProperty("mobile", phone);
        user.addProperty("password", md5(p.getOrDefault("password", "")));
        user.addProperty("nickname", phone);
        user.addProperty("realname", "");
        user.addProperty("rank", "0");
        user.addProperty("balance", "0.00");
        user.addProperty("integration", "0");
        user.addProperty("cardid", String.valueOf(880000 + uid));
        user.addProperty("headimgurl", "");
        user.addProperty("scene_str", p.getOrDefault("scene_str", ""));
        server.list("users").add(user);
        return new ShopServer.Answer("注册成功", "");
    }

    /** The mine tab's figures: the user, the number of their orders and of their favourites. */
    private Object memberIndex(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.user(p);
        String uid = user.get("uid").getAsString();
        String rank = text(user, "rank", "0");
        JsonObject info = new JsonObject();
        info.addProperty("uid", uid);
        info.addProperty("name", text(user, "realname", "").isEmpty() ? text(user, "nickname", "") : text(user, "realname", ""));
        info.addProperty("membership_balance", text(user, "balance", "0.00"));
        info.addProperty("integration_nums", text(user, "integration", "0"));
        info.addProperty("headimgurl", picture(text(user, "headimgurl", "")));
        info.addProperty("rank", rank);
        info.addProperty("degree", text(server.data.getAsJsonObject("degrees"), rank, ""));
        info.addProperty("cardid", text(user, "cardid", ""));
        info.addProperty("accessMembershipManagement", text(user, "accessMembershipManagement", "0"));
        info.addProperty("url", text(user, "url", ""));
        JsonObject out = new JsonObject();
        out.add("userinfo", info);
        out.addProperty("order", String.valueOf(count("orders", uid)));
        out.addProperty("collect", String.valueOf(count("favourites", uid)));
        return out;
    }

    /** type "1" reads the profile ("0" stands for a bank field never filled); type "0" saves it. */
    private Object perfectData(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.user(p);
        if ("0".equals(p.get("type"))) {
            if (p.getOrDefault("name", "").isEmpty() || p.getOrDefault("phone", "").isEmpty()) {
                throw new ShopServer.Refused("用户名或手机号码不能为空！");
            }
            user.addProperty("realname", p.get("name"));
            user.addProperty("phone", p.get("phone"));
            user.addProperty("bankcard_name", p.getOrDefault("bankcard_name", ""));
            user.addProperty("bankcard_number", p.getOrDefault("bankcard_number", ""));
            user.addProperty("cid", p.getOrDefault("cid", ""));
            return new ShopServer.Answer("保存成功", "");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("name", text(user, "realname", ""));
        profile.addProperty("phone", text(user, "phone", text(user, "mobile", "")));
        for (String field : new String[] {"bankcard_name", "bankcard_number", "cid"}) {
            String value = text(user, field, "");
            profile.addProperty(field, value.isEmpty() ? "0" : value);
        }
        JsonObject out = new JsonObject();
        out.add("user", profile);
        return out;
    }

    /** The user's addresses that are not deleted ("address" is "0" when there is none). */
    private Object addresses(Map<String, String> p) throws ShopServer.Refused {
        String uid = server.user(p).get("uid").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement e : server.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (uid.equals(text(a, "uid", "")) && "1".equals(text(a, "status", "1"))) {
                JsonObject row = a.deepCopy();
                row.addProperty("type", text(a, "is_default", "0"));
                for (String field : new String[] {"lng", "lat", "district", "idcard", "address_name"}) {
                    row.addProperty(field, text(a, field, ""));
                }
                row.addProperty("status", "1");
                list.add(row);
            }
        }
        JsonObject out = new JsonObject();
        if (list.isEmpty()) {
            out.addProperty("address", "0");
        } else {
            out.add("address", list);
        }
        return out;
    }

    private Object setDefaultAddress(Map<String, String> p) throws ShopServer.Refused {
        String uid = server.user(p).get("uid").getAsString();
        JsonObject chosen = address(p.getOrDefault("address_id", ""));
        if (!uid.equals(text(chosen, "uid", ""))) {
            throw new ShopServer.Refused("收货地址不存在");
        }
        for (JsonElement e : server.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (uid.equals(text(a, "uid", ""))) {
                a.addProperty("is_default", "0");
            }
        }
        chosen.addProperty("is_default", "1");
        return "";
    }

    /** Deletes an address: it stays for the orders that name it, marked deleted (status "0"). */
    private Object deleteAddress(Map<String, String> p) throws ShopServer.Refused {
        JsonObject a = address(p.getOrDefault("address_id", ""));
        a.addProperty("status", "0");
        a.addProperty("is_default", "0");
        return "";
    }

    /**
     * Adds (empty address_id) or changes an address. addr is the whole text of the screen's
     * field; the province and city it starts with are kept apart, as the list shows them before
     * it. Fields sent empty keep their value, "null" coordinates are none.
     */
    private Object saveAddress(Map<String, String> p) throws ShopServer.Refused {
        String uid = server.user(p).get("uid").getAsString();
        String addr = p.getOrDefault("addr", "").trim();
        if (p.getOrDefault("realname", "").trim().isEmpty() || p.getOrDefault("mobile", "").trim().isEmpty()
                || addr.isEmpty()) {
            throw new ShopServer.Refused("信息填写不完整！");
        }
        String id = p.getOrDefault("address_id", "");
        JsonObject a;
        if (id.isEmpty()) {
            long max = 0;
            boolean hasOne = false;
            for (JsonElement e : server.list("addresses")) {
                JsonObject o = e.getAsJsonObject();
                max = Math.max(max, o.get("address_id").getAsLong());
                hasOne |= uid.equals(text(o, "uid", "")) && "1".equals(text(o, "status", "1"));
            }
            a = new JsonObject();
            a.addProperty("address_id", String.valueOf(max + 1));
            a.addProperty("uid", uid);
            a.addProperty("is_default", hasOne ? "0" : "1");
            a.addProperty("status", "1");
            a.addProperty("idcard", "");
            server.list("addresses").add(a);
        } else {
            a = address(id);
            if (!uid.equals(text(a, "uid", ""))) {
                throw new ShopServer.Refused("收货地址不存在");
            }
        }
        a.addProperty("consignee", p.get("realname").trim());
        a.addProperty("mobile", p.get("mobile").trim());
        for (String field : new String[] {"province", "city", "district", "address_name", "lat", "lng"}) {
            String value = p.getOrDefault(field, "");
            if (!value.isEmpty() && !value.equals("null")) {
                a.addProperty(field, value);
            } else if (!a.has(field)) {
                a.addProperty(field, "");
            }
        }
        for (String prefix : new String[] {text(a, "province", ""), text(a, "city", "")}) {
            if (!prefix.isEmpty() && addr.startsWith(prefix)) {
                addr = addr.substring(prefix.length());
            }
        }
        a.addProperty("address", addr);
        return "";
    }

    /** Favourite shops (type "2") and goods (type "1"); "shop_lists" is "0" when there is none. */
    private Object favourites(Map<String, String> p) throws ShopServer.Refused {
        String uid = server.user(p).get("uid").getAsString();
        JsonArray shops = new JsonArray();
        JsonArray goods = new JsonArray();
        for (JsonElement e : server.list("favourites")) {
            JsonObject f = e.getAsJsonObject();
            if (!uid.equals(text(f, "uid", ""))) {
                continue;
            }
            String id = text(f, "id", "");
            if ("2".equals(text(f, "type", ""))) {
                JsonObject shop = server.find("shops", "id", id);
                if (shop != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", id);
                    row.addProperty("thumbfilename", picture(text(shop, "logo", "")));
                    row.addProperty("addr", text(shop, "address", ""));
                    // The app knows a shop by its id as its sqb_mark (see CatalogActions).
                    row.addProperty("sqb_mark", id);
                    row.addProperty("realname", text(shop, "company_name", ""));
                    row.addProperty("ewm", text(shop, "ewm", "N"));
                    shops.add(row);
                }
            } else {
                JsonObject g = server.find("goods", "goods_id", id);
                if (g != null) {
                    JsonObject shop = server.find("shops", "id", text(g, "company", ""));
                    JsonObject info = new JsonObject();
                    info.addProperty("goods_id", id);
                    info.addProperty("goods_name", text(g, "goods_name", ""));
                    info.addProperty("goods_specification", text(g, "goods_specification", ""));
                    info.addProperty("goods_thumb", picture(text(g, "goods_thumb", "")));
                    info.addProperty("shop_price", text(g, "shop_price", ""));
                    JsonObject row = new JsonObject();
                    row.addProperty("thumbfilename", picture(text(g, "goods_thumb", "")));
                    row.addProperty("sqb_mark", text(g, "sqb_mark", ""));
                    row.addProperty("name", shop == null ? "" : text(shop, "company_name", ""));
                    row.add("info", info);
                    goods.add(row);
                }
            }
        }
        JsonObject out = new JsonObject();
        if (shops.isEmpty()) {
            out.addProperty("shop_lists", "0");
        } else {
            out.add("shop_lists", shops);
        }
        out.add("goods_lists", goods);
        return out;
    }

    /** The user's balance or points records, newest first ("list" is "0" when there is none). */
    private Object records(Map<String, String> p, String name) throws ShopServer.Refused {
        String uid = server.user(p).get("uid").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement e : server.list(name)) {
            JsonObject r = e.getAsJsonObject();
            if (uid.equals(text(r, "uid", ""))) {
                JsonObject row = new JsonObject();
                row.addProperty("order_sn", text(r, "order_sn", ""));
                row.addProperty("membership_balance", text(r, "amount", ""));
                row.addProperty("log_time", text(r, "log_time", "0"));
                list.add(row);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newest.add(list.get(i));
        }
        JsonObject out = new JsonObject();
        if (newest.isEmpty()) {
            out.addProperty("list", "0");
        } else {
            out.add("list", newest);
        }
        return out;
    }

    private Object feedback(Map<String, String> p) throws ShopServer.Refused {
        String uid = server.user(p).get("uid").getAsString();
        String text = p.getOrDefault("text", "").trim();
        if (text.isEmpty()) {
            throw new ShopServer.Refused("请输入反馈内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("uid", uid);
        f.addProperty("text", text);
        f.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        server.list("feedbacks").add(f);
        return new ShopServer.Answer("感谢您的反馈", "");
    }

    private JsonObject address(String id) throws ShopServer.Refused {
        JsonObject a = server.find("addresses", "address_id", id);
        if (a == null || !"1".equals(text(a, "status", "1"))) {
            throw new ShopServer.Refused("收货地址不存在");
        }
        return a;
    }

    private int count(String list, String uid) {
        int n = 0;
        for (JsonElement e : server.list(list)) {
            if (uid.equals(text(e.getAsJsonObject(), "uid", ""))) {
                n++;
            }
        }
        return n;
    }

    /** A picture of the data names a file the server serves; a full address stays as it is. */
    private String picture(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : server.file(name);
    }

    private static String text(JsonObject o, String field, String otherwise) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : otherwise;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
