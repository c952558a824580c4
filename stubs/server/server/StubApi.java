// Stand-in for the app's server: the endpoints of its API and their in-memory state,
// seeded from stubs/server/data.json at each start. StubServer does the HTTP side.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class StubApi {

    static final String BASE = "http://localhost:" + StubServer.PORT;
    static final String FACEBOOK_GRANT = "http://app.example/grants/facebook";
    static final String[] SMILES = {"laugh", "love", "wow", "sad", "angry"};
    static final TimeZone ZONE = TimeZone.getTimeZone("GMT+03:00");

    /** A news item, listing or video. Ids are unique across the three types. */
    static class Item {
        int id;
        String type;
        JsonObject category;
        int userId;
        String title;
        String description;
        String sef;
        String content;
        String videoId;
        String image;
        long created;
        int views;
        boolean hot;
        int duration;
        JsonArray listingImages;
    }

    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final long now = System.currentTimeMillis() / 1000;
    private final List<JsonObject> categories = new ArrayList<>();
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final List<Item> items = new ArrayList<>();
    private final Map<Integer, Item> itemsById = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<Integer, JsonObject> polls = new HashMap<>();
    private final Map<String, Integer> pollVotes = new HashMap<>();
    private final Set<String> commentVotes = new HashSet<>();
    private final Map<String, Map<String, Integer>> smiles = new HashMap<>();
    private final Map<Integer, List<JsonObject>> favorites = new HashMap<>();
    private final List<long[]> pings = new ArrayList<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Integer> facebookTokens = new HashMap<>();
    private int nextUserId = 20;
    private int nextCommentId = 1000;

    StubApi(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("categories")) {
            categories.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("contents")) {
            JsonObject o = e.getAsJsonObject();
            Item item = new Item();
            item.id = o.get("id").getAsInt();
            item.type = o.get("type").getAsString();
            item.category = category(o.get("category").getAsInt());
            item.userId = o.get("user").getAsInt();
            item.title = o.get("title").getAsString();
            item.description = o.get("description").getAsString();
            item.sef = o.get("sef").getAsString();
            item.content = o.has("content") ? o.get("content").getAsString() : item.description;
            item.videoId = o.has("video_id") ? o.get("video_id").getAsString() : null;
            item.image = BASE + "/images/" + item.type.charAt(0) + item.id + ".png";
            item.created = now - (long) (o.get("hours").getAsDouble() * 3600);
            item.views = o.get("views").getAsInt();
            item.hot = o.get("hot").getAsBoolean();
            item.duration = o.has("duration") ? o.get("duration").getAsInt() : 0;
            item.listingImages = o.has("listing_images") ? o.getAsJsonArray("listing_images") : null;
            items.add(item);
            itemsById.put(item.id, item);
        }
        items.sort(Comparator.comparingLong((Item i) -> -i.created).thenComparingInt(i -> -i.id));
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("created", now - (long) (c.get("hours").getAsDouble() * 3600));
            comments.add(c);
        }
        for (JsonElement e : data.getAsJsonArray("polls")) {
            polls.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("smiles").entrySet()) {
            Map<String, Integer> counts = smileCounts(e.getKey());
            for (Map.Entry<String, JsonElement> s : e.getValue().getAsJsonObject().entrySet()) {
                counts.put(s.getKey(), s.getValue().getAsInt());
            }
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("favorites").entrySet()) {
            List<JsonObject> list = favoritesOf(Integer.parseInt(e.getKey()));
            for (JsonElement f : e.getValue().getAsJsonArray()) {
                list.add(f.getAsJsonObject());
            }
        }
    }

    //region Routing ------------------------------------------------------------------------------

    StubServer.Reply handle(StubServer.Request r) {
        String p = r.path;
        String[] s = p.split("/", -1);
        boolean get = "GET".equals(r.method);
        boolean post = "POST".equals(r.method);
        if (post && p.equals("oauth/token")) return token(r);
        r.userId = tokenUser(r.token, "a");
        if (post && p.equals("device/register")) return deviceRegister(r);

        if (get && p.equals("today/hot")) return client(r) ? hot(r) : denied(r);
        if (get && p.equals("solrContent")) return client(r) ? solrContent(r) : denied(r);
        if (get && p.equals("solrSearch")) return client(r) ? solrSearch(r) : denied(r);
        if (get && s[0].equals("releated") && s.length == 2) return client(r) ? related(s[1]) : denied(r);
        if (get && p.equals("content-video/detail")) return client(r) ? interest() : denied(r);
        if (get && p.startsWith("video/previous/") && s.length == 3) return client(r) ? previousVideos(r, s[2]) : denied(r);
        if (get && s[0].equals("most") && s.length == 3) return client(r) ? most(s[1], s[2]) : denied(r);
        if (get && p.equals("daily-bulletin")) return client(r) ? bulletin() : denied(r);
        if (get && p.equals("category/list")) return client(r) ? categoryList() : denied(r);
        if (get && s.length == 3 && s[1].equals("detail")) return client(r) ? detail(s[0], s[2], r) : denied(r);
        if (get && s.length == 3 && s[1].equals("smiles")) return client(r) ? smilesOf(s[0], s[2]) : denied(r);
        if (post && p.equals("smile/vote")) return client(r) ? smileVote(r) : denied(r);
        if (post && p.equals("ping")) return client(r) ? ping(r) : denied(r);
        if (get && p.equals("deep-link")) return client(r) ? deepLink(r.param("url")) : denied(r);
        if (post && p.equals("check-username")) return client(r) ? checkUsername(r.param("username")) : denied(r);
        if (post && p.equals("check-email")) return client(r) ? checkEmail(r.param("email")) : denied(r);
        if (post && p.equals("check-version")) return client(r) ? checkVersion(r) : denied(r);
        if (post && p.equals("device/settings")) return client(r) ? deviceSettings(r) : denied(r);
        if (post && p.equals("user/register")) return client(r) ? register(r) : denied(r);
        if (post && p.equals("user/login")) return client(r) ? login(r) : denied(r);
        if (post && p.equals("user/login/facebook")) return client(r) ? facebookLogin(r) : denied(r);
        if (get && p.equals("user/detail")) return user(r) ? ok(ownUser(users.get(r.userId))) : denied(r);
        if (post && p.equals("user/update-profile")) return user(r) ? updateProfile(r) : denied(r);
        if (post && p.equals("user/upload-photo")) return user(r) ? uploadPhoto(r) : denied(r);
        if (get && p.equals("favorites/ids")) return client(r) ? favoriteIds(r) : denied(r);
        if (post && p.equals("favorites/add")) return user(r) ? favoriteAdd(r) : denied(r);
        if (post && p.equals("favorites/remove")) return user(r) ? favoriteRemove(r) : denied(r);
        if (post && p.equals("favorites/remove-all")) return user(r) ? favoriteRemoveAll(r) : denied(r);
        if (get && p.equals("favorites/list")) return user(r) ? favoriteList(r) : denied(r);
        if (get && p.startsWith("comment/popular/") && s.length == 3) return client(r) ? commentPopular(s[2]) : denied(r);
        if (get && p.startsWith("comment/normal/") && s.length == 3) return client(r) ? commentNormal(s[2], r) : denied(r);
        if (post && p.equals("comment/send")) return client(r) ? commentSend(r) : denied(r);
        if (post && p.equals("comment/vote")) return user(r) ? commentVote(r) : denied(r);
        if (post && p.equals("poll/vote")) return client(r) ? pollVote(r) : denied(r);
        return notFound();
    }

    private static boolean client(StubServer.Request r) {
        return r.userId >= 0;
    }

    private static boolean user(StubServer.Request r) {
        return r.userId > 0;
    }

    private static StubServer.Reply denied(StubServer.Request r) {
        return error(401, "error", r.userId < 0 ? "invalid_token" : "user_required");
    }

    static StubServer.Reply error(int code, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return new StubServer.Reply(code, o);
    }

    private static StubServer.Reply notFound() {
        return error(404, "error_reason", "not_found");
    }

    /** A business failure: HTTP 200 with status "error" and a reason. */
    private static StubServer.Reply failed(String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("error_reason", reason);
        return ok(o);
    }

    private static StubServer.Reply done() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "done");
        return ok(o);
    }

    private static StubServer.Reply ok(JsonObject o) {
        return new StubServer.Reply(200, o);
    }
    //endregion

    //region Tokens -------------------------------------------------------------------------------

    private StubServer.Reply token(StubServer.Request r) {
        String clientId = r.param("client_id");
        String secret = r.param("client_secret");
        if (!knownClient(clientId, secret)) {
            return oauthError("invalid_client", "Unknown client");
        }
        switch (r.param("grant_type")) {
            case "client_credentials":
                return issue(0);
            case "password":
                JsonObject user = findUser(r.param("username"));
                if (user == null || user.get("password").isJsonNull()
                        || !user.get("password").getAsString().equals(r.param("password"))) {
                    return oauthError("invalid_grant", "Wrong username or password");
                }
                return issue(user.get("id").getAsInt());
            case FACEBOOK_GRANT:
                Integer id = facebookTokens.get(r.param("facebook_access_token"));
                return id == null ? oauthError("invalid_grant", "Unknown Facebook token") : issue(id);
            case "refresh_token":
                int uid = tokenUser(r.param("refresh_token"), "r");
                return uid > 0 ? issue(uid) : oauthError("invalid_grant", "Bad refresh token");
            default:
                return oauthError("unsupported_grant_type", "Unknown grant type");
        }
    }

    private StubServer.Reply oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return new StubServer.Reply(400, o);
    }

    private boolean knownClient(String id, String secret) {
        for (JsonElement e : data.getAsJsonArray("clients")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("client_id").getAsString().equals(id) && c.get("client_secret").getAsString().equals(secret)) {
                return true;
            }
        }
        for (JsonObject u : users.values()) {
            if (u.get("client_id").getAsString().equals(id) && u.get("client_secret").getAsString().equals(secret)) {
                return true;
            }
        }
        return false;
    }

    private StubServer.Reply issue(int userId) {
        long time = System.currentTimeMillis() / 1000;
        int expiresIn = data.get("token_expires_in").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("access_token", sign("a", userId, time + expiresIn));
        o.addProperty("expires_in", expiresIn);
        o.addProperty("token_type", "bearer");
        o.addProperty("scope", userId > 0 ? "user" : "public");
        o.addProperty("refresh_token", userId > 0 ? sign("r", userId, time + data.get("refresh_expires_in").getAsLong()) : "");
        return ok(o);
    }

    /** Tokens are signed, not stored, so they stay valid across a restart: kind.user.expiry.nonce.signature */
    private String sign(String kind, int userId, long expiry) {
        String base = kind + "." + userId + "." + expiry + "." + Long.toHexString(random.nextLong());
        return base + "." + hmac(base);
    }

    /** The user id of a valid token of this kind (0 for a client token), or -1. */
    private int tokenUser(String token, String kind) {
        if (token == null) {
            return -1;
        }
        String[] parts = token.split("\\.");
        if (parts.length != 5 || !parts[0].equals(kind)
                || !hmac(token.substring(0, token.lastIndexOf('.'))).equals(parts[4])) {
            return -1;
        }
        try {
            int userId = Integer.parseInt(parts[1]);
            if (Long.parseLong(parts[2]) <= System.currentTimeMillis() / 1000) {
                return -1;
            }
            return userId == 0 || users.containsKey(userId) ? userId : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(data.get("token_secret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    //endregion

    //region Lists --------------------------------------------------------------------------------

    private StubServer.Reply hot(StubServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Item i : items) {
            if (i.hot) rows.add(row(i));
        }
        return paged(rows, r, "contents");
    }

    private StubServer.Reply solrContent(StubServer.Request r) {
        JsonObject category = null;
        if ("categories".equals(r.param("filter_query"))) {
            category = findCategory(r.param("filter_value"));
            if (category == null) return paged(new ArrayList<>(), r, "contents");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Item i : items) {
            if (ofType(i, r.param("type")) && (category == null || category == i.category)) rows.add(row(i));
        }
        return paged(rows, r, "contents");
    }

    private StubServer.Reply solrSearch(StubServer.Request r) {
        String keyword = fold(r.param("keyword").trim());
        List<Item> found = new ArrayList<>();
        for (Item i : items) {
            if (!keyword.isEmpty() && ofType(i, r.param("type"))
                    && (fold(i.title).contains(keyword) || fold(i.description).contains(keyword))) found.add(i);
        }
        if ("created_at".equals(r.param("sortField")) && "asc".equalsIgnoreCase(r.param("sortDirection"))) {
            java.util.Collections.reverse(found);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Item i : found) rows.add(row(i));
        return paged(rows, r, "contents");
    }

    private StubServer.Reply related(String categoryTitle) {
        JsonObject category = findCategory(categoryTitle);
        JsonArray rows = new JsonArray();
        for (Item i : items) {
            if (category != null && i.category == category && rows.size() < 10) rows.add(row(i));
        }
        JsonObject o = new JsonObject();
        o.add("contents", rows);
        o.addProperty("has_next", false);
        return ok(o);
    }

    private StubServer.Reply previousVideos(StubServer.Request r, String id) {
        Item video = item("video", id);
        if (video == null) return notFound();
        int perpage = Math.max(1, r.intParam("perpage", 10));
        JsonArray rows = new JsonArray();
        for (Item i : items) {
            if (i.type.equals("video") && i != video && rows.size() < perpage) rows.add(videoModel(i));
        }
        JsonObject o = new JsonObject();
        o.add("contents", rows);
        o.addProperty("has_next", false);
        return ok(o);
    }

    private StubServer.Reply most(String type, String order) {
        long from;
        long to = System.currentTimeMillis() / 1000 + 1;
        switch (order) {
            case "yesterday": from = to - 2 * 86400; to = to - 86400; break;
            case "daily": from = to - 86400; break;
            case "weekly": from = to - 7 * 86400; break;
            case "monthly": from = to - 30 * 86400; break;
            default: return notFound();
        }
        if (!type.equals("readed") && !type.equals("watched")) return notFound();
        List<Item> ranked = new ArrayList<>();
        Map<Integer, Integer> counts = new HashMap<>();
        for (Item i : items) {
            if (type.equals("watched") != i.type.equals("video")) continue;
            // Seeded views count at the item's publishing time, pings at their own time.
            int count = i.created >= from && i.created < to ? i.views : 0;
            for (long[] ping : pings) {
                if (ping[0] == i.id && ping[1] >= from && ping[1] < to) count++;
            }
            if (count > 0) {
                counts.put(i.id, count);
                ranked.add(i);
            }
        }
        ranked.sort(Comparator.comparingInt((Item i) -> -counts.get(i.id)));
        JsonArray rows = new JsonArray();
        for (Item i : ranked) {
            if (rows.size() == 20) break;
            JsonObject m = summary(i);
            m.addProperty("_count", counts.get(i.id));
            rows.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("contents", rows);
        return ok(o);
    }

    private StubServer.Reply bulletin() {
        Calendar day = Calendar.getInstance(ZONE);
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        if (day.getTimeInMillis() > System.currentTimeMillis()) day.add(Calendar.DAY_OF_MONTH, -1);
        JsonArray rows = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("bulletin")) {
            rows.add(summary(itemsById.get(id.getAsInt())));
        }
        JsonObject o = new JsonObject();
        o.addProperty("url", data.get("bulletin_url").getAsString());
        o.addProperty("created_at", datetime(day.getTimeInMillis() / 1000));
        o.add("contents", rows);
        return ok(o);
    }

    private StubServer.Reply categoryList() {
        JsonArray list = new JsonArray();
        for (JsonObject c : categories) list.add(c);
        JsonObject o = new JsonObject();
        o.add("categories", list);
        return ok(o);
    }

    private StubServer.Reply paged(List<JsonObject> rows, StubServer.Request r, String key) {
        int page = Math.max(1, r.intParam("page", 1));
        int perpage = Math.max(1, r.intParam("perpage", 10));
        int from = Math.min(rows.size(), (page - 1) * perpage);
        int to = Math.min(rows.size(), from + perpage);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) list.add(row);
        JsonObject o = new JsonObject();
        o.add(key, list);
        o.addProperty("has_next", to < rows.size());
        o.addProperty("page", page);
        o.addProperty("perpage", perpage);
        return ok(o);
    }

    /** "all": every type; "news": news and listings; "video": videos. */
    private static boolean ofType(Item i, String type) {
        if ("news".equals(type)) return !i.type.equals("video");
        if ("video".equals(type)) return i.type.equals("video");
        return true;
    }

    /** Case-insensitive matching that also treats the Turkish İ/ı/I as i. */
    private static String fold(String text) {
        return text.replace('İ', 'i').replace('I', 'i').replace('ı', 'i').toLowerCase(Locale.ROOT);
    }

    private JsonObject findCategory(String titleOrSef) {
        for (JsonObject c : categories) {
            if (fold(c.get("title").getAsString()).equals(fold(titleOrSef.trim()))
                    || c.get("sef").getAsString().equals(titleOrSef.trim())) return c;
        }
        return null;
    }

    private JsonObject category(int id) {
        for (JsonObject c : categories) {
            if (c.get("id").getAsInt() == id) return c;
        }
        throw new IllegalStateException("unknown category " + id);
    }
    //endregion

    //region Details ------------------------------------------------------------------------------

    private StubServer.Reply detail(String what, String id, StubServer.Request r) {
        switch (what) {
            case "news":
            case "listing":
                Item item = item(what, id);
                return item == null ? notFound() : ok(newsModel(item));
            case "video":
                Item video = item(what, id);
                return video == null ? notFound() : ok(videoModel(video));
            case "author":
                JsonObject user = users.get(parseInt(id));
                return user == null ? notFound() : ok(publicUser(user));
            case "application":
                for (JsonElement e : data.getAsJsonArray("applications")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    if (a.get("id").getAsInt() == parseInt(id)) {
                        a.add("image", image(a.get("image").getAsString()));
                        return ok(a);
                    }
                }
                return notFound();
            case "poll":
                JsonObject poll = polls.get(parseInt(id));
                if (poll == null) return notFound();
                Integer answer = pollVotes.get(voter(r) + "/" + poll.get("id").getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("id", poll.get("id").getAsInt());
                o.addProperty("title", poll.get("title").getAsString());
                o.addProperty("voted", answer != null);
                o.addProperty("answer_id", answer == null ? 0 : answer);
                o.addProperty("base", pollBase(poll));
                o.add("answers", poll.getAsJsonArray("answers").deepCopy());
                return ok(o);
            default:
                return notFound();
        }
    }

    private StubServer.Reply interest() {
        JsonObject interest = data.getAsJsonObject("interest");
        Item v = itemsById.get(interest.get("video").getAsInt());
        JsonObject video = new JsonObject();
        video.addProperty("id", v.id);
        video.addProperty("title", v.title);
        video.addProperty("sef", v.sef);
        video.add("image", image(v.image));
        video.addProperty("created_at", datetime(v.created));
        video.addProperty("duration", v.duration);
        JsonObject o = new JsonObject();
        o.addProperty("title", interest.get("title").getAsString());
        o.addProperty("active", interest.get("active").getAsBoolean());
        o.add("video", video);
        return ok(o);
    }

    private StubServer.Reply smilesOf(String type, String id) {
        Item item = item(type, id);
        if (item == null) return notFound();
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Integer> e : smileCounts(type + "/" + item.id).entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return ok(o);
    }

    private StubServer.Reply smileVote(StubServer.Request r) {
        Item item = item(r.param("content_type"), r.param("content_id"));
        Map<String, Integer> counts = item == null ? null : smileCounts(item.type + "/" + item.id);
        if (counts == null || !counts.containsKey(r.param("smile_type"))) {
            return failed(item == null ? "content_not_found" : "unknown_smile");
        }
        counts.put(r.param("smile_type"), counts.get(r.param("smile_type")) + 1);
        JsonObject o = new JsonObject();
        o.addProperty("status", "Ok");
        return ok(o);
    }

    private Map<String, Integer> smileCounts(String key) {
        return smiles.computeIfAbsent(key, k -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String name : SMILES) counts.put(name, 0);
            return counts;
        });
    }

    private StubServer.Reply ping(StubServer.Request r) {
        Item item = item(r.param("content_type"), r.param("content_id"));
        if (item == null) return failed("content_not_found");
        pings.add(new long[]{item.id, System.currentTimeMillis() / 1000});
        return done();
    }

    private StubServer.Reply pollVote(StubServer.Request r) {
        JsonObject poll = polls.get(parseInt(r.param("poll_id")));
        if (poll == null) return failed("poll_not_found");
        String key = voter(r) + "/" + poll.get("id").getAsInt();
        if (pollVotes.containsKey(key)) return failed("already_voted");
        JsonObject answer = null;
        for (JsonElement e : poll.getAsJsonArray("answers")) {
            if (e.getAsJsonObject().get("id").getAsInt() == parseInt(r.param("answer_id"))) answer = e.getAsJsonObject();
        }
        if (answer == null) return failed("answer_not_found");
        answer.addProperty("count", answer.get("count").getAsInt() + 1);
        pollVotes.put(key, answer.get("id").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("status", "done");
        o.addProperty("base", pollBase(poll));
        o.addProperty("answer_id", answer.get("id").getAsInt());
        o.add("answers", poll.getAsJsonArray("answers").deepCopy());
        return ok(o);
    }

    private static int pollBase(JsonObject poll) {
        int base = 0;
        for (JsonElement e : poll.getAsJsonArray("answers")) base += e.getAsJsonObject().get("count").getAsInt();
        return base;
    }

    /** Votes are counted per user, or per access token for visitors. */
    private static String voter(StubServer.Request r) {
        return r.userId > 0 ? "user:" + r.userId : "token:" + r.token;
    }

    private StubServer.Reply deepLink(String url) {
        JsonObject o = new JsonObject();
        o.add("type", null);
        o.add("id", null);
        o.addProperty("redirect", false);
        o.add("deepLinkData", null);
        o.add("deepLinkContentListModel", null);
        Matcher m = Pattern.compile("^https?://([^/?#]+)(/[^?#]*)?.*$").matcher(url.trim());
        String site = data.get("site").getAsString();
        if (!m.matches() || !(m.group(1).equalsIgnoreCase(site) || ("www." + m.group(1)).equalsIgnoreCase(site))) {
            return ok(o);
        }
        String path = m.group(2) == null ? "" : m.group(2).replaceAll("^/+|/+$", "");
        String[] parts = path.split("/");
        Matcher content = Pattern.compile("^(?:[^/]+/)?[^/]*-([hlv])(\\d+)\\.html$").matcher(path);
        JsonObject model = new JsonObject();
        if (content.matches()) {
            String type = content.group(1).equals("h") ? "news" : content.group(1).equals("l") ? "listing" : "video";
            Item item = item(type, content.group(2));
            if (item == null) return ok(o);
            o.addProperty("type", type);
            o.addProperty("id", String.valueOf(item.id));
            model = row(item);
        } else if (parts.length == 1 && findCategory(parts[0]) != null
                && findCategory(parts[0]).get("sef").getAsString().equals(parts[0])) {
            JsonObject c = findCategory(parts[0]);
            o.addProperty("type", "category");
            o.addProperty("id", c.get("id").getAsString());
            o.addProperty("deepLinkData", c.get("title").getAsString());
            model.addProperty("contentId", c.get("id").getAsInt());
            model.addProperty("type", "category");
        } else if (parts.length == 2 && parts[0].equals(data.get("tag_path").getAsString()) && !parts[1].isEmpty()) {
            // decode() takes each char as one byte, so it gets the UTF-8 bytes of the (already decoded) url.
            String utf8 = new String(parts[1].getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
            String tag = StubServer.decode(utf8, false).replace('-', ' ');
            o.addProperty("type", "tag");
            o.addProperty("id", parts[1]);
            o.addProperty("deepLinkData", tag);
            model.addProperty("contentId", 0);
            model.addProperty("type", "tag");
        } else {
            return ok(o);
        }
        o.addProperty("redirect", true);
        o.add("deepLinkContentListModel", model);
        return ok(o);
    }
    //endregion

    //region Devices and version -----------------------------------------------------------------

    private StubServer.Reply deviceRegister(StubServer.Request r) {
        if (r.param("device_id").isEmpty()) return failed("device_id_required");
        JsonObject device = devices.computeIfAbsent(r.param("device_id"), k -> new JsonObject());
        for (String key : new String[]{"device_id", "device_os", "device_brand", "device_operator", "device_model"}) {
            device.addProperty(key, r.param(key));
        }
        return done();
    }

    private StubServer.Reply deviceSettings(StubServer.Request r) {
        if (r.param("device_id").isEmpty()) return failed("device_id_required");
        JsonObject device = devices.computeIfAbsent(r.param("device_id"), k -> new JsonObject());
        for (String key : new String[]{"notification_normal", "notification_special", "notification_bulletin"}) {
            device.addProperty(key, "true".equals(r.param(key)));
        }
        return done();
    }

    private StubServer.Reply checkVersion(StubServer.Request r) {
        JsonObject version = data.getAsJsonObject("version");
        int current = r.intParam("version", -1);
        if (current < 0) return failed("bad_version");
        JsonObject o = new JsonObject();
        o.addProperty("status", "done");
        o.addProperty("update", current >= version.get("latest").getAsInt() ? "none"
                : current < version.get("minimum").getAsInt() ? "force" : "optional");
        o.addProperty("url", version.get("url").getAsString());
        return ok(o);
    }
    //endregion

    //region Users --------------------------------------------------------------------------------

    private StubServer.Reply checkUsername(String username) {
        JsonObject o = new JsonObject();
        o.addProperty("available", username.matches("^[a-z0-9_-]{3,25}$") && findUser(username) == null);
        return ok(o);
    }

    private StubServer.Reply checkEmail(String email) {
        JsonObject o = new JsonObject();
        o.addProperty("available", email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$") && findUser(email) == null);
        return ok(o);
    }

    private StubServer.Reply register(StubServer.Request r) {
        if (r.param("username").isEmpty() || r.param("email").isEmpty() || r.param("password").isEmpty()
                || r.param("name").trim().isEmpty()) return failed("missing_fields");
        if (findUser(r.param("username")) != null) return failed("username_taken");
        if (findUser(r.param("email")) != null) return failed("email_taken");
        JsonObject user = newUser(r.param("username"), r.param("email"), r.param("name"));
        user.addProperty("password", r.param("password"));
        return ok(loginUser(user, "password"));
    }

    private StubServer.Reply login(StubServer.Request r) {
        JsonObject user = findUser(r.param("username"));
        if (user == null || user.get("password").isJsonNull()
                || !user.get("password").getAsString().equals(r.param("password"))) return failed("invalid_credentials");
        return ok(loginUser(user, "password"));
    }

    /** A known facebook_id logs in; an unknown one registers when a username is given, else user_not_found. */
    private StubServer.Reply facebookLogin(StubServer.Request r) {
        if (r.param("access_token").isEmpty() || r.param("facebook_id").isEmpty()) return failed("missing_fields");
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (!u.get("facebook_uid").isJsonNull() && u.get("facebook_uid").getAsString().equals(r.param("facebook_id"))) user = u;
        }
        if (user == null) {
            if (r.param("username").isEmpty()) return failed("user_not_found");
            if (findUser(r.param("username")) != null) return failed("username_taken");
            if (!r.param("email").isEmpty() && findUser(r.param("email")) != null) return failed("email_taken");
            user = newUser(r.param("username"), r.param("email"), r.param("firstname") + " " + r.param("lastname"));
            user.addProperty("facebook_uid", r.param("facebook_id"));
            if (!r.param("photo").isEmpty()) user.addProperty("image", r.param("photo"));
        }
        facebookTokens.put(r.param("access_token"), user.get("id").getAsInt());
        return ok(loginUser(user, FACEBOOK_GRANT));
    }

    private JsonObject newUser(String username, String email, String name) {
        JsonObject user = new JsonObject();
        int id = nextUserId++;
        user.addProperty("id", id);
        user.addProperty("username", username);
        user.add("password", null);
        user.addProperty("email", email);
        setName(user, name);
        user.addProperty("biography", "");
        user.add("facebook_uid", null);
        user.add("date_of_birth", null);
        user.addProperty("popular", false);
        user.add("image", null);
        user.addProperty("client_id", "android-user-" + id);
        user.addProperty("client_secret", Long.toHexString(random.nextLong()));
        users.put(id, user);
        return user;
    }

    /** "First Middle Last" splits on its last space. */
    private static void setName(JsonObject user, String name) {
        name = name.trim();
        int space = name.lastIndexOf(' ');
        user.addProperty("firstname", space < 0 ? name : name.substring(0, space).trim());
        user.addProperty("lastname", space < 0 ? "" : name.substring(space + 1));
    }

    private StubServer.Reply updateProfile(StubServer.Request r) {
        JsonObject user = users.get(r.userId);
        if (!r.param("password").isEmpty()) {
            if (!user.get("password").isJsonNull() && !user.get("password").getAsString().equals(r.param("old_password"))) {
                return failed("old_password_wrong");
            }
        }
        String birthday = null;
        if (!r.param("date_of_birth").trim().isEmpty()) {
            try {
                SimpleDateFormat in = new SimpleDateFormat("d/M/yyyy", Locale.US);
                in.setLenient(false);
                in.setTimeZone(ZONE);
                Date date = in.parse(r.param("date_of_birth").trim());
                birthday = datetime(date.getTime() / 1000 + 10 * 3600); // 10:00 on that day
            } catch (ParseException e) {
                return failed("invalid_date");
            }
        }
        if (r.params.containsKey("name") && !r.param("name").trim().isEmpty()) setName(user, r.param("name"));
        if (r.params.containsKey("bio")) user.addProperty("biography", r.param("bio"));
        if (birthday != null) user.addProperty("date_of_birth", birthday);
        if (!r.param("password").isEmpty()) user.addProperty("password", r.param("password"));
        return ok(ownUser(user));
    }

    private StubServer.Reply uploadPhoto(StubServer.Request r) {
        if (r.fileBytes == null) return failed("photo_required");
        String name = r.fileName.toLowerCase(Locale.ROOT);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        boolean allowed = false;
        for (JsonElement e : data.getAsJsonArray("photo_extensions")) allowed |= e.getAsString().equals(extension);
        if (!allowed) return failed("wrong_image_extension");
        if (r.fileBytes.length > data.get("photo_max_bytes").getAsInt()) return failed("large_image_size");
        JsonObject user = users.get(r.userId);
        user.addProperty("image", BASE + "/images/avatar-" + r.userId + "-" + System.currentTimeMillis() + ".png");
        return ok(ownUser(user));
    }

    private JsonObject findUser(String usernameOrEmail) {
        for (JsonObject u : users.values()) {
            if (u.get("username").getAsString().equalsIgnoreCase(usernameOrEmail)
                    || u.get("email").getAsString().equalsIgnoreCase(usernameOrEmail)) return u;
        }
        return null;
    }

    /** What others may see of a user (comment authors, article authors). */
    private JsonObject publicUser(JsonObject u) {
        JsonObject o = new JsonObject();
        o.add("id", u.get("id"));
        o.add("username", u.get("username"));
        o.add("firstname", u.get("firstname"));
        o.add("lastname", u.get("lastname"));
        o.addProperty("full_name", (u.get("firstname").getAsString() + " " + u.get("lastname").getAsString()).trim());
        o.add("sef", u.get("username"));
        o.add("biography", u.get("biography"));
        o.add("image", u.get("image").isJsonNull() ? null : image(u.get("image").getAsString()));
        o.add("popular", u.get("popular"));
        return o;
    }

    /** The signed-in user's own profile. */
    private JsonObject ownUser(JsonObject u) {
        JsonObject o = publicUser(u);
        o.add("email", u.get("email"));
        o.add("date_of_birth", u.get("date_of_birth"));
        o.add("facebook_uid", u.get("facebook_uid"));
        o.add("twitter_uid", null);
        o.add("gplus_uid", null);
        return o;
    }

    private JsonObject loginUser(JsonObject u, String grantType) {
        JsonObject o = ownUser(u);
        o.add("client_id", u.get("client_id"));
        o.add("client_secret", u.get("client_secret"));
        o.addProperty("grant_type", grantType);
        return o;
    }
    //endregion

    //region Favourites ---------------------------------------------------------------------------

    private StubServer.Reply favoriteIds(StubServer.Request r) {
        JsonArray list = new JsonArray();
        if (r.userId > 0) {
            for (JsonObject f : favoritesOf(r.userId)) list.add(f);
        }
        JsonObject o = new JsonObject();
        o.add("favorites", list);
        return ok(o);
    }

    private StubServer.Reply favoriteAdd(StubServer.Request r) {
        Item item = item(r.param("content_type"), r.param("content_id"));
        if (item == null) return failed("content_not_found");
        if (findFavorite(r.userId, item.id) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("content_id", item.id);
            f.addProperty("content_type", item.type);
            favoritesOf(r.userId).add(f);
        }
        return done();
    }

    private StubServer.Reply favoriteRemove(StubServer.Request r) {
        JsonObject f = findFavorite(r.userId, parseInt(r.param("content_id")));
        if (f != null) favoritesOf(r.userId).remove(f);
        return done();
    }

    private StubServer.Reply favoriteRemoveAll(StubServer.Request r) {
        favoritesOf(r.userId).clear();
        return done();
    }

    /** Newest favourite first. */
    private StubServer.Reply favoriteList(StubServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : favoritesOf(r.userId)) {
            rows.add(0, summary(itemsById.get(f.get("content_id").getAsInt())));
        }
        return paged(rows, r, "contents");
    }

    private List<JsonObject> favoritesOf(int userId) {
        return favorites.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private JsonObject findFavorite(int userId, int contentId) {
        for (JsonObject f : favoritesOf(userId)) {
            if (f.get("content_id").getAsInt() == contentId) return f;
        }
        return null;
    }
    //endregion

    //region Comments -----------------------------------------------------------------------------

    private StubServer.Reply commentPopular(String threadId) {
        if (!threadExists(parseInt(threadId))) return notFound();
        List<JsonObject> top = topComments(parseInt(threadId));
        top.sort(Comparator.comparingInt((JsonObject c) -> -c.get("up").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject c : top) {
            if (list.size() < 3 && c.get("up").getAsInt() > 0) list.add(commentModel(c));
        }
        JsonObject o = new JsonObject();
        o.add("comments", list);
        return ok(o);
    }

    private StubServer.Reply commentNormal(String threadId, StubServer.Request r) {
        if (!threadExists(parseInt(threadId))) return notFound();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : topComments(parseInt(threadId))) rows.add(commentModel(c));
        return paged(rows, r, "comments");
    }

    private StubServer.Reply commentSend(StubServer.Request r) {
        int thread = parseInt(r.param("thread_id"));
        if (!threadExists(thread)) return failed("thread_not_found");
        int parent = r.params.containsKey("parent_id") ? parseInt(r.param("parent_id")) : 0;
        if (parent != 0 && (findComment(parent) == null || findComment(parent).get("thread").getAsInt() != thread)) {
            return failed("comment_not_found");
        }
        String content = r.param("content").trim();
        if (content.length() < 3 || content.length() > 1000) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "error");
            o.addProperty("error_reason", "comment_limit");
            o.addProperty("type", content.length() < 3 ? "min" : "max");
            o.addProperty("max", content.length() < 3 ? 3 : 1000);
            return ok(o);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextCommentId++);
        c.addProperty("thread", thread);
        c.addProperty("parent", parent);
        c.addProperty("user", Math.max(0, r.userId));
        c.addProperty("created", System.currentTimeMillis() / 1000);
        c.addProperty("up", 0);
        c.addProperty("down", 0);
        c.addProperty("content", content);
        comments.add(c);
        return ok(commentModel(c));
    }

    private StubServer.Reply commentVote(StubServer.Request r) {
        JsonObject c = findComment(parseInt(r.param("comment_id")));
        String key = r.param("type").equals("up_vote") ? "up" : r.param("type").equals("down_vote") ? "down" : null;
        if (c == null) return failed("comment_not_found");
        if (key == null) return failed("wrong_vote_type");
        if (!commentVotes.add(r.userId + "/" + c.get("id").getAsInt())) return failed("already_voted");
        c.addProperty(key, c.get(key).getAsInt() + 1);
        return ok(commentModel(c));
    }

    /** Top-level comments of a thread, newest first. */
    private List<JsonObject> topComments(int thread) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("thread").getAsInt() == thread && c.get("parent").getAsInt() == 0) list.add(c);
        }
        list.sort(Comparator.comparingLong((JsonObject c) -> -c.get("created").getAsLong()));
        return list;
    }

    private JsonObject commentModel(JsonObject c) {
        JsonArray children = new JsonArray();
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject child : comments) {
            if (child.get("parent").getAsInt() == c.get("id").getAsInt()) replies.add(child);
        }
        replies.sort(Comparator.comparingLong((JsonObject x) -> x.get("created").getAsLong()));
        for (JsonObject child : replies) children.add(commentModel(child));
        JsonObject user = users.get(c.get("user").getAsInt());
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.addProperty("created_at", datetime(c.get("created").getAsLong()));
        o.add("user", user == null ? null : publicUser(user));
        o.add("content", c.get("content"));
        o.add("children", children);
        o.add("up_votes", c.get("up"));
        o.add("down_votes", c.get("down"));
        o.addProperty("comment_count", children.size());
        return o;
    }

    private JsonObject findComment(int id) {
        for (JsonObject c : comments) {
            if (c.get("id").getAsInt() == id) return c;
        }
        return null;
    }

    /** Every item has a comment thread with the id 1000 + its id. */
    private boolean threadExists(int thread) {
        return itemsById.containsKey(thread - 1000);
    }

    private int commentCount(int thread) {
        int count = 0;
        for (JsonObject c : comments) {
            if (c.get("thread").getAsInt() == thread) count++;
        }
        return count;
    }
    //endregion

    //region Model shapes -------------------------------------------------------------------------

    private Item item(String type, String id) {
        Item item = itemsById.get(parseInt(id));
        return item != null && item.type.equals(type) ? item : null;
    }

    /** The flat list row: contentId, image as JSON text, created_at in epoch seconds. */
    private JsonObject row(Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("contentId", i.id);
        o.addProperty("type", i.type);
        JsonObject author = users.get(i.userId);
        o.addProperty("author", author.get("firstname").getAsString() + " " + author.get("lastname").getAsString());
        o.addProperty("title", i.title);
        o.addProperty("description", i.description);
        o.addProperty("sef", i.sef);
        o.addProperty("status", true);
        o.addProperty("category_name", i.category.get("title").getAsString());
        o.addProperty("category_sef", i.category.get("sef").getAsString());
        o.addProperty("created_at", i.created);
        o.addProperty("image", StubServer.GSON.toJson(image(i.image)));
        o.addProperty("duration", i.duration);
        o.addProperty("_count", views(i));
        return o;
    }

    /** The shape shared by DailyBulletinModel, MostModel and FavoritesListModel. */
    private JsonObject summary(Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("content_type", i.type);
        o.addProperty("title", i.title);
        o.addProperty("description", i.description);
        o.addProperty("sef", i.sef);
        o.add("category", i.category);
        o.add("image", image(i.image));
        o.addProperty("created_at", datetime(i.created));
        o.addProperty("duration", i.duration);
        o.addProperty("_count", views(i));
        return o;
    }

    private JsonObject newsModel(Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("title", i.title);
        o.addProperty("description", i.description);
        o.addProperty("sef", i.sef);
        o.addProperty("metatitle", i.title);
        o.add("category", i.category);
        o.add("user", publicUser(users.get(i.userId)));
        o.add("thread", thread(i));
        o.addProperty("source_url", "");
        o.addProperty("content", i.content);
        o.add("image", image(i.image));
        o.addProperty("created_at", datetime(i.created));
        o.addProperty("status", "active");
        o.addProperty("noads", false);
        o.add("listing_images", i.listingImages);
        return o;
    }

    private JsonObject videoModel(Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.add("user", publicUser(users.get(i.userId)));
        o.addProperty("title", i.title);
        o.addProperty("description", i.description);
        o.addProperty("sef", i.sef);
        o.addProperty("metatitle", i.title);
        o.add("category", i.category);
        o.add("image", image(i.image));
        o.addProperty("content", "<p>" + i.description + "</p>");
        o.addProperty("provider", "youtube");
        o.addProperty("video_id", i.videoId);
        o.addProperty("duration", String.valueOf(i.duration));
        o.addProperty("video", "https://www.youtube.com/watch?v=" + i.videoId);
        o.addProperty("created_at", datetime(i.created));
        o.addProperty("status", "active");
        o.addProperty("noads", false);
        o.add("thread", thread(i));
        return o;
    }

    private JsonObject thread(Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", 1000 + i.id);
        o.addProperty("comment_count", commentCount(1000 + i.id));
        return o;
    }

    private int views(Item i) {
        int count = i.views;
        for (long[] ping : pings) {
            if (ping[0] == i.id) count++;
        }
        return count;
    }

    private static JsonObject image(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("path", url.contains("/images/") ? url.substring(url.indexOf("/images/")) : url);
        return o;
    }

    /** Like 2018-03-01T10:20:30+0300, the form TimeTool parses. */
    static String datetime(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(ZONE);
        return format.format(new Date(seconds * 1000));
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    //endregion
}
