// Stand-in for the radio API v5 host (the base URL of api2/*Api.kt), which cannot be reached here:
// a small HTTP server on loopback answering every path the app calls, from the data set in data/,
// plus the images and audio its answers point at. start() gives the base URL for the system
// property dk.dr.radio.api.url; route() lets other stand-ins (e.g. login) share the server.
package standin;

import static standin.Catalog.arr;
import static standin.Catalog.enc;
import static standin.Catalog.obj;
import static standin.Catalog.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * start builds the server once, makes the Catalog from its own origin, empties the per-user state
 * and serves /radio/v5/ with handle, plus every path given to route before or after starting.
 * handle parses a request into Req, sends two-segment audio and images paths to Media and all
 * others to api, which tries method and path patterns in order, the first match giving the JSON. A
 * null result answers 404, a thrown Status its bare code, and any other runtime failure 500. Paths
 * under users other than GET users/profile/id answer 401 without a bearer token, and each user's
 * state lives in memory under a lock.
 */
public final class ApiServer {
    private static final String ROOT = "/radio/v5/";
    private static final Map<String, HttpHandler> routes = new LinkedHashMap<>();
    private static HttpServer server;
    private static Catalog catalog;
    /** Each signed-in user's state, by the user key of the bearer token. */
    private static final Map<String, Users> users = new HashMap<>();
    /** The messages sent to the programmes (interaction/series/{id}). */
    private static final List<String> messages = new ArrayList<>();

    private ApiServer() {
    }

    public static String start() {
        return start(0);
    }

    /** Starts the server on loopback (port 0: a free port) and returns the API base URL, ending with "/radio/v5/". */
    public static synchronized String start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            catalog = new Catalog(origin() + ROOT.substring(1));
            users.clear();
            server.createContext(ROOT, ApiServer::handle);
            routes.forEach(server::createContext);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-api");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        return catalog.base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Serves path (and what lies below it) on the same server with handler, now or once started. */
    public static synchronized void route(String path, HttpHandler handler) {
        routes.put(path, handler);
        if (server != null) server.createContext(path, handler);
    }

    /** "http://127.0.0.1:port/" of the running server. */
    public static synchronized String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    /** An answer without the usual JSON body (204, 400, 401, 404, ...). */
    static final class Status extends RuntimeException {
        final int code;

