// Stand-in for the content of the radio API v5 (channels, schedules, series, episodes, categories,
// pages, lists, search): the small data set in data/*.json, built into the JSON shapes the app's
// api2 DTOs read, with image and audio URLs pointing back at the stand-in server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.text.Normalizer;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

final class Catalog {
    static final ZoneId ZONE = ZoneId.of("Europe/Copenhagen");
    static final String URN = "urn:dr:radio:";

    final String base, origin;
    final List<JsonObject> channels = new ArrayList<>(), allChannels = new ArrayList<>(), series = new ArrayList<>(),
            episodes = new ArrayList<>(), categories = new ArrayList<>();
    final Map<String, List<JsonObject>> episodesOf = new HashMap<>();
    final Map<String, JsonObject> pages = new LinkedHashMap<>(), lists = new HashMap<>();
    final JsonObject settings;
    /** Spots by "Type:key", where key is the id, the slug or the short name of the data set. */
    private final Map<String, JsonObject> spots = new HashMap<>();
    /** The data set entry each channel, series and episode was built from. */
    private final Map<String, JsonObject> source = new HashMap<>();
    /** Episode id to its group id; series id to its groups (id to title). */
    private final Map<String, String> groupOf = new HashMap<>();
    final Map<String, Map<String, String>> groupsOf = new HashMap<>();

    Catalog(String base) {
        this.base = base;
        origin = base.substring(0, base.indexOf("radio/v5/"));
        for (JsonElement e : read("categories.json").getAsJsonArray()) {
            String slug = e.getAsJsonArray().get(0).getAsString();
            categories.add(register("Category", obj("type", "Category", "id", URN + "category:" + slug, "slug", slug,
                    "title", e.getAsJsonArray().get(1).getAsString(), "imageAssets", images(slug), "numberOfSeries", 0,
                    "presentationUrl", origin + "lyd/kategori/" + slug), slug));
        }
        int order = 0;
        for (JsonElement e : read("channels.json").getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            JsonObject ch = channel(s, str(s, "slug"), str(s, "title"), null, ++order);
            channels.add(ch);
            if (s.has("districts")) {
                JsonArray districts = new JsonArray();
                for (JsonElement d : s.getAsJsonArray("districts"))
                    districts.add(channel(s, d.getAsJsonArray().get(0).getAsString(), d.getAsJsonArray().get(1).getAsString(), str(s, "slug"), order));
                ch.add("districts", districts);
            }
        }
        JsonArray seriesSource = read("series.json").getAsJsonArray();
        Map<String, JsonObject> umbrellaOf = new HashMap<>();
        for (JsonElement e : seriesSource)
            if (e.getAsJsonObject().has("parts"))
                for (JsonElement part : e.getAsJsonObject().getAsJsonArray("parts")) umbrellaOf.put(part.getAsString(), e.getAsJsonObject());
        for (JsonElement e : seriesSource) series(e.getAsJsonObject(), umbrellaOf.get(str(e.getAsJsonObject(), "slug")));
        for (JsonObject s : series)
            if (s.get("isUmbrella").getAsBoolean())
                s.addProperty("numberOfEpisodes", parts(s).stream().mapToInt(p -> p.get("numberOfEpisodes").getAsInt()).sum());
        episodes.sort(Comparator.comparing((JsonObject ep) -> time(ep, "startTime")).reversed());
        for (JsonObject c : categories) c.addProperty("numberOfSeries", inCategory(series, str(c, "title")).size());
        Collator danish = Collator.getInstance(new Locale("da", "DK"));
        series.sort((a, b) -> danish.compare(str(a, "title"), str(b, "title")));

        JsonObject pageSource = read("pages.json").getAsJsonObject();
        for (String id : pageSource.keySet()) {
            JsonObject page = pageSource.getAsJsonObject(id);
            pages.put(id, page);
            for (JsonElement l : page.getAsJsonArray("lists")) {
                lists.put(str(l.getAsJsonObject(), "slug"), l.getAsJsonObject());
                lists.put(URN + "list:" + str(l.getAsJsonObject(), "slug"), l.getAsJsonObject());
            }
        }
        for (JsonObject c : categories)
            for (JsonObject l : List.of(
                    obj("slug", str(c, "slug") + "-programmer", "title", "Programmer", "display", "FIXED_GRID", "items", "@serier:" + str(c, "title")),
                    obj("slug", str(c, "slug") + "-nye-afsnit", "title", "Nye afsnit", "display", "SPOT_ROW", "items", "@nyeste:" + str(c, "title")))) {
                lists.put(str(l, "slug"), l);
                lists.put(URN + "list:" + str(l, "slug"), l);
            }
        settings = read("settings.json").getAsJsonObject();
        JsonArray umbrellas = new JsonArray();
        for (JsonObject s : series) if (s.get("isUmbrella").getAsBoolean()) umbrellas.add(tree(s));
        settings.add("umbrellas", umbrellas);
    }

