/*
 * Stand-in shop server (see ShopServer): the actions of the start, location and city screens.
 */
package shopserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CityActions {
    private final ShopServer server;

    CityActions(ShopServer server) {
        this.server = server;
        server.on("get_city", this::allCities);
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
}
