// Stand-in for the offers' click servers that the SDK's delivery asks before an install: a click url answers
// the attribution strategy of its offer ({code, payload}: 0 none, 1 HTTP redirect, 2 Adjust), and the redirect
// chain it hands out ends, after the given number of hops, at the Google Play page of the clicked package.
// The strategy, package and hop count come from the click url's own query (s, app, hops).
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class DeliveryRoutes {

    public static void install(StubServer server) {
        server.route("/sdk/click", DeliveryRoutes::click);
        server.route("/sdk/redirect", DeliveryRoutes::redirect);
    }

    /** /sdk/click?app=PKG&s=redirect|adjust|none[&hops=N]: the offer's attribution strategy. */
    static StubServer.Response click(StubServer.Request request) {
        String app = request.query.get("app");
        if (app == null || app.isEmpty()) {
            return StubServer.Response.status(400);
        }
        String strategy = request.query.getOrDefault("s", "none");
        JsonObject answer = new JsonObject();
        JsonObject payload = new JsonObject();
        switch (strategy) {
            case "redirect":
                answer.addProperty("code", 1);
                payload.addProperty("url", "http://" + host(request) + "/sdk/redirect?app=" + encode(app)
                        + "&hops=" + request.query.getOrDefault("hops", "1"));
                answer.add("payload", payload);
                break;
            case "adjust":
                answer.addProperty("code", 2);
                payload.addProperty("provider", "adjust");
                payload.addProperty("details", "adjust_reftag=" + app.hashCode());
                answer.add("payload", payload);
                break;
            case "none":
                answer.addProperty("code", 0);
                break;
            default:
                return StubServer.Response.status(400);
        }
        return StubServer.Response.json(answer.toString());
    }

    /** /sdk/redirect?app=PKG&hops=N: 302 to itself with one hop less, then to the package's Google Play page. */
    static StubServer.Response redirect(StubServer.Request request) {
        String app = request.query.get("app");
        int hops = Integer.parseInt(request.query.getOrDefault("hops", "0"));
        String location = hops > 0
                ? "http://" + host(request) + "/sdk/redirect?app=" + encode(app) + "&hops=" + (hops - 1)
                : "https://play.google.com/store/apps/details?id=" + encode(app) + "&referrer=" + encode("click_id=" + app.hashCode());
        StubServer.Response response = StubServer.Response.status(302);
        response.headers.put("Location", location);
        return response;
    }

    private static String host(StubServer.Request request) {
        java.util.List<String> host = request.headers.get("Host");
        return host != null && !host.isEmpty() ? host.get(0) : "127.0.0.1";
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