    private JsonObject channel(JsonObject s, String slug, String title, String parent, int order) {
        String color = str(s, "color");
        JsonObject ch = obj("type", "Channel", "id", URN + "channel:" + slug, "slug", slug, "title", title,
                "punchline", str(s, "punchline"), "description", str(s, "punchline"), "channelLogos", images(slug),
                "colors", obj("primary", color, "secondary", color), "isDistrict", parent != null,
                "districtName", parent != null ? title.substring(3) : null, "parentChannelSlug", parent,
                "isFlowChannel", true, "forceSchedule", false, "order", order, "presentationUrl", origin + "lyd/" + slug,
                "audioAssets", arr(List.of(obj("target", "Stream", "format", "HLS", "bitrate", 64, "isStreamLive", true,
                        "url", base + "audio/" + slug + ".wav"))));
        allChannels.add(ch);
        source.put(str(ch, "id"), s);
        return register("Channel", ch, slug);
    }

    private void series(JsonObject s, JsonObject umbrellaSource) {
        String num = str(s, "num"), slug = str(s, "slug") + "-" + num, id = URN + "series:" + num;
        JsonObject channel = find("Channel", str(s, "channel"));
        JsonObject umbrella = umbrellaSource == null ? null : obj("id", URN + "series:" + str(umbrellaSource, "num"),
                "slug", str(umbrellaSource, "slug") + "-" + str(umbrellaSource, "num"), "type", "SERIES",
                "title", str(umbrellaSource, "title"), "isAvailableOnDemand", true);
        JsonArray episodeSource = s.getAsJsonArray("episodes");
        String web = origin + "lyd/" + str(channel, "slug") + "/" + slug;
        JsonObject dto = obj("type", "Series", "id", id, "slug", slug, "title", str(s, "title"), "punchline", str(s, "punchline"),
                "description", str(s, "description"), "imageAssets", images(str(s, "slug")), "categories", s.get("categories"),
                "productionNumber", num, "numberOfEpisodes", episodeSource.size(),
                "numberOfSeries", s.has("parts") ? s.getAsJsonArray("parts").size() : null, "presentationUrl", web,
                "groupingType", str(s, "grouping"), "umbrella", umbrella, "channel", ref(channel),
                "interactionInfo", s.has("interaction") ? obj("isAvailable", true, "description", str(s, "interaction")) : null,
                "isAvailableOnDemand", true, "defaultOrder", str(s, "order"), "isUmbrella", s.has("parts"), "hasVideo", false);
        register("Series", dto, slug, str(s, "slug"), num);
        source.put(id, s);
        series.add(dto);
        List<JsonObject> own = new ArrayList<>();
        Map<String, String> groups = new LinkedHashMap<>();
        for (int i = 0; i < episodeSource.size(); i++) {
            JsonArray a = episodeSource.get(i).getAsJsonArray();
            String epNum = num + String.format("%02d", i + 1), title = a.get(0).getAsString(), epSlug = slugify(title) + "-" + epNum;
            long ms = a.get(2).getAsLong() * 60_000;
            OffsetDateTime start = LocalDateTime.parse(a.get(3).getAsString()).atZone(ZONE).toOffsetDateTime();
            JsonObject ep = obj("type", "Episode", "id", URN + "episode:" + epNum, "slug", epSlug, "title", title,
                    "description", a.get(1).getAsString(), "punchline", str(s, "title"), "imageAssets", images(epSlug),
                    "productionNumber", epNum, "categories", s.get("categories"), "durationMilliseconds", ms,
                    "audioAssets", arr(List.of(
                            obj("target", "Progressive", "format", "MP3", "bitrate", 64, "isStreamLive", false, "url", base + "audio/" + epNum + ".wav"),
                            obj("target", "Stream", "format", "HLS", "isStreamLive", false, "url", base + "audio/" + epNum + ".wav"))),
                    "startTime", start, "endTime", start.plus(Duration.ofMillis(ms)), "presentationUrl", web + "/" + epSlug,
                    "series", ref(dto), "umbrella", umbrella, "channel", ref(channel), "order", i + 1,
                    "isAvailableOnDemand", true, "hasVideo", false);
            if (i > 0) {
                ep.addProperty("previousId", str(own.get(i - 1), "id"));
                own.get(i - 1).addProperty("nextId", str(ep, "id"));
            }
            String group = "SEASONS".equals(str(s, "grouping")) ? "saeson-" + a.get(4).getAsInt() : "alle";
            groups.put(group, group.equals("alle") ? "Alle afsnit" : "Sæson " + a.get(4).getAsInt());
            groupOf.put(str(ep, "id"), group);
            source.put(str(ep, "id"), s);
            own.add(register("Episode", ep, epSlug, epNum));
        }
        if (!own.isEmpty()) dto.add("latestEpisodeStartTime", own.get(own.size() - 1).get("startTime"));
        episodesOf.put(id, own);
        groupsOf.put(id, groups);
        episodes.addAll(own);
    }

