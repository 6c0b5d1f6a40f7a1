/*
 * Stand-in shop server (see ShopServer): the actions of categories, search, nearby goods, shops and goods details.
 * A shop is known to the app by its "sqb_mark", which here is the shop's id (several base shops
 * share one circle mark). catalog-data.json adds each goods' details page, specifications and
 * review rate, each shop's hours and line of business, and a few more goods and a shop in the
 * circle sh_lujiazui (appended to goods and shops, so the cart finds them too).
 */
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

class CatalogActions {
    /** Goods or shops per page; the screens take a full page (more than 9) as "more may follow". */
    static final int PAGE = 10;

    private final ShopServer server;

    CatalogActions(ShopServer server) {
        this.server = server;
        server.load("catalog-data.json");
        server.list("goods").addAll(server.data.remove("catalog_goods").getAsJsonArray());
        server.list("shops").addAll(server.data.remove("catalog_shops").getAsJsonArray());
        server.on("product_newlist", this::categoryList);
        server.on("sqb_search", this::search);
        server.on("product_list", this::nearbyShops);
        server.on("company_info", this::companyInfo);
        server.on("ajax_product_list", this::shopGoods);
        server.on("goods_views", this::goodsViews);
        server.on("default_collect", this::toggleFavourite);
    }

    /** A category's goods (show_goods "1") or the shops selling them ("2") in the chosen circle. */
    private Object categoryList(Map<String, String> p) {
        JsonObject circle = server.find("circles", "id", p.getOrDefault("sq_sqb_mark_id", ""));
        List<String> cats = new ArrayList<>();
        cats.add(p.getOrDefault("cat3", ""));
        for (JsonElement e : server.list("categories")) {
            if (s(e, "parent_id").equals(p.getOrDefault("cat3", ""))) {
                cats.add(s(e, "cat_id"));
            }
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : server.list("goods")) {
            if (cats.contains(s(e, "cat_id")) && s(e, "is_on_sale").equals("1")
                    && (circle == null || s(e, "sqb_mark").equals(s(circle, "sqb_mark")))) {
                goods.add(e.getAsJsonObject());
            }
        }
        double lat = num(p.get("lat1")), lng = num(p.get("lng1"));
        boolean shops = "2".equals(p.get("show_goods"));
        List<JsonObject> rows = new ArrayList<>();
        if (shops) {
            for (JsonObject g : goods) {
                JsonObject shop = server.find("shops", "id", s(g, "company"));
                if (shop != null && !rows.contains(shop)) {
                    rows.add(shop);
                }
            }
        } else {
            rows.addAll(goods);
        }
        // Nearest first whatever the order: the screen opens on "position" with "desc".
        rows.sort(sort(p.getOrDefault("type", ""), p.get("order"), shops, lat, lng));
        JsonArray lists = new JsonArray();
        for (JsonObject o : page(rows, p.get("page"))) {
            lists.add(shops ? shopRow(o) : goodsRow(o));
        }
        JsonObject out = new JsonObject();
        out.add("lists", lists.isEmpty() ? JsonNull.INSTANCE : lists);
        return out;
    }

