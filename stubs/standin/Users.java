// Stand-in for the signed-in user's side of the radio API v5 (users/*): a user's bookmarks,
// favourites, played list and progress and device tokens, kept in memory and changed by the app's
// POST/PUT/DELETE calls.
package standin;

import static standin.Catalog.obj;
import static standin.Catalog.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class Users {
    /** A bookmark, favourite or progress entry; changed is when the server last changed it. */
    private static final class Mark {
        final String id;
        OffsetDateTime created, timestamp, changed;
        boolean deleted, notify;
        long ms;

        Mark(String id) {
            this.id = id;
        }
    }

    private final Catalog catalog;
    /**
     * These maps and the device token set form one store shared by every request, whatever bearer
     * token it carries, whereas the real API keeps each account's bookmarks, favourites, progress
     * and device tokens apart.
     */
    private final Map<String, Mark> bookmarks = new LinkedHashMap<>(), favorites = new LinkedHashMap<>(), played = new LinkedHashMap<>();
    private final Set<String> deviceTokens = new LinkedHashSet<>();

    Users(Catalog catalog) {
        this.catalog = catalog;
    }

    /** Answers users/... of this user; null: no such resource. */
    JsonElement handle(ApiServer.Req r) {
        List<String> p = r.seg.subList(1, r.seg.size());
        if (r.is("GET", "users", "favorites", "episodes")) {
            List<JsonObject> items = catalog.episodes.stream()
                    .filter(ep -> isFavorite(catalog.seriesOf(ep)) || isFavorite(catalog.find("Series", str(ep.getAsJsonObject("umbrella"), "id"))))
                    .collect(Collectors.toList());
            return catalog.collection(items, r.num("offset", 0), r.limit(20), "EPISODE", "Nye afsnit fra dine favoritter", "users/favorites/episodes");
        }
        if (r.is("POST", "users", "played", "batch")) return batch(JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("items"));
        if (r.is("GET", "users", "series", "*", "episodes", "groups", "*")) {
            JsonObject series = ApiServer.need(catalog.find("Series", r.at(2)));
            String sort = r.q.get("sort");
            if (!catalog.groupsOf.get(str(series, "id")).containsKey(r.at(5))) throw new ApiServer.Status(404);
            List<JsonObject> items = catalog.group(series, r.at(5), sort).stream()
                    .filter(ep -> !"COMPLETED".equals(state(played.get(str(ep, "id"))))).collect(Collectors.toList());
            return catalog.groupDto(series, r.at(5), items, r.num("offset", 0), r.limit(20), sort,
                    "users/series/" + r.at(2) + "/episodes/groups/" + r.at(5));
        }
        if (r.is("PUT", "users", "device-tokens", "*") || r.is("DELETE", "users", "device-tokens", "*")) {
            if (r.method.equals("PUT")) deviceTokens.add(r.at(2));
            else deviceTokens.remove(r.at(2));
            throw new ApiServer.Status(204);
        }
        if (p.isEmpty()) return null;
        switch (p.get(0)) {
            case "bookmarks": return marks(r, p, bookmarks, "Episode");
            case "favorites": return marks(r, p, favorites, "Series");
            case "played": return marks(r, p, played, "Episode");
            default: return null;
        }
    }

    /** users/{kind}, users/{kind}/since and users/{kind}/{id} for bookmarks, favourites and progress. */
    private JsonElement marks(ApiServer.Req r, List<String> p, Map<String, Mark> marks, String type) {
        String kind = p.get(0);
        if (r.method.equals("GET") && (p.size() == 1 || p.get(1).equals("since"))) {
            OffsetDateTime since = parse(r.q.getOrDefault("timestamp", r.q.get("updatedSince")));
            boolean withDeleted = Boolean.parseBoolean(r.q.getOrDefault("includeDeleted", String.valueOf(p.size() == 2)));
            Comparator<Mark> order = Comparator.comparing(m -> m.changed);
            List<JsonObject> items = marks.values().stream()
                    .filter(m -> (withDeleted || !m.deleted) && (since == null || !m.changed.isBefore(since)))
                    .sorted(p.size() == 2 ? order : order.reversed())
                    .map(m -> dto(kind, m)).collect(Collectors.toList());
            String path = "users/" + String.join("/", p) + (since == null ? "" : "?timestamp=" + Catalog.enc(since.toString()) + "&includeDeleted=" + withDeleted);
            return catalog.collection(items, r.num("offset", 0), r.limit(50), null, null, path);
        }
        if (p.size() != 2) return null;
        JsonObject spot = ApiServer.need(catalog.find(type, p.get(1)));
        String id = str(spot, "id");
        Mark m = marks.get(id);
        OffsetDateTime now = OffsetDateTime.now(Catalog.ZONE);
        switch (r.method) {
            case "GET":
                if (m == null || m.deleted) throw new ApiServer.Status(404);
                return dto(kind, m);
            case "DELETE":
                if (m == null || m.deleted) throw new ApiServer.Status(404);
                m.deleted = true;
                m.changed = m.timestamp = now;
                throw new ApiServer.Status(204);
            case "POST":
            case "PUT":
                m = touch(marks, id, now);
                if (kind.equals("played")) {
                    JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
                    m.ms = body.get("progress").getAsLong();
                    m.timestamp = body.has("timestamp") ? parse(body.get("timestamp").getAsString()) : now;
                }
                if (r.q.containsKey("notify")) m.notify = Boolean.parseBoolean(r.q.get("notify"));
                return dto(kind, m);
            default:
                return null;
        }
    }

    /** users/played/batch: Progress2Dto items; the newer of the stored and the sent progress stays. */
    private JsonObject batch(JsonArray items) {
        List<String> failed = new ArrayList<>();
        OffsetDateTime now = OffsetDateTime.now(Catalog.ZONE);
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject ep = catalog.find("Episode", str(item, "episodeId"));
            OffsetDateTime at = parse(str(item, "timestamp"));
            if (ep == null || at == null) {
                failed.add(str(item, "episodeId"));
                continue;
            }
            Mark old = played.get(str(ep, "id"));
            if (old != null && !old.deleted && old.timestamp.isAfter(at)) continue;
            Mark m = touch(played, str(ep, "id"), now);
            m.ms = item.get("progress").getAsLong();
            m.timestamp = at;
        }
        return obj("completedCount", items.size() - failed.size(), "failedCount", failed.size(),
                "failed", Catalog.arr(failed.stream().map(com.google.gson.JsonPrimitive::new).collect(Collectors.toList())));
    }

    private static Mark touch(Map<String, Mark> marks, String id, OffsetDateTime now) {
        Mark m = marks.computeIfAbsent(id, Mark::new);
        if (m.created == null || m.deleted) m.created = now;
        m.deleted = false;
        m.changed = m.timestamp = now;
        return m;
    }

    private JsonObject dto(String kind, Mark m) {
        switch (kind) {
            case "bookmarks":
                return obj("timestamp", m.timestamp, "created", m.created, "isDeleted", m.deleted, "episode", catalog.find("Episode", m.id));
            case "favorites":
                JsonObject series = catalog.find("Series", m.id);
                List<JsonObject> episodes = catalog.episodesIn(series);
                return obj("timestamp", m.timestamp, "created", m.created, "notify", m.notify, "isDeleted", m.deleted, "series", series,
                        "latestEpisodeId", episodes.isEmpty() ? null : str(Catalog.sorted(episodes, "Desc").get(0), "id"));
            default:
                return obj("milliseconds", m.ms, "timestamp", m.timestamp, "state", state(m), "isDeleted", m.deleted,
                        "episode", catalog.find("Episode", m.id));
        }
    }

    private String state(Mark m) {
        if (m == null) return "NOT_STARTED";
        if (m.deleted) return "DELETED";
        long duration = catalog.find("Episode", m.id).get("durationMilliseconds").getAsLong();
        return m.ms >= duration * 95 / 100 ? "COMPLETED" : m.ms > 0 ? "IN_PROGRESS" : "NOT_STARTED";
    }

    private boolean isFavorite(JsonObject series) {
        Mark m = series == null ? null : favorites.get(str(series, "id"));
        return m != null && !m.deleted;
    }

    private static OffsetDateTime parse(String time) {
        try {
            return time == null ? null : OffsetDateTime.parse(time);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