    // --- lookups

    JsonObject find(String type, String key) {
        return key == null ? null : spots.get(type + ":" + key);
    }

    /** Any spot (channel, series, episode or category) by id or slug. */
    JsonObject spot(String key) {
        for (String type : List.of("Episode", "Series", "Channel", "Category")) {
            JsonObject s = find(type, key);
            if (s != null) return s;
        }
        return null;
    }

    JsonObject source(JsonObject dto) {
        return source.get(str(dto, "id"));
    }

    List<JsonObject> parts(JsonObject series) {
        JsonObject s = source(series);
        if (!s.has("parts")) return List.of();
        List<JsonObject> parts = new ArrayList<>();
        for (JsonElement p : s.getAsJsonArray("parts")) parts.add(find("Series", p.getAsString()));
        return parts;
    }

    /** The episodes of a series, or of the parts of an umbrella series, oldest first. */
    List<JsonObject> episodesIn(JsonObject series) {
        List<JsonObject> items = new ArrayList<>(episodesOf.get(str(series, "id")));
        for (JsonObject part : parts(series)) items.addAll(episodesOf.get(str(part, "id")));
        return items;
    }

    JsonObject seriesOf(JsonObject episode) {
        return find("Series", str(episode.getAsJsonObject("series"), "id"));
    }

    /** Episodes of a group, in the given order ("Asc"/"Desc"; null: the series' default order). */
    List<JsonObject> group(JsonObject series, String groupId, String sort) {
        List<JsonObject> items = episodesOf.get(str(series, "id")).stream()
                .filter(ep -> groupId.equals(groupOf.get(str(ep, "id")))).collect(Collectors.toList());
        return sorted(items, sort == null ? str(series, "defaultOrder") : sort);
    }

    static List<JsonObject> sorted(List<JsonObject> episodes, String sort) {
        List<JsonObject> items = new ArrayList<>(episodes);
        items.sort(Comparator.comparing(ep -> time(ep, "startTime")));
        if ("desc".equalsIgnoreCase(sort)) java.util.Collections.reverse(items);
        return items;
    }

    static List<JsonObject> inCategory(List<JsonObject> spots, String title) {
        return spots.stream().filter(s -> s.getAsJsonArray("categories").contains(new JsonPrimitive(title))).collect(Collectors.toList());
    }

    /** The spots of a list of the data set: "s:", "c:", "k:" references or a generator ("@nyeste[:category]", "@serier[:category]", "@kanaler", "@kategorier"). */
    List<JsonObject> items(JsonObject list) {
        JsonElement items = list.get("items");
        if (items.isJsonArray()) {
            List<JsonObject> spots = new ArrayList<>();
            for (JsonElement e : items.getAsJsonArray()) {
                String[] r = e.getAsString().split(":", 2);
                spots.add(find(r[0].equals("s") ? "Series" : r[0].equals("c") ? "Channel" : "Category", r[1]));
            }
            return spots;
        }
        String[] g = items.getAsString().split(":", 2);
        switch (g[0]) {
            case "@nyeste": return g.length > 1 ? inCategory(episodes, g[1]) : episodes;
            case "@serier": return g.length > 1 ? inCategory(series, g[1]) : series;
            case "@kanaler": return channels;
            default: return categories;
        }
    }

    // --- DTO builders

    /** A ListDto with items [offset, offset+limit) and a next link when more remain. */
    JsonObject list(JsonObject list, List<JsonObject> items, int offset, int limit) {
        String slug = str(list, "slug");
        int end = Math.min(items.size(), offset + limit);
        return obj("type", "List", "id", URN + "list:" + slug, "slug", slug, "title", str(list, "title"),
                "listType", list.has("listType") ? str(list, "listType") : "CONTENT", "displayType", str(list, "display"),
                "items", arr(items.subList(Math.min(offset, end), end)), "totalSize", items.size(),
                "presentationUrl", origin + "lyd/tema/" + slug,
                "next", end < items.size() ? link("lists/" + slug + "/personalized", end, limit) : null,
                "previous", offset > 0 ? link("lists/" + slug + "/personalized", Math.max(0, offset - limit), limit) : null);
    }

