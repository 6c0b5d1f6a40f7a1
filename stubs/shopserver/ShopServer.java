/*
 * Stand-in for the shop's HTTP server, which can't be had here. It answers each action that
 * SQBProvider POSTs to (BASE_URL + action) with {"code","msg","data"}: code "1000" and the data
 * the calling screen parses, computed from the request and from state that starts as
 * shop-data.json and that the actions change (users, carts, addresses, orders, ...).
 * It also serves the version file (/version.xml) and plain files (/files/NAME).
 * Tests and the start command run it in-process on 127.0.0.1 (shared()); main() runs it alone.
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ShopServer {

    /** One action: the request's form fields in, the answer's data out. */
    public interface Action {
        Object run(Map<String, String> p) throws Refused;
    }

    /** Refuses a request: the answer carries code and msg, and empty data. */
    public static class Refused extends Exception {
        final String code;

        public Refused(String msg) {
            this("1001", msg);
        }

        public Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A success answer whose msg is not the default "success" (a screen shows it). */
    public static class Answer {
        final String msg;
        final Object data;

        public Answer(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private static ShopServer shared;

    private final HttpServer http;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    /** The server's state: shop-data.json as loaded by reset(), then changed by the actions. */
    public JsonObject data;
    /** While true every request is answered 503, as a server that is down. */
    public volatile boolean down;
    /** How long each answer takes, in ms, as over a phone's network (0: at once). */
    public volatile long latency;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        // Requests are answered side by side, as a real server does; the actions take turns on the state.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        reset();
    }

    /**
     * The server of this process, started on a free port the first time; the settings
     * sqb.base_url, sqb.version_url and sqb.express_url then point the app at it.
     */
    public static synchronized ShopServer shared() throws IOException {
        if (shared == null) {
            shared = new ShopServer(0);
            System.setProperty("sqb.base_url", shared.url("/appservice/"));
            System.setProperty("sqb.version_url", shared.url("/version.xml"));
            System.setProperty("sqb.express_url", shared.file("express.html"));
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server: " + server.url("/appservice/"));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    /** Back to shop-data.json, with every action registered anew. */
    public synchronized void reset() {
        try (InputStream in = ShopServer.class.getResourceAsStream("shop-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        down = false;
        latency = 0;
        actions.clear();
        requests.clear();
        new CityActions(this);
        new HomeActions(this);
        new CatalogActions(this);
        new CartActions(this);
        new AccountActions(this);
        new OrderActions(this);
        new VipActions(this);
        new TopupActions(this);
    }

    /** Adds the top-level entries of one more data file (an area's own data) to data. */
    public void load(String file) {
        try (InputStream in = ShopServer.class.getResourceAsStream(file)) {
            JsonObject more = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            more.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address at which this server serves files/name (pictures, pages). */
    public String file(String name) {
        return url("/files/" + name);
    }

    public void on(String action, Action handler) {
        actions.put(action, handler);
    }

    /** The form fields of each request made to action, oldest first. */
    public synchronized List<Map<String, String>> requests(String action) {
        return new ArrayList<>(requests.getOrDefault(action, new ArrayList<>()));
    }

    /** data's array name, created empty when missing. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The element of data's array name whose field equals value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** A new id for data's array name: one more than the largest "id" there. */
    public String nextId(String name) {
        long max = 0;
        for (JsonElement e : list(name)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        }
        return String.valueOf(max + 1);
    }

    /** The user whose uid the request carries; refused when there is none. */
    public JsonObject user(Map<String, String> p) throws Refused {
        JsonObject user = find("users", "uid", p.getOrDefault("uid", ""));
        if (user == null) {
            throw new Refused("请先登录");
        }
        return user;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Thread.sleep(latency);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (down) {
            status = 503;
            body = new byte[0];
        } else if (path.startsWith("/appservice/")) {
            body = answer(path.substring("/appservice/".length()), form(ex)).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/version.xml")) {
            type = "text/xml; charset=utf-8";
            body = string("version").getBytes(StandardCharsets.UTF_8);
        } else {
            InputStream in = path.startsWith("/files/") && !path.contains("..")
                    ? ShopServer.class.getResourceAsStream("files/" + path.substring(7)) : null;
            if (in == null) {
                status = 404;
                body = new byte[0];
            } else {
                body = in.readAllBytes();
                in.close();
                type = path.endsWith(".html") ? "text/html; charset=utf-8" : "image/png";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private synchronized String string(String name) {
        return data.has(name) ? data.get(name).getAsString() : "";
    }

    private synchronized String answer(String name, Map<String, String> p) {
        requests.computeIfAbsent(name, k -> new ArrayList<>()).add(p);
        JsonObject out = new JsonObject();
        Action action = actions.get(name);
        try {
            if (action == null) {
                throw new Refused("404", "no such action: " + name);
            }
            Object result = action.run(p);
            String msg = "success";
            if (result instanceof Answer) {
                msg = ((Answer) result).msg;
                result = ((Answer) result).data;
            }
            out.addProperty("code", "1000");
            out.addProperty("msg", msg);
            // Null fields stay in the answer, as the screens read a JSON null as "null".
            out.add("data", new GsonBuilder().serializeNulls().create().toJsonTree(result == null ? "" : result));
        } catch (Refused r) {
            out.addProperty("code", r.code);
            out.addProperty("msg", r.getMessage());
            out.addProperty("data", "");
        }
        return out.toString();
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(bytes);
        String query = ex.getRequestURI().getRawQuery();
        String text = bytes.toString(StandardCharsets.UTF_8) + (query == null ? "" : "&" + query);
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }
}
