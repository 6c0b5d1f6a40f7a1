/*
 * Stand-in shop server (see ShopServer): the actions of the start, location and city screens.
 * Cities, districts and circles come from the base data (city-data.json adds the country the
 * cities' parent_id names); a circle lies in the city of its addr_code and in the district of
 * that city whose name its address holds.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CityActions {
    /** get_circle answers the circles whose centre lies this near the user. */
    private static final double NEAR_KM = 50;

    private final ShopServer server;

    CityActions(ShopServer server) {
        this.server = server;
        server.load("city-data.json");
        server.on("get_city", this::allCities);
        server.on("get_circle", this::nearCircles);
        server.on("getHotCity", this::hotCities);
        server.on("select_circle", this::selectCircle);
        server.on("get_addr_by_chs", this::searchPlaces);
    }

    /** Every city under its first letter, each with its districts as "child". */
    private Object allCities(Map<String, String> p) {
        JsonObject byLetter = new JsonObject();
        for (char c = 'A'; c <= 'Z'; c++) {
            byLetter.add(String.valueOf(c), new JsonArray());
        }
        for (JsonElement e : server.list("cities")) {
            JsonObject city = e.getAsJsonObject().deepCopy();
            JsonArray child = new JsonArray();
            for (JsonElement d : server.list("districts")) {
                if (d.getAsJsonObject().get("parent_id").getAsString().equals(city.get("id").getAsString())) {
                    child.add(d);
                }
            }
            city.add("child", child);
            byLetter.getAsJsonArray(city.get("firstword").getAsString()).add(city);
        }
        return byLetter;
    }

    /** get_circle (type 1): the circles near the user's point, nearest first, with their polygons. */
    private Object nearCircles(Map<String, String> p) throws ShopServer.Refused {
        double[] at = point(p);
        if (at == null) {
            throw new ShopServer.Refused("没有获取到当前位置");
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : byDistance(circles(), at)) {
            if (km(c, at) <= NEAR_KM) {
                JsonObject o = new JsonObject();
                for (String f : new String[] {"id", "name", "admin_id", "sqb_mark", "iocns"}) {
                    o.add(f, c.get(f));
                }
                out.add(o);
            }
        }
        return out;
    }

    /** getHotCity: the cities that hold circles. */
    private Object hotCities(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (!in(city.get("id").getAsString()).isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("parent_name", parentName(city));
                o.addProperty("addr_code", city.get("id").getAsString());
                o.addProperty("name", city.get("name").getAsString());
                out.add(o);
            }
        }
        return out;
    }

    /**
     * select_circle. Type 2: the circles of the city or district addr_code, grouped by district
     * ("circle": the groups, "circleChild": each group's circles under its id). Otherwise the
     * keyword search: the circles of addr_code (every circle when it is empty) whose name holds
     * keyword, or "0" when none does.
     */
    private Object selectCircle(Map<String, String> p) throws ShopServer.Refused {
        String code = p.getOrDefault("addr_code", "");
        double[] at = point(p);
        if ("2".equals(p.get("type"))) {
            JsonObject city = server.find("cities", "id", code);
            JsonObject district = server.find("districts", "id", code);
            if (city == null && district == null) {
                throw new ShopServer.Refused("没有该地区");
            }
            List<JsonObject> regions = new ArrayList<>();
            if (district != null) {
                regions.add(district);
            } else {
                for (JsonElement d : server.list("districts")) {
                    if (d.getAsJsonObject().get("parent_id").getAsString().equals(code)) {
                        regions.add(d.getAsJsonObject());
                    }
                }
                regions.add(city);
            }
            JsonArray groups = new JsonArray();
            JsonObject children = new JsonObject();
            for (JsonObject region : regions) {
                List<JsonObject> circles = region == city ? outsideDistricts(city) : in(region.get("id").getAsString());
                if (circles.isEmpty()) {
                    continue;
                }
                JsonArray list = new JsonArray();
                for (JsonObject c : byDistance(circles, at)) {
                    list.add(child(c, region, list.size(), at));
                }
                groups.add(group(region, circles, groups.size()));
                children.add(region.get("id").getAsString(), list);
            }
            JsonObject out = new JsonObject();
            out.add("circle", groups);
            out.add("circleChild", children);
            return out;
        }
        String keyword = p.getOrDefault("keyword", "").trim();
        if (keyword.isEmpty()) {
            return new ShopServer.Answer("请输入商圈名称", "0");
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : byDistance(code.isEmpty() ? circles() : in(code), at)) {
            if (c.get("name").getAsString().contains(keyword)) {
                JsonObject district = districtOf(c);
                out.add(child(c, district != null ? district : cityOf(c), out.size(), at));
            }
        }
        return out.size() == 0 ? new ShopServer.Answer("没有找到相关商圈", "0") : out;
    }

    /** get_addr_by_chs: the cities and districts whose name holds keyword, or "0" when none does. */
    private Object searchPlaces(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "").trim();
        if (keyword.isEmpty()) {
            return new ShopServer.Answer("请输入城市名称", "0");
        }
        JsonArray out = new JsonArray();
        for (String list : new String[] {"cities", "districts"}) {
            for (JsonElement e : server.list(list)) {
                JsonObject place = e.getAsJsonObject();
                if (place.get("name").getAsString().contains(keyword)) {
                    JsonObject o = new JsonObject();
                    o.add("id", place.get("id"));
                    o.add("name", place.get("name"));
                    o.add("search_firstword", place.get("firstword"));
                    o.add("type", place.get("type"));
                    o.add("parent_id", place.get("parent_id"));
                    o.addProperty("search_pinyin", ""); // the data holds no pinyin
                    o.addProperty("parent_city", parentName(place));
                    out.add(o);
                }
            }
        }
        return out.size() == 0 ? new ShopServer.Answer("没有找到相关城市", "0") : out;
    }

    /** A group of select_circle type 2: a district (or a city's circles outside its districts). */
    private JsonObject group(JsonObject region, List<JsonObject> circles, int sort) {
        double lat = 0;
        double lng = 0;
        for (JsonObject c : circles) {
            lat += c.get("latitude").getAsDouble() / circles.size();
            lng += c.get("longitude").getAsDouble() / circles.size();
        }
        JsonObject o = new JsonObject();
        o.add("id", region.get("id"));
        o.addProperty("sort", String.valueOf(sort));
        o.addProperty("status", "1");
        o.addProperty("description", circles.size() + "个商圈");
        o.add("name", region.get("name"));
        o.addProperty("iocns", "");
        o.addProperty("longitude", String.format(Locale.ROOT, "%.4f", lng));
        o.addProperty("latitude", String.format(Locale.ROOT, "%.4f", lat));
        o.add("pid", region.get("parent_id"));
        o.addProperty("admin_id", "");
        o.addProperty("sqb_mark", "");
        return o;
    }

    /** One circle as the circle lists parse it; cood is its distance from the user in km. */
    private JsonObject child(JsonObject c, JsonObject region, int sort, double[] at) {
        JsonObject o = new JsonObject();
        o.add("addr_code", c.get("addr_code"));
        o.addProperty("sort", String.valueOf(sort));
        o.addProperty("status", "1");
        o.addProperty("cood", at == null ? "" : String.format(Locale.ROOT, "%.1f", km(c, at)));
        o.add("pid", region.get("id"));
        o.add("sqb_mark", c.get("sqb_mark"));
        o.addProperty("_dis_", at == null ? "" : String.valueOf(Math.round(km(c, at) * 1000)));
        o.add("id", c.get("id"));
        o.add("description", c.get("address"));
        o.add("name", c.get("name"));
        o.add("iocns", c.get("iocns"));
        o.add("parent_name", region.get("name"));
        o.add("admin_id", c.get("admin_id"));
        o.add("longitude", c.get("longitude"));
        o.add("latitude", c.get("latitude"));
        return o;
    }

    private List<JsonObject> circles() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.list("circles")) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    /** The circles of a city or of a district. */
    private List<JsonObject> in(String code) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : circles()) {
            JsonObject district = districtOf(c);
            if (c.get("addr_code").getAsString().equals(code)
                    || district != null && district.get("id").getAsString().equals(code)) {
                found.add(c);
            }
        }
        return found;
    }

    private List<JsonObject> outsideDistricts(JsonObject city) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : in(city.get("id").getAsString())) {
            if (districtOf(c) == null) {
                found.add(c);
            }
        }
        return found;
    }

    private JsonObject cityOf(JsonObject circle) {
        return server.find("cities", "id", circle.get("addr_code").getAsString());
    }

    /** The district of the circle's city whose name its address holds, or null. */
    private JsonObject districtOf(JsonObject circle) {
        for (JsonElement e : server.list("districts")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("parent_id").getAsString().equals(circle.get("addr_code").getAsString())
                    && circle.get("address").getAsString().contains(d.get("name").getAsString())) {
                return d;
            }
        }
        return null;
    }

    /** The name of the city (for a district) or country (for a city) a place belongs to. */
    private String parentName(JsonObject place) {
        String id = place.get("parent_id").getAsString();
        JsonObject parent = server.find("cities", "id", id);
        if (parent == null) {
            parent = server.find("countries", "id", id);
        }
        return parent == null ? "" : parent.get("name").getAsString();
    }

    /** The request's point as {latitude, longitude}, or null when it has none. */
    private static double[] point(Map<String, String> p) {
        try {
            return new double[] {Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude"))};
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    private static List<JsonObject> byDistance(List<JsonObject> circles, double[] at) {
        List<JsonObject> sorted = new ArrayList<>(circles);
        if (at != null) {
            sorted.sort(Comparator.comparingDouble(c -> km(c, at)));
        }
        return sorted;
    }

    /** Great-circle distance from the circle's centre to the point, in km. */
    private static double km(JsonObject circle, double[] at) {
        double lat1 = Math.toRadians(circle.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(at[0]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(at[1] - circle.get("longitude").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