        Status(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    static <T> T need(T found) {
        if (found == null) throw new Status(404);
        return found;
    }

    /**
     * A request below /radio/v5/: decoded path segments, query (first value of each name), body and
     * the signed-in user: the key in a token "Authorization: Bearer at.<user>.<random>" (as the login stand-in issues them).
     */
    static final class Req {
        final String method, body, user;
        final List<String> seg = new ArrayList<>();
        final Map<String, String> q = new HashMap<>();

        Req(HttpExchange x) throws IOException {
            method = x.getRequestMethod();
            for (String s : x.getRequestURI().getRawPath().substring(ROOT.length()).split("/"))
                if (!s.isEmpty()) seg.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            String query = x.getRequestURI().getRawQuery();
            if (query != null)
                for (String kv : query.split("&")) {
                    int i = kv.indexOf('=');
                    q.putIfAbsent(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                            i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String[] token = Objects.toString(x.getRequestHeaders().getFirst("Authorization"), "").split("\\.", 3);
            user = token.length == 3 && token[0].equals("Bearer at") && !token[1].isEmpty() ? token[1] : null;
        }

        /** Whether method and path match; "*" matches any one segment. */
        boolean is(String method, String... pattern) {
            if (!this.method.equals(method) || pattern.length != seg.size()) return false;
            for (int i = 0; i < pattern.length; i++)
                if (!pattern[i].equals("*") && !pattern[i].equals(seg.get(i))) return false;
            return true;
        }

        String at(int i) {
            return seg.get(i);
        }

        int num(String name, int fallback) {
            try {
                return q.containsKey(name) ? Integer.parseInt(q.get(name)) : fallback;
            } catch (NumberFormatException e) {
                throw new Status(400);
            }
        }

        int limit(int fallback) {
            return Math.max(1, num("limit", fallback));
        }
    }

    private static void handle(HttpExchange x) {
        try {
            Req r = new Req(x);
            if (r.seg.size() == 2 && r.at(0).equals("audio")) Media.audio(x, catalog, r.at(1));
            else if (r.seg.size() == 2 && r.at(0).equals("images")) Media.image(x, r.at(1), r.q);
            else send(x, 200, "application/json; charset=utf-8", need(r.seg.isEmpty() ? null : api(r)).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Status s) {
            send(x, s.code, null, null);
        } catch (IOException e) {
            // the client went away
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, null, null);
        } finally {
            x.close();
        }
    }

    static void send(HttpExchange x, int code, String type, byte[] body) {
        try {
            if (type != null) x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(code, body == null ? -1 : body.length);
            if (body != null) x.getResponseBody().write(body);
        } catch (IOException e) {
            // the client went away
        }
    }

    private static JsonElement api(Req r) {
        Catalog c = catalog;
        if (r.is("GET", "users", "profile", "id"))
            return r.user != null ? obj("id", r.user, "token", "profil-" + r.user, "type", "USER")
                    : obj("id", "session-" + UUID.randomUUID(), "token", UUID.randomUUID().toString(), "type", "SESSION");
        if (r.at(0).equals("users")) {
            if (r.user == null) throw new Status(401);
            synchronized (users) {
                return users.computeIfAbsent(r.user, u -> new Users(c)).handle(r);
            }
        }
        if (r.is("PUT", "interaction", "series", "*")) {
            synchronized (messages) {
                messages.add(str(need(c.find("Series", r.at(2))), "id") + ": " + r.body);
            }
            throw new Status(204);
        }
        if (r.is("GET", "settings")) return c.settings;
        if (r.is("GET", "channels")) return arr(c.channels);
        if (r.is("GET", "channels", "*")) return need(c.find("Channel", r.at(1)));
        if (r.is("GET", "categories")) return arr(c.categories);
        if (r.is("GET", "categories", "*", "series")) {
            JsonObject category = need(c.find("Category", r.at(1)));
            return c.collection(Catalog.inCategory(c.series, str(category, "title")), r.num("offset", 0), r.limit(50),
                    "SERIES", str(category, "title"), "categories/" + str(category, "slug") + "/series");
        }
        if (r.is("GET", "episodes", "*")) return need(c.find("Episode", r.at(1)) != null ? c.find("Episode", r.at(1)) : c.programme(r.at(1)));
        if (r.is("POST", "episodes", "*", "recommendation", "personalized"))
            return arr(recommendations(need(c.find("Episode", r.at(1))), JsonParser.parseString(r.body).getAsJsonArray()));
        if (r.seg.size() > 1 && r.at(0).equals("series")) return series(r, need(c.find("Series", r.at(1))));
        if (r.seg.size() == 3 && r.at(0).equals("schedules")) return schedules(r);
        if (r.is("GET", "indexpoints", "live", "*")) {
            JsonObject channel = need(c.find("Channel", r.at(2)));
            return obj("id", str(channel, "id") + ":spor", "channel", Catalog.ref(channel), "items", c.liveTracks(channel));
        }
        if (r.is("GET", "indexpoints", "ondemand", "*")) return c.episodeTracks(need(c.find("Episode", r.at(2))));
        if (r.is("GET", "lists", "*", "personalized")) {
            JsonObject list = need(c.lists.get(r.at(1)));
            return c.list(list, c.items(list), r.num("offset", 0), r.limit(10));
        }
        if (r.is("POST", "lists", "*")) return shortcuts(need(c.lists.get(r.at(1))), JsonParser.parseString(r.body).getAsJsonArray(), r.limit(10));
        if (r.is("GET", "pages", "search", "explore", "personalized")) return c.page("udforsk", r.limit(10), null);
        if (r.is("POST", "pages", "search", "landing")) {
            List<JsonObject> previous = new ArrayList<>();
            for (JsonElement id : JsonParser.parseString(r.body).getAsJsonArray()) previous.add(c.spot(id.getAsString()));
            previous.removeIf(Objects::isNull);
            JsonObject first = previous.isEmpty() ? null : c.list(obj("slug", "tidligere-soegninger", "title", "Tidligere søgninger",
                    "listType", "PREVIOUS_SEARCHES", "display", "SPOT_ROW"), previous, 0, previous.size());
            return c.page("soeg", r.limit(10), first);
        }
        if (r.is("GET", "pages", "categories", "*", "personalized")) {
            JsonObject category = need(c.find("Category", r.at(2)));
            String slug = str(category, "slug");
            List<JsonObject> lists = new ArrayList<>();
            for (String l : List.of(slug + "-programmer", slug + "-nye-afsnit")) lists.add(c.list(c.lists.get(l), c.items(c.lists.get(l)), 0, 10));
            return obj("category", category, "content", Catalog.page(slug, str(category, "title"), lists));
        }
        if (r.is("GET", "pages", "series", "*", "personalized")) return seriesPage(need(c.find("Series", r.at(2))));
        if (r.is("GET", "pages", "episodes", "*", "personalized")) {
            JsonObject episode = need(c.find("Episode", r.at(2))), series = c.seriesOf(episode);
            List<JsonObject> more = Catalog.sorted(c.episodesOf.get(str(series, "id")), "Desc");
            more.remove(episode);
            return obj("episode", episode, "series", series, "indexPoints", c.episodeTracks(episode), "extraContentRows",
                    arr(List.of(c.list(obj("slug", str(episode, "slug") + "-flere", "title", "Flere afsnit af " + str(series, "title"),
                            "display", "SPOT_ROW"), more, 0, 20))));
        }
        if (r.is("GET", "pages", "*", "personalized")) {
            need(c.pages.get(r.at(1)));
            return c.page(r.at(1), r.limit(10), null);
        }
        if (r.is("GET", "search")) return search(r, need(r.q.get("q")));
        if (r.is("GET", "search", "*")) return search(r, r.at(1), need(r.q.get("q")), r.num("offset", 0), r.limit(20));
        return null;
    }

    private static JsonElement series(Req r, JsonObject series) {
        Catalog c = catalog;
        String path = "series/" + str(series, "slug"), sort = r.q.get("sort");
        if (r.is("GET", "series", "*")) return series;
        if (r.is("GET", "series", "*", "tree")) return c.tree(series);
        if (r.is("GET", "series", "*", "episodes"))
            return c.collection(Catalog.sorted(c.episodesIn(series), sort == null ? str(series, "defaultOrder") : sort), r.num("offset", 0),
                    r.limit(50), "EPISODE", str(series, "title"), path + "/episodes" + (sort == null ? "" : "?sort=" + enc(sort)));
        if (r.is("GET", "series", "*", "parts")) {
            List<JsonObject> parts = new ArrayList<>(c.parts(series));
            if ("desc".equalsIgnoreCase(sort)) java.util.Collections.reverse(parts);
            return c.collection(parts, r.num("offset", 0), r.limit(50), "SERIES", str(series, "title"), path + "/parts");
        }
        if (r.is("GET", "series", "*", "episodes", "groups", "*")) {
            if (!c.groupsOf.get(str(series, "id")).containsKey(r.at(4))) throw new Status(404);
            String order = sort == null ? str(series, "defaultOrder") : sort;
            return c.groupDto(series, r.at(4), c.group(series, r.at(4), order), r.num("offset", 0), r.limit(20), order,
                    path + "/episodes/groups/" + r.at(4));
        }
        return null;
    }

    private static JsonObject seriesPage(JsonObject series) {
        Catalog c = catalog;
        String id = str(series, "id"), path = "series/" + str(series, "slug");
        List<JsonObject> groups = new ArrayList<>();
        for (String group : c.groupsOf.get(id).keySet())
            groups.add(c.groupDto(series, group, c.group(series, group, null), 0, 20, str(series, "defaultOrder"), path + "/episodes/groups/" + group));
        List<JsonObject> own = c.episodesOf.get(id), parts = c.parts(series), related = new ArrayList<>();
        for (JsonElement category : series.getAsJsonArray("categories")) related.addAll(Catalog.inCategory(c.series, category.getAsString()));
        related = related.stream().distinct().filter(s -> s != series && !parts.contains(s)).collect(Collectors.toList());
        return obj("series", series, "groups", arr(groups), "featuredEpisode", own.isEmpty() ? null : own.get(own.size() - 1),
                "extraContentRowsTitle", "Mere at lytte til", "extraContentRows",
                arr(List.of(c.list(obj("slug", str(series, "slug") + "-relateret", "title", "Du vil måske også kunne lide", "display", "SPOT_ROW"), related, 0, 20))),
                "parts", parts.isEmpty() ? null : c.collection(parts, 0, 20, "SERIES", str(series, "title"), path + "/parts"));
    }

    private static JsonElement schedules(Req r) {
        Catalog c = catalog;
        if (r.is("GET", "schedules", "all", "now"))
            return arr(c.allChannels.stream().map(ch -> c.nowNext(ch).getAsJsonObject("now")).filter(Objects::nonNull).collect(Collectors.toList()));
        if (r.is("GET", "schedules", "all", "now-next")) return arr(c.allChannels.stream().map(c::nowNext).collect(Collectors.toList()));
        JsonObject channel = need(c.find("Channel", r.at(1)));
        if (r.is("GET", "schedules", "*", "now-next")) return c.nowNext(channel);
        if (r.is("GET", "schedules", "*", "buffer")) {
            OffsetDateTime now = OffsetDateTime.now(Catalog.ZONE);
            OffsetDateTime from = now.minusSeconds(c.settings.getAsJsonObject("live").get("bufferLengthSeconds").getAsLong());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject it : c.around(channel)) {
                if (!Catalog.time(it, "endTime").isAfter(from)) continue;
                items.add(it);
                if (Catalog.time(it, "startTime").isAfter(now)) break;
            }
            return obj("items", arr(items), "itemType", "EPISODE", "totalSize", items.size());
        }
        if (!r.method.equals("GET")) return null;
        LocalDate date;
        try {
            date = LocalDate.parse(r.at(2));
        } catch (DateTimeParseException e) {
            throw new Status(400);
        }
        return obj("id", str(channel, "slug") + "-" + date, "title", str(channel, "title"), "type", "Schedule",
                "scheduleDate", date.toString(), "channel", channel, "items", arr(c.schedule(channel, date)));
    }

    /** The rest of the episode's series, then episodes sharing a category, then the newest; without the excluded ids. */
    private static List<JsonObject> recommendations(JsonObject episode, JsonArray excluded) {
        Catalog c = catalog;
        Set<JsonObject> picks = new LinkedHashSet<>();
        OffsetDateTime start = Catalog.time(episode, "startTime");
        Catalog.sorted(c.episodesOf.get(str(c.seriesOf(episode), "id")), "Asc").stream()
                .filter(ep -> Catalog.time(ep, "startTime").isAfter(start)).forEach(picks::add);
        for (JsonElement category : episode.getAsJsonArray("categories")) picks.addAll(Catalog.inCategory(c.episodes, category.getAsString()));
        picks.addAll(c.episodes);
        Set<String> skip = new LinkedHashSet<>();
        skip.add(str(episode, "id"));
        for (JsonElement id : excluded) skip.add(id.getAsString());
        return picks.stream().filter(ep -> !skip.contains(str(ep, "id"))).limit(10).collect(Collectors.toList());
    }

    /** POST lists/{id}: the channels and series of the media last played (MediaProgressDto items), then the list's own items. */
    private static JsonObject shortcuts(JsonObject list, JsonArray played, int limit) {
        Catalog c = catalog;
        List<JsonObject> progress = new ArrayList<>();
        played.forEach(e -> progress.add(e.getAsJsonObject()));
        progress.sort(Comparator.comparing((JsonObject p) -> Objects.toString(str(p, "timestamp"), "")).reversed());
        Set<JsonObject> spots = new LinkedHashSet<>();
        for (JsonObject p : progress) {
            JsonObject spot = c.spot(str(p, "id"));
            if (spot != null) spots.add("Episode".equals(str(spot, "type")) ? c.seriesOf(spot) : spot);
        }
        spots.addAll(c.items(list));
        return c.list(list, new ArrayList<>(spots), 0, limit);
    }

    /** GET search: one collection per kind (empty, with a total of 0, when nothing matches), each linking to search/{kind} for the rest. */
    private static JsonObject search(Req r, String query) {
        List<JsonObject> groups = new ArrayList<>();
        for (String kind : List.of("series", "episodes", "channels")) {
            if (kind.equals("channels") && !Boolean.parseBoolean(r.q.get("includeChannels"))) continue;
            int limit = kind.equals("series") ? r.num("limitSeries", 10) : kind.equals("episodes") ? r.num("limitEpisodes", 10) : 10;
            groups.add(search(r, kind, query, 0, Math.max(1, limit)));
        }
        return obj("title", "Resultater for »" + query + "«", "groups", arr(groups));
    }

    private static JsonObject search(Req r, String kind, String query, int offset, int limit) {
        Catalog c = catalog;
        String path = "search/" + kind + "?q=" + enc(query);
        switch (kind) {
            case "series":
                return c.collection(Catalog.search(c.series, query), offset, limit, "SERIES", "Programmer", path);
            case "channels":
                return c.collection(Catalog.search(c.allChannels, query), offset, limit, "CHANNEL", "Kanaler", path);
            case "episodes":
                JsonObject series = r.q.containsKey("seriesId") ? need(c.find("Series", r.q.get("seriesId"))) : null;
                List<JsonObject> episodes = series == null ? c.episodes : Catalog.sorted(c.episodesIn(series), "Desc");
                return c.collection(Catalog.search(episodes, query), offset, limit, "EPISODE", "Afsnit",
                        series == null ? path : path + "&seriesId=" + enc(str(series, "id")));
            default:
                throw new Status(404);
        }
    }
}
