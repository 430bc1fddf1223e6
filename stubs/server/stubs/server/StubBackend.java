/*
 * Stands in for the app's backend server: the endpoint logic behind StubServer. It reads one data
 * file (stub-data.json) and keeps what clients change (accounts, sign-in tokens, collections,
 * albums, orders, use counters) in memory for the life of the server.
 *
 * Sign-in is a plain stand-in: SMS sign-in takes any code. The app sends the phone number and the
 * code RSA-encrypted (EncryptAdapter, RsaEncryptor), and no SMS service or private key is rebuilt
 * here, so the stand-in can't check a code: a login form with a non-empty phone and a non-empty
 * code signs in, under the phone exactly as it arrives (an encrypted number differs each time, so
 * such a sign-in may make a new account). One-key, QQ and WeChat logins are refused. Accounts are
 * never VIP. Orders can be created but are never paid: payment info is refused, payment checks answer
 * unpaid, VIP codes are invalid. Ads: every placement is configured with no ad.
 *
 * Image URLs in the data file are written as {base}/img/<w>x<h>/<rrggbb>.png; {base} becomes this
 * server's base URL in every answer, and PlaceholderImages draws the picture. Other resource files
 * (effect templates' colour tables) are served under /files/ from the data file's "files".
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StubBackend {

    // Envelope status values, as the app's ResponseStatus names them.
    static final int FAIL = 0;
    static final int SUCCESS = 1;
    static final int NOT_LOGIN = 2;
    static final int INVALID_PARAM = 4;
    static final int INVALID_CODE = 40005;

    private static final int DEFAULT_LIMIT = 24;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneOffset WEATHER_ZONE = ZoneOffset.ofHours(8);

    private static final Pattern BLOG = Pattern.compile("^/blog/(\\d+)/$");
    private static final Pattern ALBUM = Pattern.compile("^/album/(\\d+)/$");
    private static final Pattern THEME = Pattern.compile("^/theme/(\\d+)/$");

    /** One request as the server read it. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form;
        final String json;
        final String auth;

        Request(String method, String path, Map<String, String> query, Map<String, String> form,
                String json, String auth) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.json = json;
            this.auth = auth;
        }

        /** The JSON body as an object; an empty object when there is none or it is not an object. */
        JsonObject body() {
            if (json == null) {
                return new JsonObject();
            }
            try {
                JsonElement e = JsonParser.parseString(json);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (JsonSyntaxException e) {
                return new JsonObject();
            }
        }

        /** A parameter from the query string, else from a form body. */
        String param(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }

        long longParam(String name, long fallback) {
            String v = param(name);
            if (v == null || v.isBlank()) {
                return fallback;
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        int intParam(String name, int fallback) {
            return (int) longParam(name, fallback);
        }
    }

    /** One answer: HTTP status, content type, body and extra headers. */
    static final class Reply {
        final int httpStatus;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int httpStatus, String contentType, byte[] body) {
            this.httpStatus = httpStatus;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final class Account {
        int id;
        String phone;
        String nickname;
        String createAt;
    }

    private static final class Collection {
        int id;
        int userId;
        int blogId;
        int albumId;
        long at;
    }

    private static final class Album {
        int id;
        int userId;
        String name;
        String createAt;
        String updateAt;
        long lastActive;
    }

    private static final class Order {
        String id;
        int userId;
        int inventoryId;
        int salePrice;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final String baseUrl;
    private final JsonObject data;
    private final PlaceholderImages images = new PlaceholderImages();

    private final List<JsonObject> blogs = new ArrayList<>();
    private final Map<Integer, JsonObject> styles = new LinkedHashMap<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    private final List<Collection> collections = new ArrayList<>();
    private final Map<Integer, Album> albums = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> distinctIds = new LinkedHashMap<>();
    private int nextUserId = 10001;
    private int nextCollectionId = 1;
    private int nextAlbumId = 1;
    private int nextOrder = 1;

    StubBackend(String dataJson, String baseUrl) {
        this.baseUrl = baseUrl;
        this.data = JsonParser.parseString(dataJson).getAsJsonObject();
        for (JsonElement e : array(data, "blogs")) {
            blogs.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : array(data, "widgetStyles")) {
            JsonObject style = e.getAsJsonObject().deepCopy();
            styles.put(style.get("id").getAsInt(), style);
        }
    }

    synchronized Reply handle(Request r) {
        if (r.path.startsWith("/img/")) {
            byte[] png = images.forPath(r.path);
            return png == null ? notFound(r) : new Reply(200, "image/png", png);
        }
        if (r.path.startsWith("/static/")) {
            return webPage(r.path);
        }
        if (r.path.startsWith("/files/")) {
            Reply file = file(r.path);
            return file == null ? notFound(r) : file;
        }
        String p = r.path.endsWith("/") ? r.path : r.path + "/";
        Reply reply = route(r, p);
        return reply != null ? reply : notFound(r);
    }

    private Reply route(Request r, String p) {
        switch (r.method + " " + p) {
            // App settings, home, categories, search
            case "GET /settings/": return ok(copy("settings"));
            case "GET /health_codes/": return healthCodes(r);
            case "GET /specialization/": return ok(copy("specialization"));
            case "GET /feeds/ds/": return feed(r);
            case "GET /ds/relations/": return categoryEntries(r);
            case "GET /feeds/similar/": return similar(r);
            case "POST /blog/save/":
                return ok(new JsonPrimitive(blogRecord(r.intParam("id", -1)) != null));
            case "GET /search/": return search(r);
            case "GET /discover/": return discover(r);
            case "POST /ocean_engine/": return ok(new JsonPrimitive("ok"));
            case "POST /people/identifier/": return peopleIdentifier(r);
            case "GET /promotions/new_users/": return ok(copy("newUserGift"));
            // Collections and albums
            case "GET /collections/": return collectionList(r);
            case "POST /collections/": return collect(r);
            case "DELETE /collections/": return uncollect(r);
            case "POST /collections/album/": return addToAlbum(r);
            case "GET /album/": return albumList(r);
            case "POST /album/": return createAlbum(r);
            case "PUT /album/": return updateAlbum(r);
            case "DELETE /album/": return deleteAlbum(r);
            // Widgets, themes, standby
            case "GET /widget/menu/": return ok(expandStyleIds(copy("widgetMenu")));
            case "GET /widget/menu/standby/v2/": return ok(copy("standbyMenu"));
            case "GET /widget/groups/": return widgetGroups();
            case "GET /widget/scene/cfg/": return ok(expandStyleIds(copy("widgetScene")));
            case "GET /widget/style/": return widgetStyle(r);
            case "GET /widget/style/by_group/": return widgetStylesByGroup(r);
            case "GET /widget/style/by_size/": return widgetStylesBySize(r);
            case "POST /widget/style/use/": return widgetStyleUse(r);
            case "GET /widget/textlib/by_tag_ids/": return textLibs(r);
            case "GET /widget/weather/icons/": return weatherIcons(r);
            case "GET /theme/": return themeList(r);
            case "GET /napi/vienna/graphic/template/detail/": return effectTemplate(r);
            // Weather
            case "GET /weather/": return weather(r);
            case "GET /qw/weather/now/": return weatherNow(r);
            case "GET /qw/weather/hourly/": return weatherHourly(r);
            case "GET /qw/weather/daily/": return weatherDaily(r);
            case "GET /qw/weather/historical/": return weatherHistorical(r);
            // Sign-in and account
            case "GET /sms/phone_check/rules/": return ok(page(array(data, "phoneRules"), 0, 100));
            case "POST /code/send/": return sendCode(r);
            case "POST /auth/login/": return phoneLogin(r);
            case "POST /flash/check_and_login/":
                return fail(FAIL, "本服务不提供一键登录");
            case "POST /auth/oauth/login/":
            case "POST /auth/platform/login/":
                return fail(FAIL, "本服务不提供第三方登录");
            case "POST /auth/logout/": return logout(r);
            case "GET /account/me/": return accountMe(r);
            case "POST /account/logoff/apply/": return logoff(r);
            case "GET /vip/redemption/": return fail(FAIL, "兑换码无效");
            // VIP purchase
            case "GET /buy/inventory/": return ok(copy("inventory"));
            case "GET /buy/order/id/": return orderId();
            case "POST /buy/order/create/": return createOrder(r);
            case "GET /buy/order/alipay/":
            case "GET /buy/order/wechat/":
                return payInfo(r);
            case "POST /buy/order/alipay/check/":
            case "POST /buy/order/wechat/check/":
                return payCheck(r);
            case "POST /buy/order/track/": return ok(new JsonPrimitive(true));
            // Ads
            case "GET /napi/ad/list/": return ads(r);
            case "GET /napi/ad/details/": return ok(page(new JsonArray(), 0, DEFAULT_LIMIT));
            case "POST /napi/ad/report/": return ok(new JsonPrimitive(true));
            default:
                break;
        }
        Matcher m;
        if ("GET".equals(r.method) && (m = BLOG.matcher(p)).matches()) {
            return blog(r, Integer.parseInt(m.group(1)));
        }
        if ("GET".equals(r.method) && (m = ALBUM.matcher(p)).matches()) {
            return album(r, Integer.parseInt(m.group(1)));
        }
        if ("GET".equals(r.method) && (m = THEME.matcher(p)).matches()) {
            return theme(Integer.parseInt(m.group(1)));
        }
        return null;
    }

    // ---------------------------------------------------------------- envelope and pages

    private Reply ok(JsonElement payload) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", SUCCESS);
        envelope.addProperty("message", "");
        if (payload != null) {
            envelope.add("data", payload);
        }
        return json(200, envelope);
    }

    private Reply fail(int status, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("message", message);
        return json(200, envelope);
    }

    private Reply notFound(Request r) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", FAIL);
        envelope.addProperty("message", "no such endpoint: " + r.method + " " + r.path);
        return json(404, envelope);
    }

    private Reply json(int httpStatus, JsonElement body) {
        String text = gson.toJson(body).replace("{base}", baseUrl);
        return new Reply(httpStatus, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** {start, limit, next, more, total, results} over all, from offset start. */
    private static JsonObject page(List<? extends JsonElement> all, long start, int limit) {
        JsonArray array = new JsonArray();
        all.forEach(array::add);
        return page(array, start, limit);
    }

    private static JsonObject page(JsonArray all, long start, int limit) {
        int total = all.size();
        int from = (int) Math.max(0, Math.min(start, total));
        int size = limit <= 0 ? DEFAULT_LIMIT : Math.min(limit, 100);
        int to = Math.min(total, from + size);
        JsonArray results = new JsonArray();
        for (int i = from; i < to; i++) {
            results.add(all.get(i).deepCopy());
        }
        JsonObject page = new JsonObject();
        page.addProperty("start", from);
        page.addProperty("limit", size);
        page.addProperty("next", to);
        page.addProperty("more", to < total);
        page.addProperty("total", total);
        page.add("results", results);
        return page;
    }

    private JsonElement copy(String key) {
        JsonElement e = data.get(key);
        return e == null ? null : e.deepCopy();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static int num(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static Set<String> csv(String value) {
        Set<String> set = new LinkedHashSet<>();
        if (value != null) {
            for (String part : value.split(",")) {
                if (!part.isBlank()) {
                    set.add(part.trim());
                }
            }
        }
        return set;
    }

    // ---------------------------------------------------------------- sign-in state

    /** The signed-in account of the request, by its Authorization header, or null. */
    private Account user(Request r) {
        if (r.auth == null) {
            return null;
        }
        String token = r.auth.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        Integer id = tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    private Reply notLoggedIn() {
        return fail(NOT_LOGIN, "需要登录");
    }

    private Reply sendCode(Request r) {
        String phone = r.param("phone");
        if (phone == null || phone.isBlank()) {
            return fail(INVALID_PARAM, "请输入手机号");
        }
        // No SMS leaves this stand-in; sign-in takes any code.
        return ok(new JsonPrimitive(true));
    }

    private Reply phoneLogin(Request r) {
        JsonObject form = r.body();
        String phone = str(form, "phone", "");
        String code = str(form, "code", "");
        if (phone.isBlank()) {
            return fail(INVALID_PARAM, "请输入手机号");
        }
        if (code.isEmpty()) {
            return fail(INVALID_CODE, "请输入验证码");
        }
        Account account = null;
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                account = a;
            }
        }
        boolean newUser = account == null;
        if (newUser) {
            account = new Account();
            account.id = nextUserId++;
            account.phone = phone;
            account.nickname = "用户" + account.id;
            account.createAt = now();
            accounts.put(account.id, account);
        }
        String token = "stub-" + UUID.randomUUID();
        tokens.put(token, account.id);
        JsonObject user = new JsonObject();
        user.addProperty("newUser", newUser);
        user.addProperty("userId", account.id);
        user.addProperty("token", token);
        Reply reply = ok(user);
        reply.headers.put("Authorization", token);
        return reply;
    }

    private Reply logout(Request r) {
        if (r.auth != null) {
            tokens.remove(r.auth.trim());
        }
        return ok(new JsonPrimitive(true));
    }

    private Reply accountMe(Request r) {
        Account account = user(r);
        if (account == null) {
            return notLoggedIn();
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", account.id);
        o.addProperty("telephone", maskPhone(account.phone));
        o.addProperty("nickname", account.nickname);
        o.addProperty("createAt", account.createAt);
        o.addProperty("updateAt", account.createAt);
        o.addProperty("version", 1);
        o.addProperty("bindPhone", true);
        o.addProperty("bindWechat", false);
        o.addProperty("bindQQ", false);
        o.addProperty("status", "0");
        o.addProperty("avatar", "{base}/img/200x200/b0bec5.png");
        JsonObject statics = new JsonObject();
        statics.addProperty("blogCollectTotal", collections.stream().filter(c -> c.userId == account.id).count());
        statics.addProperty("blogDownloadTotal", 0);
        statics.addProperty("payTotal", 0);
        statics.addProperty("vipRemainsMs", 0);
        statics.addProperty("vipBuyAt", "");
        statics.addProperty("vipExpireAt", "");
        o.add("statics", statics);
        // Never a member: no VIP flag and no end date.
        o.addProperty("vip", false);
        o.addProperty("vipEndAt", "");
        o.addProperty("vipEndAtMills", 0);
        return ok(o);
    }

    private static String maskPhone(String phone) {
        return phone.matches("\\d{11}") ? phone.substring(0, 3) + "****" + phone.substring(7) : "";
    }

    private Reply logoff(Request r) {
        Account account = user(r);
        if (account == null) {
            return notLoggedIn();
        }
        accounts.remove(account.id);
        tokens.values().removeIf(id -> id == account.id);
        for (Collection c : collections) {
            if (c.userId == account.id) {
                changeCollectCount(c.blogId, -1);
            }
        }
        collections.removeIf(c -> c.userId == account.id);
        albums.values().removeIf(a -> a.userId == account.id);
        return ok(new JsonPrimitive(true));
    }

    private Reply peopleIdentifier(Request r) {
        String uuid = r.param("duitang_uuid");
        String userId = r.param("user_id");
        JsonObject o = new JsonObject();
        o.addProperty("duitang_uuid", uuid == null ? "" : uuid);
        if (userId != null && !userId.isBlank()) {
            o.addProperty("user_id", Integer.parseInt(userId.trim()));
        }
        String key = uuid != null && !uuid.isBlank() ? uuid : "user:" + userId;
        o.addProperty("ny_distinct_id", distinctIds.computeIfAbsent(key, k -> UUID.randomUUID().toString()));
        return ok(o);
    }

    // ---------------------------------------------------------------- blogs and feeds

    private JsonObject blogRecord(int id) {
        for (JsonObject b : blogs) {
            if (b.get("id").getAsInt() == id) {
                return b;
            }
        }
        return null;
    }

    private static JsonObject photo(JsonObject media) {
        int w = num(media, "w", 720);
        int h = num(media, "h", 1280);
        JsonObject photo = new JsonObject();
        photo.addProperty("id", num(media, "id", 0));
        photo.addProperty("url", "{base}/img/" + w + "x" + h + "/" + str(media, "color", "cccccc") + ".png");
        photo.addProperty("size", w * h * 3);
        photo.addProperty("width", w);
        photo.addProperty("height", h);
        return photo;
    }

    private static JsonObject firstMedia(JsonObject blog) {
        return array(blog, "media").get(0).getAsJsonObject();
    }

    /** A blog as a feed item (FeedModel). */
    private static JsonObject feedItem(JsonObject blog, String ns) {
        JsonObject o = new JsonObject();
        int id = blog.get("id").getAsInt();
        o.addProperty("id", id);
        o.addProperty("type", 1);
        o.add("cover", photo(firstMedia(blog)));
        o.addProperty("mediaType", 1);
        o.addProperty("mediaSize", array(blog, "media").size());
        o.addProperty("collectCnt", num(blog, "collectCnt", 0));
        o.addProperty("brief", str(blog, "desc", ""));
        o.addProperty("senderId", num(blog, "senderId", 0));
        o.addProperty("senderName", str(blog, "senderName", ""));
        o.addProperty("senderType", 1);
        o.addProperty("score", 1.0);
        o.addProperty("ns", ns);
        o.addProperty("trace", "stub");
        o.addProperty("traceId", "stub-" + id);
        o.addProperty("traceInfo", "");
        return o;
    }

    private boolean collectedBy(Account account, int blogId) {
        if (account == null) {
            return false;
        }
        for (Collection c : collections) {
            if (c.userId == account.id && c.blogId == blogId) {
                return true;
            }
        }
        return false;
    }

    private Reply blog(Request r, int id) {
        JsonObject blog = blogRecord(id);
        if (blog == null) {
            return fail(FAIL, "内容不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("cate", String.valueOf(num(blog, "cate", 0)));
        o.addProperty("collectCnt", num(blog, "collectCnt", 0));
        o.addProperty("collected", collectedBy(user(r), id));
        o.addProperty("createAt", str(blog, "createAt", ""));
        o.addProperty("rebornAt", str(blog, "createAt", ""));
        o.addProperty("extId", 0);
        o.addProperty("desc", str(blog, "desc", ""));
        o.addProperty("id", id);
        JsonArray medias = new JsonArray();
        for (JsonElement e : array(blog, "media")) {
            JsonObject media = e.getAsJsonObject();
            JsonObject m = new JsonObject();
            m.addProperty("id", num(media, "id", 0));
            m.addProperty("type", 1);
            m.add("photo", photo(media));
            m.add("cover", photo(media));
            medias.add(m);
        }
        o.add("medias", medias);
        o.addProperty("mediaType", 1);
        o.addProperty("mediaSize", medias.size());
        o.addProperty("senderId", num(blog, "senderId", 0));
        o.addProperty("senderName", str(blog, "senderName", ""));
        o.addProperty("senderType", 1);
        o.addProperty("status", "6");
        o.add("tags", array(blog, "tags").deepCopy());
        o.addProperty("updateAt", str(blog, "createAt", ""));
        return ok(o);
    }

    private static boolean inSource(JsonObject blog, String name) {
        if ("home".equals(name)) {
            return true;
        }
        for (JsonElement e : array(blog, "ds")) {
            if (e.getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Feeds by data source name: "home" is every blog, any other name the blogs listed under it. */
    private Reply feed(Request r) {
        String name = r.param("name");
        if (name == null || name.isBlank()) {
            name = "home";
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject blog : blogs) {
            if (inSource(blog, name)) {
                items.add(feedItem(blog, name));
            }
        }
        return ok(page(items, r.longParam("start", 0), r.intParam("limit", DEFAULT_LIMIT)));
    }

    private Reply categoryEntries(Request r) {
        String name = r.param("name");
        JsonObject sources = data.getAsJsonObject("dataSources");
        JsonElement entries = name == null ? null : sources.get(name);
        return ok(entries == null ? new JsonArray() : entries.deepCopy());
    }

    /** Blogs that share a tag with the given one, most shared tags first. */
    private Reply similar(Request r) {
        JsonObject blog = blogRecord(r.intParam("id", -1));
        if (blog == null) {
            return fail(FAIL, "内容不存在");
        }
        Set<String> tags = new HashSet<>();
        array(blog, "tags").forEach(t -> tags.add(t.getAsString()));
        List<JsonObject> related = new ArrayList<>();
        Map<JsonObject, Integer> shared = new LinkedHashMap<>();
        for (JsonObject other : blogs) {
            if (other == blog) {
                continue;
            }
            int count = 0;
            for (JsonElement t : array(other, "tags")) {
                if (tags.contains(t.getAsString())) {
                    count++;
                }
            }
            if (count > 0) {
                related.add(other);
                shared.put(other, count);
            }
        }
        related.sort(Comparator.comparing((JsonObject b) -> -shared.get(b)));
        List<JsonObject> items = new ArrayList<>();
        related.forEach(b -> items.add(feedItem(b, "similar")));
        return ok(page(items, r.longParam("start", 0), r.intParam("limit", DEFAULT_LIMIT)));
    }

    /** Search by keyword in text, tags and sender; t (misc/wallpaper/avatar/meme/background) narrows the kind. */
    private Reply search(Request r) {
        String q = r.param("q") == null ? "" : r.param("q").trim().toLowerCase(Locale.ROOT);
        String type = r.param("t") == null ? "misc" : r.param("t");
        int cate;
        switch (type) {
            case "wallpaper": cate = 1; break;
            case "avatar": cate = 2; break;
            case "meme": cate = 3; break;
            case "background": cate = 4; break;
            default: cate = 0; break;
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject blog : blogs) {
            if (cate != 0 && num(blog, "cate", 0) != cate) {
                continue;
            }
            StringBuilder text = new StringBuilder(str(blog, "desc", "")).append(' ')
                    .append(str(blog, "senderName", ""));
            array(blog, "tags").forEach(t -> text.append(' ').append(t.getAsString()));
            if (q.isEmpty() || text.toString().toLowerCase(Locale.ROOT).contains(q)) {
                items.add(feedItem(blog, "search"));
            }
        }
        return ok(page(items, r.longParam("start", 0), r.intParam("limit", DEFAULT_LIMIT)));
    }

    private Reply healthCodes(Request r) {
        JsonObject all = data.getAsJsonObject("healthCodes");
        String key = r.param("jump_app_key");
        if (key != null && all.has(key)) {
            JsonObject one = new JsonObject();
            one.add(key, all.get(key).deepCopy());
            return ok(one);
        }
        return ok(all.deepCopy());
    }

    private Reply discover(Request r) {
        JsonObject scenes = data.getAsJsonObject("discover");
        JsonElement list = scenes.get(String.valueOf(r.intParam("scene", 1)));
        return ok(list == null ? new JsonArray() : list.deepCopy());
    }

    // ---------------------------------------------------------------- collections and albums

    private void changeCollectCount(int blogId, int delta) {
        JsonObject blog = blogRecord(blogId);
        if (blog != null) {
            blog.addProperty("collectCnt", Math.max(0, num(blog, "collectCnt", 0) + delta));
        }
    }

    private JsonObject collectionItem(Collection c) {
        JsonObject blog = blogRecord(c.blogId);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("objectType", 1);
        o.addProperty("objectId", c.blogId);
        if (blog != null) {
            o.add("objectCover", photo(firstMedia(blog)));
            o.addProperty("desc", str(blog, "desc", ""));
            o.addProperty("objectOwnerId", num(blog, "senderId", 0));
            o.addProperty("mediaSize", array(blog, "media").size());
        }
        o.addProperty("collectAt", LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(c.at),
                java.time.ZoneId.systemDefault()).format(TIME));
        o.addProperty("collectAtTs", c.at);
        o.addProperty("objectMediaType", 1);
        return o;
    }

    /** The user's collections, newest first; albumId narrows them to one album. */
    private Reply collectionList(Request r) {
        Account account = user(r);
        if (account == null) {
            return notLoggedIn();
        }
        int albumId = r.intParam("albumId", 0);
        List<JsonObject> items = new ArrayList<>();
        for (int i = collections.size() - 1; i >= 0; i--) {
            Collection c = collections.get(i);
            if (c.userId == account.id && (albumId == 0 ? c.albumId == 0 : c.albumId == albumId)) {
                items.add(collectionItem(c));
            }
        }
        return ok(page(items, r.longParam("start", 0), r.intParam("limit", DEFAULT_LIMIT)));
    }

    private Collection addCollection(Account account, int blogId, int albumId) {
        for (Collection c : collections) {
            if (c.userId == account.id && c.blogId == blogId && c.albumId == albumId) {
                return c;
            }
        }
        Collection c = new Collection();
        c.id = nextCollectionId++;
        c.userId = account.id;
        c.blogId = blogId;
        c.albumId = albumId;
        c.at = System.currentTimeMillis();
        collections.add(c);
        if (!collectedElsewhere(c)) {
            changeCollectCount(blogId, 1);
        }
        return c;
    }

    private boolean collectedElsewhere(Collection added) {
        for (Collection c : collections) {
            if (c != added && c.userId == added.userId && c.blogId == added.blogId) {
                return true;
            }
        }
        return false;
    }

    private Reply collect(Request r) {
        Account account = user(r);
        if (account == null) {
            return notLoggedIn();
        }
        int blogId = r.intParam("objectId", -1);
        if (blogRecord(blogId) == null) {
            return fail(INVALID_PARAM, "内容不存在");
        }
        return ok(new JsonPrimitive(addCollection(account, blogId, 0).id));
    }

    /** Removes the blog from the user's collections and albums; data is the number removed. */
    private Reply uncollect(Request r) {
        Account account = user(r);
        if (account == null) {
            return notLoggedIn();
        }
        int blogId = r.intParam("objectId", -1);
        int removed = 0;
        for (Iterator<Collection> it = collections.iterator(); it.hasNext(); ) {
            Collection c = it.next();
            if (c.userId == account.id && c.blogId == blogId) {
                it.remove();
                removed++;
            }
        }
        if (removed > 0) {
            changeCollectCount(blogId, -1);
        }
        return ok(new JsonPrimitive(removed));
    }

    private Reply addToAlbum(Request r) {
        Account account = user(r);
        if (account == null) {
            return notLoggedIn();
        }
        Album album = albums.get(r.intParam("albumId", -1));
        int blogId = r.intParam("objectId", -1);
        if (album == null || album.userId != account.id) {
            return fail(INVALID_PARAM, "专辑不存在");
        }
        if (blogRecord(blogId) == null) {
            return fail(INVALID_PARAM, "内容不存在");
        }
        addCollection(account, blogId, album.id);
        album.lastActive = System.currentTimeMillis();
        album.updateAt = now();
        return ok(new JsonPrimitive(true));
    }

    private JsonObject albumItem(Album album) {
        JsonObject o = new JsonObject();
        o.addProperty("id", album.id);
        o.addProperty("userId", album.userId);
        o.addProperty("name", album.name);
        Collection latest = null;
        int count = 0;
        for (Collection c : collections) {
            if (c.albumId == album.id) {
                count++;
                latest = c;
            }
        }
        if (latest != null && blogRecord(latest.blogId) != null) {
            o.add("cover", photo(firstMedia(blogRecord(latest.blogId))));
        }
        o.addProperty("blogCnt", count);
        o.addProperty("createAt", album.createAt);
        o.addProperty("updateAt", album.updateAt);
        o.addProperty("lastActiveAt", LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(album.lastActive),
                java.time.ZoneId.systemDefault()).format(TIME));
        return o;
    }

    /** The user's albums, most recently active first. */
    private Reply albumList(Request r) {
        Account account = user(r);
        if (account == null) {
            return notLoggedIn();
        }
        List<Album> mine = new ArrayList<>();
        for (Album a : albums.values()) {
            if (a.userId == account.id) {
                mine.add(a);
            }
        }
        mine.sort(Comparator.comparingLong((Album a) -> -a.lastActive).thenComparing(a -> -a.id));
        List<JsonObject> items = new ArrayList<>();
        mine.forEach(a -> items.add(albumItem(a)));
        return ok(page(items, r.longParam("start", 0), r.intParam("limit", DEFAULT_LIMIT)));
    }

    private Reply album(Request r, int id) {
        Account account = user(r);
        if (account == null) {
            return notLoggedIn();
        }
        Album album = albums.get(id);
        if (album == null || album.userId != account.id) {
            return fail(FAIL, "专辑不存在");
        }
        return ok(albumItem(album));
    }

    private Reply createAlbum(Request r) {
        Account account = user(r);
        if (account == null) {
            return notLoggedIn();
        }
        String name = str(r.body(), "name", "").trim();
        if (name.isEmpty()) {
            return fail(INVALID_PARAM, "请输入专辑名称");
        }
        Album album = new Album();
        album.id = nextAlbumId++;
        album.userId = account.id;
        album.name = name;
        album.createAt = now();
        album.updateAt = album.createAt;
        album.lastActive = System.currentTimeMillis();
        albums.put(album.id, album);
        return ok(new JsonPrimitive(album.id));
    }

    private Reply updateAlbum(Request r) {
        Account account = user(r);
        if (account == null) {
            return notLoggedIn();
        }
        JsonObject body = r.body();
        Album album = albums.get(num(body, "id", -1));
        if (album == null || album.userId != account.id) {
            return fail(INVALID_PARAM, "专辑不存在");
        }
        String name = str(body, "name", "").trim();
        if (name.isEmpty()) {
            return fail(INVALID_PARAM, "请输入专辑名称");
        }
        album.name = name;
        album.updateAt = now();
        album.lastActive = System.currentTimeMillis();
        return ok(new JsonPrimitive(true));
    }

    /** Deletes the album and the collections filed in it. */
    private Reply deleteAlbum(Request r) {
        Account account = user(r);
        if (account == null) {
            return notLoggedIn();
        }
        Album album = albums.get(r.intParam("id", -1));
        if (album == null || album.userId != account.id) {
            return fail(INVALID_PARAM, "专辑不存在");
        }
        albums.remove(album.id);
        List<Collection> filed = new ArrayList<>();
        for (Collection c : collections) {
            if (c.albumId == album.id) {
                filed.add(c);
            }
        }
        collections.removeAll(filed);
        for (Collection c : filed) {
            if (!collectedElsewhere(c)) {
                changeCollectCount(c.blogId, -1);
            }
        }
        return ok(new JsonPrimitive(true));
    }

    // ---------------------------------------------------------------- widgets and themes

    /** A widget style as the app reads it: settings as a JSON string, current use count. */
    private JsonObject styleOut(JsonObject style) {
        JsonObject o = style.deepCopy();
        JsonElement settings = o.get("settings");
        if (settings != null && settings.isJsonObject()) {
            o.addProperty("settings", gson.toJson(settings));
        }
        return o;
    }

    /** Replaces every "styleIds": [..] in the tree by "styles": [the full styles]. */
    private JsonElement expandStyleIds(JsonElement e) {
        if (e == null) {
            return null;
        }
        if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                expandStyleIds(child);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            JsonElement ids = o.remove("styleIds");
            for (Map.Entry<String, JsonElement> child : o.entrySet()) {
                expandStyleIds(child.getValue());
            }
            if (ids != null) {
                JsonArray list = new JsonArray();
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject style = styles.get(id.getAsInt());
                    if (style != null) {
                        list.add(styleOut(style));
                    }
                }
                o.add("styles", list);
            }
        }
        return e;
    }

    private Reply widgetStyle(Request r) {
        JsonObject style = styles.get(r.intParam("id", -1));
        return style == null ? fail(FAIL, "组件不存在") : ok(styleOut(style));
    }

    private static int groupOrder(JsonObject style, int groupId) {
        for (JsonElement e : array(style, "mappings")) {
            JsonObject mapping = e.getAsJsonObject();
            if (num(mapping, "groupId", -1) == groupId) {
                return num(mapping, "order", 0);
            }
        }
        return -1;
    }

    private List<JsonObject> stylesInGroup(int groupId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject style : styles.values()) {
            if (groupOrder(style, groupId) >= 0) {
                list.add(style);
            }
        }
        list.sort(Comparator.comparingInt(s -> groupOrder(s, groupId)));
        return list;
    }

    private Reply widgetStylesByGroup(Request r) {
        List<JsonObject> items = new ArrayList<>();
        stylesInGroup(r.intParam("group_id", -1)).forEach(s -> items.add(styleOut(s)));
        return ok(page(items, r.longParam("start", 0), r.intParam("limit", DEFAULT_LIMIT)));
    }

    /** Styles of one size; a type_id of 0 or less means every type. */
    private Reply widgetStylesBySize(Request r) {
        int size = r.intParam("size", -1);
        int typeId = r.intParam("type_id", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject style : styles.values()) {
            if (num(style, "size", -1) == size && (typeId <= 0 || num(style, "type_id", 0) == typeId)) {
                items.add(styleOut(style));
            }
        }
        items.sort(Comparator.comparingInt(s -> num(s, "orderby", 0)));
        return ok(page(items, r.longParam("start", 0), r.intParam("limit", DEFAULT_LIMIT)));
    }

    private Reply widgetStyleUse(Request r) {
        JsonObject style = styles.get(r.intParam("id", -1));
        if (style == null) {
            return fail(FAIL, "组件不存在");
        }
        int times = num(style, "use_times", 0) + 1;
        style.addProperty("use_times", times);
        return ok(new JsonPrimitive(times));
    }

    /** Style groups with their styles as items ({STYLE_GROUPS: [...]}); more when a group has over six. */
    private Reply widgetGroups() {
        JsonArray groups = new JsonArray();
        for (JsonElement e : array(data, "widgetGroups")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            int groupId = num(group, "groupId", 0);
            List<JsonObject> members = stylesInGroup(groupId);
            JsonArray items = new JsonArray();
            for (int i = 0; i < Math.min(6, members.size()); i++) {
                JsonObject style = members.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("cover", str(style, "thumbnail_url", ""));
                item.addProperty("groupId", groupId);
                item.addProperty("styleId", num(style, "id", 0));
                item.addProperty("vip_widget", style.has("is_vip") && style.get("is_vip").getAsBoolean());
                items.add(item);
            }
            group.add("items", items);
            group.addProperty("more", members.size() > 6);
            groups.add(group);
        }
        JsonObject o = new JsonObject();
        o.add("STYLE_GROUPS", groups);
        return ok(o);
    }

    private Reply textLibs(Request r) {
        Set<String> ids = csv(r.param("ids"));
        JsonArray list = new JsonArray();
        for (JsonElement e : array(data, "textLibs")) {
            JsonObject lib = e.getAsJsonObject();
            if (ids.contains(String.valueOf(num(lib, "tagId", -1)))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(lib, "id", 0));
                o.addProperty("name", str(lib, "name", ""));
                list.add(o);
            }
        }
        return ok(list);
    }

    /** A theme as the app reads it: icons as a JSON string, each widget with its style and settings. */
    private JsonObject themeOut(JsonObject theme) {
        JsonObject o = theme.deepCopy();
        JsonElement icons = o.get("icon");
        if (icons != null && icons.isJsonArray()) {
            o.addProperty("icon", gson.toJson(icons));
        }
        JsonArray widgets = new JsonArray();
        for (JsonElement e : array(theme, "widget_list")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject style = styles.get(num(w, "styleId", -1));
            if (style == null) {
                continue;
            }
            JsonObject out = styleOut(style);
            JsonObject widget = new JsonObject();
            widget.addProperty("uuid", str(w, "uuid", ""));
            widget.addProperty("size", num(w, "size", num(style, "size", 0)));
            if (out.has("settings")) {
                widget.add("settings", out.get("settings"));
            }
            widget.add("style", out);
            widgets.add(widget);
        }
        o.add("widget_list", widgets);
        return o;
    }

    private Reply themeList(Request r) {
        String tag = r.param("tag_name");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : array(data, "themes")) {
            JsonObject theme = e.getAsJsonObject();
            boolean match = tag == null || tag.isBlank();
            for (JsonElement t : array(theme, "tags")) {
                match |= t.getAsString().equals(tag);
            }
            if (match) {
                items.add(themeOut(theme));
            }
        }
        return ok(page(items, r.longParam("start", 0), r.intParam("limit", DEFAULT_LIMIT)));
    }

    private Reply theme(int id) {
        for (JsonElement e : array(data, "themes")) {
            if (num(e.getAsJsonObject(), "id", -1) == id) {
                return ok(themeOut(e.getAsJsonObject()));
            }
        }
        return fail(FAIL, "主题不存在");
    }

    private Reply effectTemplate(Request r) {
        String id = r.param("id");
        for (JsonElement e : array(data, "effectTemplates")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "templateId", str(t, "id", "")).equals(id) || str(t, "id", "").equals(id)) {
                return ok(t.deepCopy());
            }
        }
        return fail(FAIL, "模板不存在");
    }

    // ---------------------------------------------------------------- weather

    /** The city by locationId, else by name ("北京市" finds "北京"); null when the data has none. */
    private JsonObject city(Request r) {
        String locationId = r.param("locationId");
        String name = r.param("city");
        for (JsonElement e : array(data.getAsJsonObject("weather"), "cities")) {
            JsonObject city = e.getAsJsonObject();
            if (locationId != null && !locationId.isBlank()) {
                if (str(city, "locationId", "").equals(locationId.trim())) {
                    return city;
                }
                continue;
            }
            String cityName = str(city, "name", "");
            if (name != null && !name.isBlank() && (name.trim().startsWith(cityName) || cityName.startsWith(name.trim()))) {
                return city;
            }
        }
        return null;
    }

    private Reply noCity() {
        return fail(INVALID_PARAM, "没有该城市的天气");
    }

    private Reply weather(Request r) {
        JsonObject city = city(r);
        if (city == null) {
            return noCity();
        }
        JsonObject o = new JsonObject();
        o.addProperty("icon", num(city, "icon", 1));
        o.addProperty("locationId", str(city, "locationId", ""));
        o.addProperty("temp", str(city, "temp", "25"));
        return ok(o);
    }

    private static String isoHour(OffsetDateTime time) {
        return time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private Reply weatherNow(Request r) {
        JsonObject city = city(r);
        if (city == null) {
            return noCity();
        }
        JsonObject now = city.getAsJsonObject("now").deepCopy();
        now.addProperty("obsTime", isoHour(OffsetDateTime.now(WEATHER_ZONE).truncatedTo(ChronoUnit.MINUTES)));
        JsonObject o = new JsonObject();
        o.addProperty("locationId", str(city, "locationId", ""));
        o.add("now", now);
        return ok(o);
    }

    /** The next 24 hours, stamped from the current hour; the city's hours repeat in turn. */
    private Reply weatherHourly(Request r) {
        JsonObject city = city(r);
        if (city == null) {
            return noCity();
        }
        JsonArray pattern = array(city, "hourly");
        OffsetDateTime start = OffsetDateTime.now(WEATHER_ZONE).truncatedTo(ChronoUnit.HOURS);
        JsonArray hours = new JsonArray();
        for (int i = 0; i < 24 && pattern.size() > 0; i++) {
            JsonObject hour = pattern.get(i % pattern.size()).getAsJsonObject().deepCopy();
            hour.addProperty("fxTime", isoHour(start.plusHours(i + 1)));
            hours.add(hour);
        }
        JsonObject o = new JsonObject();
        o.addProperty("locationId", str(city, "locationId", ""));
        o.add("hourly", hours);
        return ok(o);
    }

    /** Seven days from today; the city's days repeat in turn. */
    private Reply weatherDaily(Request r) {
        JsonObject city = city(r);
        if (city == null) {
            return noCity();
        }
        JsonArray pattern = array(city, "daily");
        LocalDate today = LocalDate.now(WEATHER_ZONE);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7 && pattern.size() > 0; i++) {
            JsonObject day = pattern.get(i % pattern.size()).getAsJsonObject().deepCopy();
            day.addProperty("fxDate", today.plusDays(i).toString());
            days.add(day);
        }
        JsonObject o = new JsonObject();
        o.addProperty("locationId", str(city, "locationId", ""));
        o.add("daily", days);
        return ok(o);
    }

    /** One past day (date=yyyyMMdd, default yesterday) with its hours. */
    private Reply weatherHistorical(Request r) {
        JsonObject city = city(r);
        if (city == null) {
            return noCity();
        }
        LocalDate date = LocalDate.now(WEATHER_ZONE).minusDays(1);
        String asked = r.param("date");
        if (asked != null && asked.matches("\\d{8}")) {
            date = LocalDate.parse(asked, DateTimeFormatter.BASIC_ISO_DATE);
        }
        JsonObject day = array(city, "daily").get(0).getAsJsonObject();
        JsonObject weatherDaily = new JsonObject();
        weatherDaily.addProperty("date", date.toString());
        for (String key : new String[] {"sunrise", "sunset", "moonrise", "moonset", "moonPhase",
                "tempMax", "tempMin", "humidity", "precip", "pressure"}) {
            if (day.has(key)) {
                weatherDaily.add(key, day.get(key).deepCopy());
            }
        }
        JsonArray hours = new JsonArray();
        JsonArray pattern = array(city, "hourly");
        OffsetDateTime midnight = date.atStartOfDay().atOffset(WEATHER_ZONE);
        for (int i = 0; i < 24 && pattern.size() > 0; i++) {
            JsonObject hour = pattern.get(i % pattern.size()).getAsJsonObject().deepCopy();
            hour.remove("pop");
            hour.addProperty("time", isoHour(midnight.plusHours(i)));
            hours.add(hour);
        }
        JsonObject o = new JsonObject();
        o.addProperty("locationId", str(city, "locationId", ""));
        o.add("weatherDaily", weatherDaily);
        o.add("weatherHourly", hours);
        return ok(o);
    }

    private Reply weatherIcons(Request r) {
        Set<String> ids = csv(r.param("ids"));
        JsonArray list = new JsonArray();
        for (JsonElement e : array(data, "weatherIcons")) {
            if (ids.contains(String.valueOf(num(e.getAsJsonObject(), "id", -1)))) {
                list.add(e.deepCopy());
            }
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- VIP purchase (never paid)

    private Reply orderId() {
        String id = "SO" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", nextOrder++);
        return ok(new JsonPrimitive(id));
    }

    private Reply createOrder(Request r) {
        JsonObject param = r.body();
        String id = str(param, "finalOrderId", "");
        int inventoryId = num(param, "inventoryId", -1);
        boolean known = false;
        for (JsonElement e : array(data.getAsJsonObject("inventory"), "inventories")) {
            known |= num(e.getAsJsonObject(), "inventoryId", -2) == inventoryId;
        }
        if (id.isBlank() || !known) {
            return fail(INVALID_PARAM, "订单参数错误");
        }
        Order order = new Order();
        order.id = id;
        order.userId = num(param, "userId", 0);
        order.inventoryId = inventoryId;
        order.salePrice = num(param, "salePrice", 0);
        orders.put(id, order);
        return ok(new JsonPrimitive(id));
    }

    /** No payment channel behind this stand-in: payment info is refused. */
    private Reply payInfo(Request r) {
        if (!orders.containsKey(r.param("orderId"))) {
            return fail(INVALID_PARAM, "订单不存在");
        }
        return fail(FAIL, "支付暂不可用");
    }

    /** Every order stays unpaid: data false, with the reason as message. */
    private Reply payCheck(Request r) {
        String orderId = str(r.body(), "orderId", "");
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", SUCCESS);
        envelope.addProperty("message", orders.containsKey(orderId) ? "订单未支付" : "订单不存在");
        envelope.addProperty("data", false);
        return json(200, envelope);
    }

    // ---------------------------------------------------------------- ads (no ad to fill)

    /** The ads configured for the asked placements; every placement is configured empty. */
    private Reply ads(Request r) {
        JsonObject config = data.getAsJsonObject("ads");
        JsonArray list = new JsonArray();
        for (String place : csv(r.param("ad_places"))) {
            JsonElement ads = config.get(place);
            if (ads != null && ads.isJsonArray()) {
                ads.getAsJsonArray().forEach(a -> list.add(a.deepCopy()));
            }
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- web pages

    /**
     * A resource file of the data file's "files": a .zip given as an object of entry name to text
     * is packed on each request; a string is served as text.
     */
    private Reply file(String path) {
        JsonElement entry = data.has("files") ? data.getAsJsonObject("files").get(path) : null;
        if (entry == null) {
            return null;
        }
        if (!entry.isJsonObject()) {
            return new Reply(200, "text/plain; charset=utf-8", entry.getAsString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> e : entry.getAsJsonObject().entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Reply(200, "application/zip", bytes.toByteArray());
    }

    /** The app's in-app web pages (/static/...): a plain page naming what would be there. */
    private Reply webPage(String path) {
        JsonObject pages = data.getAsJsonObject("pages");
        String title = pages.has(path) ? pages.get(path).getAsString() : "页面";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3><p>本地服务的占位页面。</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
