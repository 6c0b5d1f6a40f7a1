/*
 * Stand-in shop server (see ShopServer): the actions of the home tab and what it opens: banner, seckill, topic, sale, notices, express.
 * Banners, activities, the home goods list, the category sections, notices come from home-data.json;
 * goods, shops and categories from the base data. Pictures are the server's own files.
 * The express-tracking page is the plain page files/express.html; ShopServer.shared() points the setting sqb.express_url at it.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeActions {
    /** Goods per page of ajax_get_goods. */
    static final int PAGE_SIZE = 4;

    private final ShopServer server;

    HomeActions(ShopServer server) {
        this.server = server;
        server.load("home-data.json");
        server.on("home_banner", this::banners);
        server.on("index", this::seckillAndTopics);
        server.on("get_index_goods", this::indexGoods);
        server.on("get_activity", this::activity);
        server.on("getcat", this::categories);
        server.on("ajax_get_goods", this::goodsPage);
        server.on("get_column", this::noticeColumns);
        server.on("get_column_info", this::noticeInfo);
    }

    /** The circle named by sqb_mark or by admin_id (the home banner sends the admin id), or null. */
    private JsonObject circle(String mark) {
        if (mark == null || mark.isEmpty()) {
            return null;
        }
        JsonObject c = server.find("circles", "sqb_mark", mark);
        return c != null ? c : server.find("circles", "admin_id", mark);
    }

    private static String s(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    /** Banners of the circle; with no circle, the platform's own (sqb_mark ""). */
    private Object banners(Map<String, String> p) {
        JsonObject circle = circle(p.get("sqb_mark"));
        String mark = circle == null ? "" : s(circle, "sqb_mark");
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "sqb_mark").equals(mark)) {
                JsonObject o = new JsonObject();
                o.addProperty("adv_type", s(b, "adv_type"));
                o.addProperty("id", s(b, "id"));
                o.addProperty("filename", server.file(s(b, "filename")));
                o.addProperty("adv_content", s(b, "adv_content"));
                out.add(o);
            }
        }
        return out;
    }

    private List<JsonObject> activities(String mark, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (s(a, "sqb_mark").equals(mark) && s(a, "activity_type").equals(type)) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparingInt(a -> Integer.parseInt(s(a, "activity_sort"))));
        return out;
    }

    /** The activity's head fields; start an hour ago, end hours_left from now (seconds). */
    private JsonObject activityHead(JsonObject a) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject o = new JsonObject();
        for (String f : new String[] {"activity_id", "activity_name", "captions", "captions_color",
                "activity_name_color", "activity_sort", "activity_type"}) {
            o.addProperty(f, s(a, f));
        }
        o.addProperty("activity_start", String.valueOf(now - 3600));
        o.addProperty("activity_end", String.valueOf(now + a.get("hours_left").getAsLong() * 3600));
        return o;
    }

    private JsonObject goods(String id) {
        return server.find("goods", "goods_id", id);
    }

    /** Seckill activities (row_s, each with its goods' pictures as "list") and topics (row, the first goods' picture). */
    private Object seckillAndTopics(Map<String, String> p) throws ShopServer.Refused {
        JsonObject circle = circle(p.get("sqb_mark"));
        if (circle == null) {
            throw new ShopServer.Refused("当前位置没有商圈");
        }
        String mark = s(circle, "sqb_mark");
        JsonArray rowS = new JsonArray();
        for (JsonObject a : activities(mark, "0")) {
            JsonObject o = activityHead(a);
            JsonArray list = new JsonArray();
            for (JsonElement g : a.getAsJsonArray("goods")) {
                JsonObject thumb = new JsonObject();
                thumb.addProperty("goods_thumb", server.file(s(goods(s(g.getAsJsonObject(), "goods_id")), "goods_thumb")));
                list.add(thumb);
            }
            o.add("list", list);
            rowS.add(o);
        }
        JsonArray row = new JsonArray();
        for (JsonObject a : activities(mark, "1")) {
            JsonObject o = activityHead(a);
            JsonObject thumb = new JsonObject();
            JsonObject first = goods(s(a.getAsJsonArray("goods").get(0).getAsJsonObject(), "goods_id"));
            thumb.addProperty("goods_thumb", server.file(s(first, "goods_thumb")));
            o.add("list", thumb);
            row.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("row_s", rowS);
        out.add("row", row);
        return out;
    }

    /** The home grid: index_goods entries whose goods belong to the circle and are on sale. */
    private Object indexGoods(Map<String, String> p) throws ShopServer.Refused {
        JsonObject circle = circle(p.get("sqb_mark"));
        if (circle == null) {
            throw new ShopServer.Refused("当前位置没有商圈");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list("index_goods")) {
            JsonObject g = goods(s(e.getAsJsonObject(), "goods_id"));
            if (g != null && s(g, "sqb_mark").equals(s(circle, "sqb_mark")) && s(g, "is_on_sale").equals("1")) {
                JsonObject o = goodsItem(g);
                o.addProperty("type", s(e.getAsJsonObject(), "type"));
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject goodsItem(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", s(g, "goods_id"));
        o.addProperty("goods_name", s(g, "goods_name"));
        o.addProperty("shop_price", s(g, "shop_price"));
        o.addProperty("vip_price", s(g, "vip_price"));
        o.addProperty("goods_thumb", server.file(s(g, "goods_thumb")));
        o.addProperty("sqb_mark", s(g, "sqb_mark"));
        return o;
    }

    private JsonArray activityGoods(JsonObject a) {
        JsonArray list = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("goods")) {
            JsonObject ag = e.getAsJsonObject();
            JsonObject o = goodsItem(goods(s(ag, "goods_id")));
            o.addProperty("activity_nums", s(ag, "activity_nums"));
            o.addProperty("activity_price", s(ag, "activity_price"));
            list.add(o);
        }
        return list;
    }

    /**
     * activity_type "0" (seckill): that activity's banner and goods. "1" (topics): every topic of the
     * circle as a tab with its goods, and their banners.
     */
    private Object activity(Map<String, String> p) throws ShopServer.Refused {
        String type = p.getOrDefault("activity_type", "");
        JsonObject circle = circle(p.get("sqb_mark"));
        List<JsonObject> all = circle == null ? new ArrayList<>() : activities(s(circle, "sqb_mark"), type);
        JsonObject asked = null;
        for (JsonObject a : all) {
            if (s(a, "activity_id").equals(p.get("activity_id"))) {
                asked = a;
            }
        }
        if (asked == null) {
            throw new ShopServer.Refused("活动不存在");
        }
        JsonObject out = new JsonObject();
        if (type.equals("0")) {
            out.addProperty("banner", server.file(s(asked, "banner")));
            out.add("info", activityGoods(asked));
            return out;
        }
        JsonArray banner = new JsonArray();
        JsonArray info = new JsonArray();
        for (JsonObject a : all) {
            banner.add(server.file(s(a, "banner")));
            JsonObject tab = activityHead(a);
            tab.add("list", activityGoods(a));
            info.add(tab);
        }
        out.add("banner", banner);
        out.add("info", info);
        return out;
    }

    private List<JsonObject> childCategories(String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("categories")) {
            if (s(e.getAsJsonObject(), "parent_id").equals(parent)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * Three levels: the sections (cat_sections) the mark may see, under each the shop's top
     * categories (pid: their picture) and under those their sub-categories (pid: picture object).
     */
    private Object categories(Map<String, String> p) throws ShopServer.Refused {
        String mark = p.getOrDefault("sqb_mark", "");
        boolean isCircle = circle(mark) != null;
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list("cat_sections")) {
            JsonObject section = e.getAsJsonObject();
            String only = s(section, "sqb_mark");
            if (only.isEmpty() ? !isCircle : !only.equals(mark)) {
                continue;
            }
            JsonObject first = new JsonObject();
            first.addProperty("cat_id", s(section, "cat_id"));
            first.addProperty("cat_name", s(section, "cat_name"));
            first.addProperty("parent_id", "0");
            first.addProperty("show_goods", "1");
            JsonArray seconds = new JsonArray();
            for (JsonObject top : childCategories("0")) {
                JsonObject second = category(top);
                JsonObject pid = new JsonObject();
                pid.addProperty("thumbfilename", server.file(s(top, "icon")));
                second.add("pid", pid);
                JsonArray thirds = new JsonArray();
                for (JsonObject sub : childCategories(s(top, "cat_id"))) {
                    JsonObject third = category(sub);
                    JsonObject subPid = new JsonObject();
                    subPid.addProperty("filename", server.file(s(sub, "icon")));
                    third.add("pid", subPid);
                    thirds.add(third);
                }
                second.add("child", thirds);
                seconds.add(second);
            }
            first.add("child", seconds);
            out.add(first);
        }
        if (out.isEmpty()) {
            throw new ShopServer.Refused("当前位置没有商圈");
        }
        return out;
    }

    private static JsonObject category(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("cat_id", s(c, "cat_id"));
        o.addProperty("cat_name", s(c, "cat_name"));
        o.addProperty("parent_id", s(c, "parent_id"));
        o.addProperty("show_goods", "1");
        return o;
    }

    /**
     * One page of the goods on sale in cat_id (or its sub-categories) whose name holds keyword,
     * ordered by attr (messages: sales, settings: price, profile: shop, else newest) in odr;
     * a page past the end is refused.
     */
    private Object goodsPage(Map<String, String> p) throws ShopServer.Refused {
        String cat = p.getOrDefault("cat_id", "");
        String keyword = p.getOrDefault("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject c = server.find("categories", "cat_id", s(g, "cat_id"));
            boolean inCat = s(g, "cat_id").equals(cat) || (c != null && s(c, "parent_id").equals(cat));
            if (inCat && s(g, "is_on_sale").equals("1") && s(g, "goods_name").contains(keyword)) {
                found.add(g);
            }
        }
        Comparator<JsonObject> order;
        switch (p.getOrDefault("attr", "")) {
            case "messages":
                order = Comparator.comparingDouble(g -> Double.parseDouble(s(g, "sale_nums")));
                break;
            case "settings":
                order = Comparator.comparingDouble(g -> Double.parseDouble(s(g, "shop_price")));
                break;
            case "profile":
                order = Comparator.comparing(g -> s(g, "company"));
                break;
            default:
                order = Comparator.comparingLong(g -> Long.parseLong(s(g, "goods_id")));
        }
        found.sort("ASC".equalsIgnoreCase(p.get("odr")) ? order : order.reversed());
        int page;
        try {
            page = Integer.parseInt(p.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            throw new ShopServer.Refused("页码不正确");
        }
        int from = (page - 1) * PAGE_SIZE;
        if (page < 1 || from >= found.size()) {
            throw new ShopServer.Refused("没有更多数据了");
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : found.subList(from, Math.min(from + PAGE_SIZE, found.size()))) {
            list.add(goodsItem(g));
        }
        JsonObject out = new JsonObject();
        out.addProperty("page", String.valueOf(page));
        out.addProperty("pages", String.valueOf((found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        out.add("list", list);
        return out;
    }

    private JsonObject notice(JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(n, "id"));
        o.addProperty("title", s(n, "title"));
        o.addProperty("adddate", s(n, "adddate"));
        o.addProperty("senddate", s(n, "senddate"));
        JsonObject type = new JsonObject();
        type.addProperty("typename", s(n, "typename"));
        o.add("typename", type);
        return o;
    }

    /** The notices of the circle whose admin_id is given, newest first; "0" when there are none. */
    private Object noticeColumns(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("notices")) {
            if (s(e.getAsJsonObject(), "admin_id").equals(p.getOrDefault("admin_id", ""))) {
                found.add(e.getAsJsonObject());
            }
        }
        if (found.isEmpty()) {
            return "0";
        }
        found.sort(Comparator.comparingLong((JsonObject n) -> Long.parseLong(s(n, "senddate"))).reversed());
        JsonArray info = new JsonArray();
        for (JsonObject n : found) {
            info.add(notice(n));
        }
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }

    /** One notice with its text and picture; "0" when there is no such notice. */
    private Object noticeInfo(Map<String, String> p) {
        JsonObject n = server.find("notices", "id", p.getOrDefault("id", ""));
        if (n == null) {
            return "0";
        }
        JsonObject info = notice(n);
        info.addProperty("picid", s(n, "id"));
        info.addProperty("description", s(n, "description"));
        info.addProperty("pic", server.file(s(n, "pic")));
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }
}