    /** A page of the data set (after a given first list, if any). */
    JsonObject page(String id, int limit, JsonObject first) {
        List<JsonObject> lists = new ArrayList<>();
        if (first != null) lists.add(first);
        for (JsonElement l : pages.get(id).getAsJsonArray("lists")) lists.add(list(l.getAsJsonObject(), items(l.getAsJsonObject()), 0, limit));
        return page(id, str(pages.get(id), "title"), lists);
    }

    /** A page: a ListDto whose items are lists. */
    static JsonObject page(String slug, String title, List<JsonObject> lists) {
        return obj("type", "List", "id", URN + "page:" + slug, "slug", slug, "title", title, "listType", "CONTENT",
                "displayType", "UNKNOWN", "items", arr(lists), "tracking", obj("useCaseId", slug, "useCaseVariantId", "standin"));
    }

    /** A CollectionDto page of [offset, offset+limit), with self/next/previous links on path (which may carry a query). */
    JsonObject collection(List<JsonObject> items, int offset, int limit, String itemType, String title, String path) {
        int end = Math.min(items.size(), offset + limit);
        return obj("items", arr(items.subList(Math.min(offset, end), end)), "itemType", itemType, "title", title,
                "totalSize", items.size(), "self", link(path, offset, limit),
                "next", end < items.size() ? link(path, end, limit) : null,
                "previous", offset > 0 ? link(path, Math.max(0, offset - limit), limit) : null);
    }

    /** An EpisodeGroupsDto of one group of a series. */
    JsonObject groupDto(JsonObject series, String groupId, List<JsonObject> items, int offset, int limit, String sort, String path) {
        int end = Math.min(items.size(), offset + limit);
        return obj("title", groupsOf.get(str(series, "id")).get(groupId), "groupId", groupId,
                "items", arr(items.subList(Math.min(offset, end), end)), "totalSize", items.size(),
                "next", end < items.size() ? link(path + "?sort=" + sort, end, limit) : null);
    }

    static JsonObject ref(JsonObject spot) {
        return spot == null ? null : obj("id", str(spot, "id"), "slug", str(spot, "slug"),
                "type", str(spot, "type").toUpperCase(Locale.ROOT), "title", str(spot, "title"), "isAvailableOnDemand", !"Channel".equals(str(spot, "type")));
    }

    JsonObject tree(JsonObject series) {
        List<JsonObject> parts = parts(series);
        return obj("id", str(series, "id"), "type", "SERIES", "slug", str(series, "slug"), "title", str(series, "title"),
                "items", parts.isEmpty() ? null : arr(parts.stream().map(this::tree).collect(Collectors.toList())));
    }

