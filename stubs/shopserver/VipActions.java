/*
 * Stand-in shop server (see ShopServer): the actions of the VIP centre: members, cash, transfers, cards and gift orders.
 * A member's balance is the user's "balance" (what the screens call membership_balance); the cash
 * password is kept as the screens send it. vip-data.json adds each member's own fields (cash
 * password, bank card, O商 page, who invited them) and holds gifts, gift orders, the balance ledger,
 * withdrawals, transfers and physical cards.
 */
package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class VipActions {
    /** Share of a withdrawal kept as fee (the withdrawal popup speaks of 10%). */
    private static final String CASHIER_PERCENT = "0.1";
    private static final int PAGE = 10;

    private final ShopServer server;
    private final Random random = new Random();

    VipActions(ShopServer server) {
        this.server = server;
        server.load("vip-data.json");
        for (JsonElement e : server.list("vip_members")) {
            JsonObject extra = e.getAsJsonObject();
            JsonObject user = server.find("users", "uid", extra.get("uid").getAsString());
            if (user == null) {
                continue;
            }
            for (Map.Entry<String, JsonElement> f : extra.entrySet()) {
                if (f.getKey().equals("page")) {
                    user.addProperty("url", server.file(f.getValue().getAsString()));
                } else if (!user.has(f.getKey())) {
                    user.add(f.getKey(), f.getValue());
                }
            }
        }
        server.on("get_user_rank", p -> text(server.user(p), "rank", "0"));
        server.on("commend_index", this::commendIndex);
        server.on("countNotFilledAddress", this::countNotFilledAddress);
        server.on("userDeposit", this::userDeposit);
        server.on("validateUserMembershipBalance", p -> {
            withdrawable(server.user(p), p.getOrDefault("membership_balance", ""));
            return "";
        });
        server.on("processUserDeposit", this::processUserDeposit);
        server.on("depositDetail", this::depositDetail);
        server.on("processUpdateCashPasswd", this::updateCashPassword);
        server.on("processRetrieveCashpwd", this::retrieveCashPassword);
        server.on("getMemberNameByCardid", this::memberName);
        server.on("obi_translate", this::transfer);
        server.on("myClientDetail", this::myClients);
        server.on("extension_detail", p -> page(mine("vip_ledger", server.user(p)), p, true));
        server.on("user_gift", this::userGift);
        server.on("select_gift", this::buyGift);
        server.on("gift_order", this::giftOrders);
        server.on("completeGiftOrder", this::completeGiftOrder);
        server.on("canApplyCard", this::canApplyCard);
        server.on("processApplyCard", this::processApplyCard);
        server.on("receiveCard", this::receiveCard);
    }

    /** The VIP centre's header: the member and the address of their invitation QR code. */
    private Object commendIndex(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.user(p);
        JsonObject info = new JsonObject();
        String head = text(user, "headimgurl", "");
        info.addProperty("headimgurl", head.isEmpty() || head.startsWith("http") ? head : server.file(head));
        info.addProperty("nickname", text(user, "nickname", ""));
        info.addProperty("cardid", text(user, "cardid", ""));
        info.addProperty("rank", text(user, "rank", "0"));
        info.addProperty("membership_balance", text(user, "balance", "0.00"));
        info.addProperty("integration_nums", text(user, "integration", "0"));
        info.addProperty("places", text(user, "integration", "0"));
        JsonObject out = new JsonObject();
        out.add("user", info);
        out.addProperty("comend_url", server.file("qrcode.png"));
        return out;
    }

    /** Paid gift orders of the member still waiting for a delivery address. */
    private Object countNotFilledAddress(Map<String, String> p) throws ShopServer.Refused {
        int n = 0;
        for (JsonObject o : mine("gift_orders", server.user(p))) {
            if (text(o, "paid", "0").equals("1") && text(o, "status", "").equals("0")) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    private Object userDeposit(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.user(p);
        JsonObject out = new JsonObject();
        out.addProperty("bankcard_number", text(user, "bankcard_number", ""));
        out.addProperty("bankcard_name", text(user, "bankcard_name", ""));
        out.addProperty("cashierPercent", CASHIER_PERCENT);
        return out;
    }

    /** A withdrawal is a whole multiple of 100 within the member's balance. */
    private BigDecimal withdrawable(JsonObject user, String amount) throws ShopServer.Refused {
        BigDecimal sum = money(amount);
        if (sum == null || sum.signum() <= 0 || sum.remainder(new BigDecimal(100)).signum() != 0) {
            throw new ShopServer.Refused("金额须为100的整数倍！");
        }
        if (sum.compareTo(balance(user)) > 0) {
            throw new ShopServer.Refused("提现金额超出可提余额！");
        }
        return sum;
    }

    private Object processUserDeposit(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.user(p);
        checkCashPassword(user, p.get("user_password"));
        BigDecimal sum = withdrawable(user, p.getOrDefault("membership_balance", ""));
        if (p.getOrDefault("bankcard_number", "").isEmpty() || p.getOrDefault("account_name", "").isEmpty()) {
            throw new ShopServer.Refused("请填写银行卡信息！");
        }
        BigDecimal left = change(user, sum.negate(), "余额提现");
        JsonObject w = new JsonObject();
        w.addProperty("uid", user.get("uid").getAsString());
        w.addProperty("state", "审核中");
        w.addProperty("membership_balance", fmt(sum));
        w.addProperty("poundage", fmt(sum.multiply(new BigDecimal(CASHIER_PERCENT))));
        w.addProperty("balance", fmt(left));
        w.addProperty("request_time", now());
        w.addProperty("bankcard_number", p.get("bankcard_number"));
        w.addProperty("bankcard_name", p.getOrDefault("bankcard_name", ""));
        w.addProperty("account_name", p.get("account_name"));
        server.list("withdrawals").add(w);
        return new ShopServer.Answer("提现申请已提交，请等待审核！", "");
    }

    private Object depositDetail(Map<String, String> p) throws ShopServer.Refused {
        return page(mine("withdrawals", server.user(p)), p, true);
    }

    /** password is the old cash password, password1 and password2 the new one twice. */
    private Object updateCashPassword(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.user(p);
        checkCashPassword(user, p.get("password"));
        String fresh = p.getOrDefault("password1", "");
        if (fresh.length() < 6 || !fresh.equals(p.get("password2"))) {
            throw new ShopServer.Refused("新密码至少6位，且两次输入须一致！");
        }
        user.addProperty("cash_password", fresh);
        return new ShopServer.Answer("修改成功", "");
    }

    /** Sets a new six-digit cash password and sends it to the member's phone (kept in "sms"). */
    private Object retrieveCashPassword(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.find("users", "mobile", p.getOrDefault("phone_number", ""));
        if (user == null) {
            throw new ShopServer.Refused("该手机号未注册！");
        }
        String fresh = String.valueOf(100000 + random.nextInt(900000));
        user.addProperty("cash_password", fresh);
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", user.get("mobile").getAsString());
        sms.addProperty("text", "您的新提现密码为" + fresh);
        server.list("sms").add(sms);
        return new ShopServer.Answer("新的提现密码已发送至您的手机！", "");
    }

    private Object memberName(Map<String, String> p) throws ShopServer.Refused {
        return new ShopServer.Answer(name(member(p.get("cardid"))), "");
    }

    /** Moves user_ob_number of balance from uid to the member holding card user_carid. */
    private Object transfer(Map<String, String> p) throws ShopServer.Refused {
        JsonObject from = server.user(p);
        JsonObject to = member(p.get("user_carid"));
        if (to == from) {
            throw new ShopServer.Refused("不能转账给自己！");
        }
        checkCashPassword(from, p.get("user_password"));
        BigDecimal sum = money(p.getOrDefault("user_ob_number", ""));
        if (sum == null || sum.signum() <= 0) {
            throw new ShopServer.Refused("请检查转账金额是否正确！");
        }
        if (sum.compareTo(balance(from)) > 0) {
            throw new ShopServer.Refused("余额不足！");
        }
        change(from, sum.negate(), "转账给" + name(to));
        change(to, sum, "收到" + name(from) + "的转账");
        JsonObject t = new JsonObject();
        t.addProperty("from", from.get("uid").getAsString());
        t.addProperty("to", to.get("uid").getAsString());
        t.addProperty("amount", fmt(sum));
        t.addProperty("time", now());
        server.list("transfers").add(t);
        return new ShopServer.Answer("转账成功！", "");
    }

    /** The members who registered with this member's invitation code (their uid). */
    private Object myClients(Map<String, String> p) throws ShopServer.Refused {
        String uid = server.user(p).get("uid").getAsString();
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (text(u, "scene_str", "").equals(uid)) {
                JsonObject row = new JsonObject();
                row.addProperty("name", name(u));
                row.addProperty("degree", text(u, "rank", "0").equals("0") ? "普通会员" : "O粉");
                String head = text(u, "headimgurl", "");
                row.addProperty("headimgurl", head.isEmpty() || head.startsWith("http") ? head : server.file(head));
                row.addProperty("cardid", text(u, "cardid", ""));
                row.addProperty("reg_time", text(u, "reg_time", "2026-01-01"));
                rows.add(row);
            }
        }
        JsonObject out = page(rows, p, false);
        // The screen shows msg for a page without rows.
        return out.getAsJsonArray("data").isEmpty() ? new ShopServer.Answer("没有更多了", out) : out;
    }

    private Object userGift(Map<String, String> p) throws ShopServer.Refused {
        JsonObject out = new JsonObject();
        out.addProperty("membership_balance", text(server.user(p), "balance", "0.00"));
        JsonArray gifts = new JsonArray();
        for (JsonElement e : server.list("gifts")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("thumbfilename", server.file(g.get("thumbfilename").getAsString()));
            gifts.add(g);
        }
        out.add("gift", gifts);
        return out;
    }

    /**
     * Buys number of gift giftid, paying balance from the member's balance and the rest by pay_id.
     * Wholly paid by balance, the order is paid at once and the buyer becomes an O粉 (rank 1);
     * otherwise it waits, unpaid, for the payment of "amount".
     */
    private Object buyGift(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.user(p);
        JsonObject gift = server.find("gifts", "id", p.getOrDefault("giftid", ""));
        if (gift == null) {
            throw new ShopServer.Refused("礼包不存在！");
        }
        int number;
        try {
            number = Integer.parseInt(p.getOrDefault("number", ""));
        } catch (NumberFormatException e) {
            number = 0;
        }
        BigDecimal used = money(p.getOrDefault("balance", "0"));
        if (number < 1 || used == null || used.signum() < 0) {
            throw new ShopServer.Refused("请检查购买数量与余额抵扣！");
        }
        BigDecimal total = money(gift.get("shop_price").getAsString()).multiply(new BigDecimal(number));
        if (used.compareTo(balance(user)) > 0 || used.compareTo(total) > 0) {
            throw new ShopServer.Refused("余额不足！");
        }
        BigDecimal amount = total.subtract(used);
        JsonObject address = server.find("addresses", "address_id", p.getOrDefault("addressid", ""));
        JsonObject o = new JsonObject();
        String id = server.nextId("gift_orders");
        o.addProperty("id", id);
        o.addProperty("uid", user.get("uid").getAsString());
        o.addProperty("gift_id", gift.get("id").getAsString());
        o.addProperty("number", String.valueOf(number));
        o.addProperty("balance", fmt(used));
        o.addProperty("amount", fmt(amount));
        o.addProperty("pay_id", amount.signum() == 0 ? "4" : p.getOrDefault("pay_id", ""));
        o.addProperty("paid", amount.signum() == 0 ? "1" : "0");
        o.addProperty("allot_time", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("level", "1");
        o.addProperty("a_uid", "0");
        for (String f : new String[] {"distribution", "distribution_id", "distribution_time"}) {
            o.addProperty(f, "");
        }
        deliverTo(o, address);
        server.list("gift_orders").add(o);
        if (amount.signum() == 0) {
            change(user, used.negate(), "购买" + gift.get("goods_name").getAsString());
            if (text(user, "rank", "0").equals("0")) {
                user.addProperty("rank", "1");
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("order_sn", user.get("uid").getAsString() + "00000" + o.get("allot_time").getAsString());
        out.addProperty("amount", fmt(amount));
        return new ShopServer.Answer(amount.signum() == 0 ? "购买成功！" : "订单已生成，请完成支付", out);
    }

    /** Status "0" waits for an address, "1" is being delivered, "2" is done. */
    private void deliverTo(JsonObject order, JsonObject address) {
        order.addProperty("status", address == null ? "0" : "1");
        order.addProperty("name", address == null ? "" : text(address, "consignee", ""));
        order.addProperty("mobile", address == null ? "" : text(address, "mobile", ""));
        for (String f : new String[] {"province", "city", "district", "address"}) {
            order.addProperty(f, address == null ? "" : text(address, f, ""));
        }
    }

    private Object giftOrders(Map<String, String> p) throws ShopServer.Refused {
        JsonArray out = new JsonArray();
        for (JsonObject o : mine("gift_orders", server.user(p))) {
            if (text(o, "paid", "0").equals("1")) {
                out.add(o);
            }
        }
        return out;
    }

    private Object completeGiftOrder(Map<String, String> p) throws ShopServer.Refused {
        JsonObject order = server.find("gift_orders", "id", p.getOrDefault("gift_order", ""));
        JsonObject address = server.find("addresses", "address_id", p.getOrDefault("address_id", ""));
        if (order == null || address == null || !text(address, "uid", "").equals(text(order, "uid", ""))) {
            throw new ShopServer.Refused("订单或地址不存在！");
        }
        if (!text(order, "status", "").equals("0")) {
            throw new ShopServer.Refused("该订单已填写地址！");
        }
        deliverTo(order, address);
        return new ShopServer.Answer("兑换成功，礼品将寄往所选地址！", "");
    }

    /** An O粉 may apply for one physical card. */
    private Object canApplyCard(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.user(p);
        if (text(user, "rank", "0").equals("0")) {
            throw new ShopServer.Refused("对不起，您还不是O粉，请先激活VIP！");
        }
        if (!mine("vip_cards", user).isEmpty()) {
            throw new ShopServer.Refused("您已申请过实物卡！");
        }
        return "1";
    }

    /**
     * With realname (the form sent): applies for the card to be mailed there. Without: the member's
     * cards, "dis" as "time--address" and "stats" as the screen shows it.
     */
    private Object processApplyCard(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.user(p);
        if (!p.containsKey("realname")) {
            JsonArray out = new JsonArray();
            for (JsonObject c : mine("vip_cards", user)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", c.get("id").getAsString());
                row.addProperty("dis", c.get("apply_time").getAsString() + "--" + c.get("realname").getAsString() + " "
                        + c.get("province").getAsString() + c.get("city").getAsString() + c.get("district").getAsString()
                        + c.get("addr").getAsString());
                String status = c.get("status").getAsString();
                row.addProperty("stats", status.equals("0") ? "等待发卡" : status.equals("1") ? "确定收卡" : "已收卡");
                out.add(row);
            }
            return out;
        }
        canApplyCard(p);
        for (String f : new String[] {"realname", "mobile", "province", "city", "district", "addr"}) {
            if (p.getOrDefault(f, "").isEmpty()) {
                throw new ShopServer.Refused("请检查信息是否填写完整！");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", server.nextId("vip_cards"));
        card.addProperty("uid", user.get("uid").getAsString());
        for (String f : new String[] {"realname", "mobile", "province", "city", "district", "addr"}) {
            card.addProperty(f, p.get(f));
        }
        card.addProperty("apply_time", now());
        card.addProperty("status", "0");
        server.list("vip_cards").add(card);
        return new ShopServer.Answer("申请成功，实物卡将寄往您填写的地址！", "");
    }

    /** The member confirms a mailed card (status 1) arrived. */
    private Object receiveCard(Map<String, String> p) throws ShopServer.Refused {
        JsonObject card = server.find("vip_cards", "id", p.getOrDefault("id", ""));
        if (card == null || !card.get("status").getAsString().equals("1")) {
            throw new ShopServer.Refused("该卡尚未寄出或已收卡！");
        }
        card.addProperty("status", "2");
        return new ShopServer.Answer("收卡成功！", "");
    }

    /** One page (page p, 10 rows) of rows, newest first if asked, with total_num. */
    private JsonObject page(Iterable<? extends JsonElement> rows, Map<String, String> p, boolean newestFirst) {
        JsonArray all = new JsonArray();
        for (JsonElement e : rows) {
            if (newestFirst) {
                JsonArray t = new JsonArray();
                t.add(e);
                t.addAll(all);
                all = t;
            } else {
                all.add(e);
            }
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            data.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total_num", String.valueOf(all.size()));
        out.add("data", data);
        return out;
    }

    private List<JsonObject> mine(String list, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list(list)) {
            if (text(e.getAsJsonObject(), "uid", "").equals(user.get("uid").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject member(String cardid) throws ShopServer.Refused {
        JsonObject user = cardid == null || cardid.isEmpty() ? null : server.find("users", "cardid", cardid);
        if (user == null) {
            throw new ShopServer.Refused("会员不存在!");
        }
        return user;
    }

    private void checkCashPassword(JsonObject user, String password) throws ShopServer.Refused {
        if (password == null || !password.equals(text(user, "cash_password", null))) {
            throw new ShopServer.Refused("支付密码错误！");
        }
    }

    /** Adds sum to the member's balance and writes it in their ledger and balance records; the new balance. */
    private BigDecimal change(JsonObject user, BigDecimal sum, String description) {
        BigDecimal left = balance(user).add(sum);
        user.addProperty("balance", fmt(left));
        JsonObject row = new JsonObject();
        row.addProperty("uid", user.get("uid").getAsString());
        row.addProperty("datetime", now());
        row.addProperty("membership_balance", (sum.signum() > 0 ? "+" : "") + fmt(sum));
        row.addProperty("description", description);
        row.addProperty("balance", fmt(left));
        server.list("vip_ledger").add(row);
        // the balance records of the mine tab (AccountActions' my_account) follow too
        JsonObject log = new JsonObject();
        log.addProperty("uid", user.get("uid").getAsString());
        log.addProperty("order_sn", description);
        log.addProperty("amount", row.get("membership_balance").getAsString());
        log.addProperty("log_time", String.valueOf(System.currentTimeMillis() / 1000));
        server.list("balance_logs").add(log);
        return left;
    }

    private static BigDecimal balance(JsonObject user) {
        BigDecimal b = money(text(user, "balance", "0"));
        return b == null ? BigDecimal.ZERO : b;
    }

    private static String name(JsonObject user) {
        String real = text(user, "realname", "");
        return real.isEmpty() ? text(user, "nickname", "") : real;
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String fmt(BigDecimal sum) {
        return sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String text(JsonObject o, String field, String otherwise) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : otherwise;
    }
}
