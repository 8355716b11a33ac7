// Stand-in for the analytics collector (the tracker's endpoint and its /bulk endpoint): checks each
// posted report, records it by stream, and lists what it holds on GET <prefix>/events.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class CollectorRoutes {

    public static final String PREFIX = "/collector";

    /** Every report received so far: {"table": stream, "data": event}. */
    public final List<JsonObject> events = new ArrayList<>();

    public static CollectorRoutes install(StubServer server) {
        CollectorRoutes routes = new CollectorRoutes();
        server.route(PREFIX, routes::handle);
        return routes;
    }

    private synchronized StubServer.Response handle(StubServer.Request request) {
        if (request.method.equals("GET") && request.path.equals(PREFIX + "/events")) {
            JsonArray all = new JsonArray();
            events.forEach(all::add);
            return StubServer.Response.json(all.toString());
        }
        if (!request.method.equals("POST")) {
            return StubServer.Response.status(405);
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new StubServer.Response(400, "text/plain", "body is not a JSON object");
        }
        if (!body.has("table") || !body.has("data")) {
            return new StubServer.Response(400, "text/plain", "table and data are required");
        }
        boolean bulk = request.path.endsWith("/bulk");
        JsonElement data = body.get("data");
        if (bulk != data.isJsonArray()) {
            return new StubServer.Response(400, "text/plain", bulk ? "bulk data must be an array" : "data must be one event");
        }
        List<JsonElement> received = new ArrayList<>();
        if (bulk) {
            data.getAsJsonArray().forEach(received::add);
        } else {
            received.add(data);
        }
        for (JsonElement event : received) {
            JsonObject record = new JsonObject();
            record.addProperty("table", body.get("table").getAsString());
            record.add("data", event);
            events.add(record);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("received", received.size());
        return StubServer.Response.json(new Gson().toJson(answer));
    }
}