    /** A day's schedule of a channel (districts share their channel's): EpisodeLiveDto items from 00:00 to 24:00. */
    List<JsonObject> schedule(JsonObject channel, LocalDate date) {
        JsonArray slots = source(channel).getAsJsonArray("schedule");
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            JsonArray slot = slots.get(i).getAsJsonArray();
            ZonedDateTime start = date.atTime(LocalTime.parse(slot.get(0).getAsString())).atZone(ZONE);
            ZonedDateTime end = i + 1 < slots.size()
                    ? date.atTime(LocalTime.parse(slots.get(i + 1).getAsJsonArray().get(0).getAsString())).atZone(ZONE)
                    : date.plusDays(1).atStartOfDay(ZONE);
            JsonObject series = slot.size() > 2 ? find("Series", slot.get(2).getAsString()) : null;
            String title = slot.get(1).getAsString(), code = str(channel, "slug") + date.format(DateTimeFormatter.BASIC_ISO_DATE) + slot.get(0).getAsString().replace(":", "");
            items.add(obj("id", URN + "episode:" + code, "slug", slugify(title) + "-" + code, "title", title,
                    "description", series != null ? str(series, "description") : title + " på " + str(channel, "title") + ".",
                    "punchline", series != null ? str(series, "punchline") : null,
                    "imageAssets", series != null ? series.get("imageAssets") : channel.get("channelLogos"),
                    "productionNumber", code, "audioAssets", channel.get("audioAssets"),
                    "durationMilliseconds", Duration.between(start, end).toMillis(), "startTime", start.toOffsetDateTime(),
                    "endTime", end.toOffsetDateTime(), "series", ref(series), "channel", ref(channel), "order", i,
                    "isAvailableOnDemand", false));
        }
        return items;
    }

    /** Schedule items from yesterday to tomorrow, for now/next and the buffer. */
    List<JsonObject> around(JsonObject channel) {
        LocalDate today = LocalDate.now(ZONE);
        List<JsonObject> items = new ArrayList<>(schedule(channel, today.minusDays(1)));
        items.addAll(schedule(channel, today));
        items.addAll(schedule(channel, today.plusDays(1)));
        return items;
    }

    /** A programme of the channels' schedules around today (an episode of their live streams) by id. */
    JsonObject programme(String id) {
        for (JsonObject channel : allChannels)
            for (JsonObject item : around(channel)) if (item.get("id").getAsString().equals(id)) return item;
        return null;
    }

    /** A NowNextDto of a channel. */
    JsonObject nowNext(JsonObject channel) {
        List<JsonObject> items = around(channel);
        OffsetDateTime now = OffsetDateTime.now(ZONE);
        for (int i = 0; i < items.size() - 1; i++)
            if (!time(items.get(i), "startTime").isAfter(now) && time(items.get(i), "endTime").isAfter(now))
                return obj("now", items.get(i), "next", items.get(i + 1));
        return obj();
    }

    /** The tracks played on a channel lately (one every four minutes from its track list), newest first. */
    JsonArray liveTracks(JsonObject channel) {
        JsonArray tracks = source(channel).getAsJsonArray("tracks"), items = new JsonArray();
        if (tracks == null || channel.get("isDistrict").getAsBoolean()) return items;
        long slot = OffsetDateTime.now(ZONE).toEpochSecond() / 240;
        for (long k = slot; k > slot - 10; k--) {
            JsonArray t = tracks.get((int) (k % tracks.size())).getAsJsonArray();
            items.add(obj("title", t.get(1).getAsString(), "description", t.get(0).getAsString(), "type", "TRACK",
                    "durationMilliseconds", 240_000, "playedTime", OffsetDateTime.ofInstant(java.time.Instant.ofEpochSecond(k * 240), ZONE)));
        }
        return items;
    }

    /** The tracks of an episode of a music series: four of the series' tracks spread over the episode. */
    JsonObject episodeTracks(JsonObject episode) {
        JsonArray tracks = source(episode).getAsJsonArray("tracks"), items = new JsonArray();
        if (tracks != null) {
            long ms = episode.get("durationMilliseconds").getAsLong() / 4;
            int first = episode.get("order").getAsInt() * 2;
            for (int i = 0; i < 4; i++) {
                JsonArray t = tracks.get((first + i) % tracks.size()).getAsJsonArray();
                items.add(obj("title", t.get(1).getAsString(), "description", t.get(0).getAsString(), "type", "TRACK",
                        "durationMilliseconds", ms, "offsetMilliseconds", i * ms));
            }
        }
        return obj("id", str(episode, "id") + ":spor", "episode", ref(episode), "items", items);
    }

    /** Spots whose title, punchline or description hold every word of the query. */
    static List<JsonObject> search(List<JsonObject> spots, String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        return spots.stream().filter(s -> {
            String text = String.join(" ", str(s, "title"), Objects.toString(str(s, "punchline"), ""), Objects.toString(str(s, "description"), "")).toLowerCase(Locale.ROOT);
            for (String w : words) if (!text.contains(w)) return false;
            return true;
        }).collect(Collectors.toList());
    }

    // --- helpers

    private JsonObject register(String type, JsonObject dto, String... keys) {
        spots.put(type + ":" + str(dto, "id"), dto);
        for (String k : keys) spots.put(type + ":" + k, dto);
        return dto;
    }

    private JsonArray images(String key) {
        return arr(List.of(obj("id", key + "-kvadrat", "target", "Default", "ratio", "SQUARE"),
                obj("id", key + "-bred", "target", "Default", "ratio", "WIDE"),
                obj("id", key + "-baggrund", "target", "HeroBackground", "ratio", "WIDE")));
    }

    String link(String path, int offset, int limit) {
        return base + path + (path.contains("?") ? "&" : "?") + "offset=" + offset + "&limit=" + limit;
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String slugify(String s) {
        String t = s.toLowerCase(Locale.ROOT).replace("æ", "ae").replace("ø", "oe").replace("å", "aa");
        return Normalizer.normalize(t, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static OffsetDateTime time(JsonObject o, String key) {
        return OffsetDateTime.parse(str(o, key));
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof OffsetDateTime) v = ((OffsetDateTime) v).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof String) o.addProperty((String) kv[i], (String) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonElement read(String name) {
        try (InputStreamReader r = new InputStreamReader(Catalog.class.getResourceAsStream("data/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
