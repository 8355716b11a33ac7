// Stand-in for the SDK's servers (the token's ape_ep and gdpr_ep): remote settings, product feeds, apps by id,
// best campaigns, app promotions and app updates, all answered from data/sdk.json and the request (its token,
// filters, blacklists, limits, installed packages and versions), plus the GDPR request endpoint, tracking and
// impression urls (recorded by the server) and the apk files the offers point at.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SdkRoutes {
    static final Path DATA = Paths.get("stubs", "stubserver", "data", "sdk.json");

    private final JsonObject data;

    SdkRoutes(Path data) throws IOException {
        this.data = new Gson().fromJson(new String(Files.readAllBytes(data), StandardCharsets.UTF_8), JsonObject.class);
    }

    public static void install(StubServer server) throws IOException {
        SdkRoutes routes = new SdkRoutes(DATA);
        server.route("/config", routes.withToken(routes::config));
        server.route("/feed/", routes.withToken(routes::feeds));
        server.route("/feeds/", routes.withToken(routes::feeds));
        server.route("/apps/", routes.withToken(routes::apps));
        server.route("/bestCampaigns", routes.withToken(routes::bestCampaigns));
        server.route("/appPromotion", routes.withToken(routes::appPromotion));
        server.route("/appsUpdate", routes.withToken(routes::appsUpdate));
        server.route("/gdpr", routes::gdpr);
        server.route("/sdk/track", request -> StubServer.Response.status(200));
        server.route("/sdk/impression", request -> StubServer.Response.status(200));
        server.route("/sdk/apk/", routes::apk);
    }

    /** Every SDK request carries the token's ape_t as tk, and its client descriptor as cd. */
    private StubServer.Route withToken(StubServer.Route route) {
        return request -> isEmpty(request.query.get("tk")) || isEmpty(request.query.get("cd"))
                ? StubServer.Response.status(401) : route.handle(request);
    }

    StubServer.Response config(StubServer.Request request) {
        return StubServer.Response.json(data.getAsJsonObject("config").toString());
    }

    /** /feed/{uid} and /feeds/{uid1,uid2}: the feeds' apps, filtered by categories, tags and blacklist. */
    StubServer.Response feeds(StubServer.Request request) {
        Map<String, String> q = request.query;
        JsonArray feeds = new JsonArray();
        for (String uid : list(lastSegment(request.path))) {
            JsonObject feed = data.getAsJsonObject("feeds").getAsJsonObject(uid);
            if (feed == null) {
                return StubServer.Response.status(404);
            }
            JsonArray apps = new JsonArray();
            if (!"true".equals(q.get("metadataOnly"))) {
                for (JsonObject app : catalog()) {
                    if (contains(feed.getAsJsonArray("categories"), categoryOf(app)) && allowed(app, q)) {
                        apps.add(appData(app, request));
                    }
                }
            }
            JsonObject properties = feed.deepCopy();
            properties.remove("categories");
            JsonObject out = new JsonObject();
            out.addProperty("id", uid);
            out.addProperty("get_click_base_url", baseUrl(request) + "sdk/click");
            out.add("properties", properties);
            out.add("apps", apps);
            out.add("controlApps", new JsonArray());
            feeds.add(out);
        }
        JsonObject body = new JsonObject();
        body.addProperty("get_click_base_url", baseUrl(request) + "sdk/click");
        body.add("properties", new JsonObject());
        body.add("feeds", feeds);
        return StubServer.Response.json(body.toString());
    }

    /** /apps/{id1,id2}: the apps of the given ids, in that order. */
    StubServer.Response apps(StubServer.Request request) {
        JsonArray apps = new JsonArray();
        for (String id : list(lastSegment(request.path))) {
            for (JsonObject app : catalog()) {
                if (app.get("id").getAsString().equals(id)) {
                    apps.add(appData(app, request));
                }
            }
        }
        return StubServer.Response.json(apps.toString());
    }

    /** The campaign apps that aren't blacklisted, at most maxAmount. */
    StubServer.Response bestCampaigns(StubServer.Request request) {
        JsonArray apps = new JsonArray();
        int max = intOf(request.query.get("maxAmount"), Integer.MAX_VALUE);
        for (JsonObject app : catalog()) {
            if (apps.size() < max && app.get("is_campaign").getAsBoolean() && allowed(app, request.query)) {
                apps.add(appData(app, request));
            }
        }
        JsonObject body = new JsonObject();
        body.add("apps", apps);
        return StubServer.Response.json(body.toString());
    }

    /**
     * Install promotions for the campaign apps not among the given packages, launch promotions for the given
     * packages eligible for launch ("efl"), and the publisher promotion, as far as eligible, at most maxAmount.
     */
    StubServer.Response appPromotion(StubServer.Request request) {
        List<String> eligible = list(request.query.get("eligiblePromotions"));
        JsonArray given = isEmpty(request.query.get("apps")) ? new JsonArray()
                : new Gson().fromJson(request.query.get("apps"), JsonArray.class);
        List<String> known = new ArrayList<>();
        JsonArray promotions = new JsonArray();
        for (JsonElement element : given) {
            JsonObject app = element.getAsJsonObject();
            known.add(app.get("packageName").getAsString());
            if (eligible.contains("launch") && "efl".equals(app.get("status").getAsString())) {
                JsonObject launch = new JsonObject();
                launch.addProperty("package_name", app.get("packageName").getAsString());
                launch.addProperty("app_name", nameOf(app.get("packageName").getAsString()));
                JsonObject properties = new JsonObject();
                properties.addProperty("campaignId", app.has("campaignId") ? app.get("campaignId").getAsString() : "");
                launch.add("properties", properties);
                launch.addProperty("tracking_url", baseUrl(request) + "sdk/track?app=" + app.get("packageName").getAsString());
                promotions.add(promotion("launch", launch));
            }
        }
        if (eligible.contains("install")) {
            for (JsonObject app : catalog()) {
                if (app.get("is_campaign").getAsBoolean() && !known.contains(app.get("package_name").getAsString())) {
                    promotions.add(promotion("install", appData(app, request)));
                }
            }
        }
        if (eligible.contains("publisher")) {
            JsonObject publisher = new JsonObject();
            publisher.add("properties", data.getAsJsonObject("publisher"));
            promotions.add(promotion("publisher", publisher));
        }
        JsonArray limited = new JsonArray();
        int max = intOf(request.query.get("maxAmount"), Integer.MAX_VALUE);
        for (int i = 0; i < Math.min(max, promotions.size()); i++) {
            limited.add(promotions.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("apps", limited);
        return StubServer.Response.json(body.toString());
    }

    /** The catalog apps of the given packages whose version is newer than the given one. */
    StubServer.Response appsUpdate(StubServer.Request request) {
        JsonArray updates = new JsonArray();
        for (JsonElement element : new Gson().fromJson(request.query.get("packages"), JsonArray.class)) {
            JsonObject installed = element.getAsJsonObject();
            for (JsonObject app : catalog()) {
                if (app.get("package_name").getAsString().equals(installed.get("packageName").getAsString())
                        && app.get("version_code").getAsLong() > installed.get("versionCode").getAsLong()) {
                    byte[] apk = apkOf(app.get("package_name").getAsString());
                    JsonObject update = new JsonObject();
                    update.addProperty("package_name", app.get("package_name").getAsString());
                    update.addProperty("version_code", app.get("version_code").getAsLong());
                    update.addProperty("delivery_url", apkUrl(request, app));
                    update.addProperty("size", apk.length);
                    update.addProperty("md5", hex("MD5", apk));
                    update.addProperty("delivery_provider", "aura");
                    update.addProperty("primary_signature", hex("SHA-256", apk));
                    updates.add(update);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("apps", updates);
        return StubServer.Response.json(body.toString());
    }

    /** A GDPR request: a POSTed JSON with a known request type, an e-mail and the identifiers. */
    StubServer.Response gdpr(StubServer.Request request) {
        if (!"POST".equals(request.method)) {
            return StubServer.Response.status(405);
        }
        JsonObject body = new Gson().fromJson(request.body, JsonObject.class);
        boolean valid = body != null && body.has("request_type") && body.has("email") && body.has("identifiers")
                && Arrays.asList("delete", "get_data").contains(body.get("request_type").getAsString())
                && body.get("email").getAsString().contains("@");
        return StubServer.Response.status(valid ? 200 : 400);
    }

    StubServer.Response apk(StubServer.Request request) {
        String file = lastSegment(request.path);
        return new StubServer.Response(200, "application/vnd.android.package-archive",
                new String(apkOf(file.replace(".apk", "")), StandardCharsets.ISO_8859_1));
    }

    private JsonObject appData(JsonObject app, StubServer.Request request) {
        String pkg = app.get("package_name").getAsString();
        JsonObject properties = new JsonObject();
        properties.addProperty("delivery_url", apkUrl(request, app));
        properties.addProperty("impression_url", baseUrl(request) + "sdk/impression?app=" + pkg);
        properties.addProperty("size", app.get("size").getAsLong());
        properties.addProperty("version_code", app.get("version_code").getAsLong());
        properties.addProperty("version_name", app.get("version").getAsString());
        JsonObject method = new JsonObject();
        method.addProperty("type", "apk");
        method.add("properties", properties);
        JsonArray methods = new JsonArray();
        methods.add(method);
        JsonObject token = new JsonObject();
        token.addProperty("catalog_app_id", pkg);
        token.addProperty("catalog_id", 4);
        token.addProperty("get_click_url_suffix", "?app=" + pkg);
        token.addProperty("tracking_url", baseUrl(request) + "sdk/track?app=" + pkg);
        token.add("delivery_methods", methods);

        JsonObject out = app.deepCopy();
        out.remove("tags");
        out.remove("size");
        out.remove("version_code");
        JsonObject icon = new JsonObject();
        icon.addProperty("type", "icon");
        icon.addProperty("url", baseUrl(request) + "sdk/icon/" + pkg + ".png");
        JsonArray assets = new JsonArray();
        assets.add(icon);
        out.add("assets", assets);
        out.addProperty("get_click_base_url", baseUrl(request) + "sdk/click");
        out.addProperty("token", Base64.getEncoder().encodeToString(token.toString().getBytes(StandardCharsets.UTF_8)));
        return out;
    }

    private boolean allowed(JsonObject app, Map<String, String> q) {
        List<String> categories = list(q.get("categories"));
        List<String> tags = list(q.get("tags"));
        if (!categories.isEmpty() && !categories.contains(String.valueOf(categoryOf(app)))) {
            return false;
        }
        boolean tagged = tags.isEmpty();
        for (JsonElement tag : app.getAsJsonArray("tags")) {
            tagged |= tags.contains(tag.getAsString());
        }
        return tagged && !list(q.get("blacklistApps")).contains(app.get("package_name").getAsString());
    }

    private List<JsonObject> catalog() {
        List<JsonObject> apps = new ArrayList<>();
        for (JsonElement app : data.getAsJsonArray("apps")) {
            apps.add(app.getAsJsonObject());
        }
        return apps;
    }

    private String nameOf(String pkg) {
        for (JsonObject app : catalog()) {
            if (app.get("package_name").getAsString().equals(pkg)) {
                return app.get("name").getAsString();
            }
        }
        return pkg;
    }

    private static int categoryOf(JsonObject app) {
        return app.getAsJsonObject("category").get("id").getAsInt();
    }

    private static boolean contains(JsonArray array, int value) {
        for (JsonElement element : array) {
            if (element.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject promotion(String type, JsonObject data) {
        JsonObject promotion = new JsonObject();
        promotion.addProperty("type", type);
        promotion.add("data", data);
        return promotion;
    }

    private static String apkUrl(StubServer.Request request, JsonObject app) {
        return baseUrl(request) + "sdk/apk/" + app.get("package_name").getAsString() + ".apk";
    }

    /** The bytes served as the package's apk file. */
    private static byte[] apkOf(String pkg) {
        return ("PK apk of " + pkg).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String baseUrl(StubServer.Request request) {
        List<String> host = request.headers.get("Host");
        return "http://" + (host != null && !host.isEmpty() ? host.get(0) : "127.0.0.1") + "/";
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static List<String> list(String csv) {
        return isEmpty(csv) ? Collections.emptyList() : Arrays.asList(csv.split(","));
    }

    private static int intOf(String value, int otherwise) {
        return isEmpty(value) ? otherwise : Integer.parseInt(value);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String hex(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