    /** Goods (level "2") or shops (level "1") whose name holds the keyword, in the admin's circle. */
    private Object search(Map<String, String> p) throws ShopServer.Refused {
        String keyword = p.getOrDefault("keyword", "").trim();
        if (keyword.isEmpty()) {
            throw new ShopServer.Refused("请输入搜索关键字");
        }
        JsonObject circle = server.find("circles", "admin_id", p.getOrDefault("sqb_mark_id", ""));
        double lat = num(p.get("latitude")), lng = num(p.get("longitude"));
        JsonArray lists = new JsonArray();
        JsonObject out = new JsonObject();
        if ("1".equals(p.get("level"))) {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonElement e : server.list("shops")) {
                if (s(e, "company_name").contains(keyword)
                        && (circle == null || s(e, "sqb_mark").equals(s(circle, "sqb_mark")))) {
                    shops.add(e.getAsJsonObject());
                }
            }
            shops.sort(Comparator.comparingDouble(o -> distance(o, lat, lng)));
            for (JsonObject shop : shops) {
                JsonObject row = shopRow(shop);
                row.addProperty("pic", server.file(s(shop, "logo")));
                lists.add(row);
            }
            out.add("lists", lists);
            if (lists.isEmpty()) {
                out.addProperty("lists", "");
            }
            return out;
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : server.list("goods")) {
            if (s(e, "goods_name").contains(keyword) && s(e, "is_on_sale").equals("1")
                    && (circle == null || s(e, "sqb_mark").equals(s(circle, "sqb_mark")))) {
                goods.add(e.getAsJsonObject());
            }
        }
        // Nearest first whatever odr says: the screens send "desc" with every sort.
        goods.sort(sort(p.getOrDefault("order", ""), p.get("odr"), false, lat, lng));
        for (JsonObject g : goods) {
            JsonObject row = goodsRow(g);
            JsonObject shop = shopOf(g);
            row.addProperty("realname", shop == null ? "" : s(shop, "company_name"));
            row.addProperty("_sale_desc", shop == null ? "" : s(detail("shop_details", s(shop, "id")), "sale_desc"));
            lists.add(row);
        }
        out.add("lists", lists);
        return out;
    }

    /**
     * Goods (or shops) by sales, price, distance from lat/lng or else by id; order "desc" turns
     * all but the distance round.
     */
    private Comparator<JsonObject> sort(String by, String order, boolean shops, double lat, double lng) {
        Comparator<JsonObject> c;
        switch (by) {
        case "sale":
            c = Comparator.comparingDouble(o -> num(s(o, "sale_nums")));
            break;
        case "price":
            c = Comparator.comparingDouble(o -> num(s(o, "shop_price")));
            break;
        case "position":
            c = Comparator.comparingDouble(o -> distance(shops ? o : shopOf(o), lat, lng));
            break;
        default:
            c = Comparator.comparingDouble(o -> num(s(o, shops ? "id" : "goods_id")));
        }
        return "desc".equals(order) && !"position".equals(by) ? c.reversed() : c;
    }

    /** The shops of a circle, nearest to the given position first, a page at a time. */
    private Object nearbyShops(Map<String, String> p) {
        double lat = num(p.get("latitude")), lng = num(p.get("longitude"));
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement e : server.list("shops")) {
            if (s(e, "sqb_mark").equals(p.getOrDefault("sqb_mark", ""))) {
                shops.add(e.getAsJsonObject());
            }
        }
        shops.sort(Comparator.comparingDouble(o -> distance(o, lat, lng)));
        JsonArray lists = new JsonArray();
        for (JsonObject shop : page(shops, p.get("page"))) {
            JsonObject row = new JsonObject();
            double d = distance(shop, lat, lng);
            row.addProperty("_dis_", d == Double.MAX_VALUE ? "" : String.format("%.1f", d));
            row.addProperty("phone", s(shop, "mobile"));
            row.addProperty("cat_str", s(detail("shop_details", s(shop, "id")), "catids"));
            row.addProperty("addr", s(shop, "address"));
            row.addProperty("sqb_mark", s(shop, "id"));
            row.addProperty("realname", s(shop, "company_name"));
            row.addProperty("ewm", server.file(s(shop, "logo")));
            lists.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("lists", lists);
        return out;
    }

    /** One shop's page header; "souchang" is "1" when the user follows the shop. */
    private Object companyInfo(Map<String, String> p) {
        String id = p.getOrDefault("sqb_mark", "");
        JsonObject shop = server.find("shops", "id", id);
        JsonObject out = new JsonObject();
        out.addProperty("sqb_mark", id);
        if (shop == null) {
            out.addProperty("info", "0");
            return out;
        }
        JsonObject d = detail("shop_details", id);
        JsonObject info = new JsonObject();
        info.addProperty("realname", s(shop, "company_name"));
        info.addProperty("id", id);
        info.addProperty("phone", s(shop, "mobile"));
        info.addProperty("catids", s(d, "catids"));
        info.addProperty("addr", s(shop, "address"));
        info.addProperty("cood", s(shop, "latitude") + "," + s(shop, "longitude"));
        info.addProperty("souchang", favourite(p.get("uid"), id, "2") != null ? "1" : "0");
        info.addProperty("thumbfilename", server.file(s(shop, "logo")));
        info.addProperty("end_time", s(d, "end_time"));
        info.addProperty("start_time", s(d, "start_time"));
        info.addProperty("sale_type", s(d, "sale_type"));
        info.addProperty("status", s(d, "status"));
        out.add("info", info);
        return out;
    }

    /**
     * A shop's goods, filtered by keyword. attr "messages" ranks by sales; "home" and "settings"
     * (distance, the same for every goods of one shop) keep the shop's own order.
     */
    private Object shopGoods(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : server.list("goods")) {
            if (s(e, "company").equals(p.getOrDefault("sqb_mark", "")) && s(e, "is_on_sale").equals("1")
                    && s(e, "goods_name").contains(keyword)) {
                goods.add(e.getAsJsonObject());
            }
        }
        Comparator<JsonObject> by = "messages".equals(p.get("attr"))
                ? Comparator.comparingDouble(o -> num(s(o, "sale_nums")))
                : Comparator.comparingDouble(o -> num(s(o, "goods_id")));
        goods.sort("desc".equals(p.get("odr")) ? by.reversed() : by);
        JsonArray lists = new JsonArray();
        for (JsonObject g : page(goods, p.get("page"))) {
            JsonObject row = new JsonObject();
            for (String f : new String[] {"goods_id", "cat_id", "goods_name", "shop_price", "market_price", "sqb_mark"}) {
                row.addProperty(f, s(g, f));
            }
            row.addProperty("click_nums", s(g, "sale_nums"));
            row.addProperty("thumbfilename", server.file(s(g, "goods_thumb")));
            lists.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("lists", lists);
        return out;
    }

    /** One goods: its shop, its details, whether the user keeps it, and its shop's other goods. */
    private Object goodsViews(Map<String, String> p) throws ShopServer.Refused {
        JsonObject g = server.find("goods", "goods_id", p.getOrDefault("goods_id", ""));
        if (g == null || !s(g, "is_on_sale").equals("1")) {
            throw new ShopServer.Refused("该商品已下架");
        }
        JsonObject shop = shopOf(g);
        String shopId = shop == null ? "" : s(shop, "id");
        JsonObject sd = detail("shop_details", shopId);
        JsonObject gd = detail("goods_details", s(g, "goods_id"));
        JsonObject out = new JsonObject();
        JsonArray company = new JsonArray();
        if (shop != null) {
            JsonObject c = new JsonObject();
            c.addProperty("name", s(shop, "company_name"));
            c.addProperty("id", shopId);
            c.addProperty("tel", s(shop, "mobile"));
            c.addProperty("address", s(shop, "address"));
            c.addProperty("cood", s(shop, "latitude") + "," + s(shop, "longitude"));
            c.addProperty("status", s(sd, "status"));
            c.addProperty("time", s(sd, "start_time") + "-" + s(sd, "end_time"));
            c.addProperty("pic_arr", server.file(s(shop, "logo")));
            c.addProperty("sqb_mark", shopId);
            company.add(c);
        }
        out.add("company", company);
        JsonObject cat = server.find("categories", "cat_id", s(g, "cat_id"));
        out.addProperty("cat_name", cat == null ? "" : s(cat, "cat_name"));
        JsonObject sale = new JsonObject();
        sale.addProperty("start_time", s(sd, "start_time"));
        sale.addProperty("end_time", s(sd, "end_time"));
        sale.addProperty("sale_type", s(sd, "sale_type"));
        out.add("company_sale", sale);
        JsonObject info = new JsonObject();
        for (String f : new String[] {"goods_id", "cat_id", "goods_name", "goods_number", "shop_price", "vip_price",
                "goods_brief", "sale_nums", "sqb_mark"}) {
            info.addProperty(f, s(g, f));
        }
        // The picture-and-text page: the goods' picture, its brief and its own details text.
        info.addProperty("goods_desc", "<img src=\"" + server.file(s(g, "goods_thumb")) + "\"/><p>"
                + s(g, "goods_brief") + "</p>" + s(gd, "goods_desc"));
        info.addProperty("goods_specification", s(gd, "goods_specification"));
        info.addProperty("goods_num", s(g, "goods_number"));
        JsonObject thumb = new JsonObject();
        thumb.addProperty("filename", server.file(s(g, "goods_thumb")));
        info.add("goods_thumb_arr", thumb);
        JsonArray relate = new JsonArray();
        for (JsonElement e : server.list("goods")) {
            if (s(e, "company").equals(s(g, "company")) && !s(e, "goods_id").equals(s(g, "goods_id"))
                    && s(e, "is_on_sale").equals("1")) {
                JsonObject r = new JsonObject();
                for (String f : new String[] {"goods_id", "goods_name", "goods_number", "shop_price", "sqb_mark"}) {
                    r.addProperty(f, s(e, f));
                }
                r.addProperty("goods_thumb", server.file(s(e, "goods_thumb")));
                relate.add(r);
            }
        }
        info.add("goods_relate", relate);
        out.add("info", info);
        int kept = 0;
        for (JsonElement e : server.list("favourites")) {
            if (s(e, "type").equals("1") && s(e, "id").equals(s(g, "goods_id"))) {
                kept++;
            }
        }
        out.addProperty("count_num", String.valueOf(kept));
        out.addProperty("goods_souchang", favourite(p.get("uid"), s(g, "goods_id"), "1") != null ? "1" : "0");
        out.addProperty("nums", gd.has("nums") ? s(gd, "nums") : praise(s(g, "goods_id")));
        return out;
    }

    /** The share (%) of the goods' order comments (pingjia) rated 4 stars or more; 100 while there are none. */
    private String praise(String goodsId) {
        int all = 0, good = 0;
        for (JsonElement e : server.list("comments")) {
            if (s(e, "goods_id").equals(goodsId)) {
                all++;
                good += num(s(e, "stars")) >= 4 ? 1 : 0;
            }
        }
        return String.valueOf(all == 0 ? 100 : Math.round(100.0 * good / all));
    }

    /** Keeps (type "1" goods, "2" shop) for the user, or lets go of it when already kept. */
    private Object toggleFavourite(Map<String, String> p) throws ShopServer.Refused {
        JsonObject user = server.user(p);
        String id = p.getOrDefault("id", "");
        String type = p.getOrDefault("type", "");
        boolean known = "1".equals(type) ? server.find("goods", "goods_id", id) != null
                : "2".equals(type) && server.find("shops", "id", id) != null;
        if (!known) {
            throw new ShopServer.Refused("收藏对象不存在");
        }
        JsonObject kept = favourite(s(user, "uid"), id, type);
        if (kept != null) {
            server.list("favourites").remove(kept);
            return new ShopServer.Answer("取消收藏成功", "");
        }
        JsonObject f = new JsonObject();
        f.addProperty("uid", s(user, "uid"));
        f.addProperty("id", id);
        f.addProperty("type", type);
        f.addProperty("sqb_mark", p.getOrDefault("sqb_mark", ""));
        server.list("favourites").add(f);
        return new ShopServer.Answer("收藏成功", "");
    }

    private JsonObject favourite(String uid, String id, String type) {
        for (JsonElement e : server.list("favourites")) {
            if (s(e, "uid").equals(uid == null ? "" : uid) && s(e, "id").equals(id) && s(e, "type").equals(type)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A goods row as the category, search and details lists read it. */
    private JsonObject goodsRow(JsonObject g) {
        JsonObject row = new JsonObject();
        for (String f : new String[] {"goods_id", "goods_name", "shop_price", "vip_price", "sqb_mark"}) {
            row.addProperty(f, s(g, f));
        }
        row.addProperty("goods_thumb", server.file(s(g, "goods_thumb")));
        JsonObject shop = shopOf(g);
        JsonObject d = detail("shop_details", shop == null ? "" : s(shop, "id"));
        JsonObject company = new JsonObject();
        company.addProperty("realname", shop == null ? "" : s(shop, "company_name"));
        company.addProperty("start_time", s(d, "start_time"));
        company.addProperty("end_time", s(d, "end_time"));
        row.add("company", company);
        return row;
    }

    /** A shop row as the category and search lists read it. */
    private JsonObject shopRow(JsonObject shop) {
        JsonObject d = detail("shop_details", s(shop, "id"));
        JsonObject circle = server.find("circles", "sqb_mark", s(shop, "sqb_mark"));
        JsonObject row = new JsonObject();
        row.addProperty("_sale_desc", s(d, "sale_desc"));
        row.addProperty("circle_id", circle == null ? "" : s(circle, "id"));
        row.addProperty("cat_str", s(d, "catids"));
        row.addProperty("addr", s(shop, "address"));
        row.addProperty("sqb_mark", s(shop, "id"));
        row.addProperty("sale_type", s(d, "sale_type"));
        row.addProperty("ewm", server.file(s(shop, "logo")));
        row.addProperty("catids", s(d, "catids"));
        row.addProperty("thumbfilename", server.file(s(shop, "logo")));
        row.addProperty("realname", s(shop, "company_name"));
        row.addProperty("end_time", s(d, "end_time"));
        row.addProperty("start_time", s(d, "start_time"));
        return row;
    }

    private JsonObject shopOf(JsonObject goods) {
        return server.find("shops", "id", s(goods, "company"));
    }

    /** This area's extra record for a goods or shop id (catalog-data.json), or an empty one. */
    private JsonObject detail(String list, String id) {
        JsonObject all = server.data.getAsJsonObject(list);
        return all != null && all.has(id) ? all.getAsJsonObject(id) : new JsonObject();
    }

    /** Page n (from "1") of rows. */
    private static List<JsonObject> page(List<JsonObject> rows, String n) {
        int from = (Math.max(1, (int) num(n)) - 1) * PAGE;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
    }

    /** Kilometres from a shop to a position, or MAX_VALUE when either is unknown. */
    private static double distance(JsonObject shop, double lat, double lng) {
        if (shop == null || Double.isNaN(lat) || Double.isNaN(lng)) {
            return Double.MAX_VALUE;
        }
        double la = Math.toRadians(num(s(shop, "latitude"))), lb = Math.toRadians(lat);
        double dl = Math.toRadians(lng - num(s(shop, "longitude")));
        double c = Math.sin(la) * Math.sin(lb) + Math.cos(la) * Math.cos(lb) * Math.cos(dl);
        return 6371 * Math.acos(Math.min(1, c));
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    private static String s(JsonElement o, String field) {
        JsonObject obj = o.getAsJsonObject();
        return obj.has(field) && !obj.get(field).isJsonNull() ? obj.get(field).getAsString() : "";
    }
}
