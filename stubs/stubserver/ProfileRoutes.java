// Stand-in for the user-profile API (POST /api/external/v2/updateProfile): checks the posted profile,
// merges it into the profile kept for its Aura ID, and answers with that ID and the data collection mode.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProfileRoutes {

    public static final String PATH = "/api/external/v2/updateProfile";

    /** The merged profile of each Aura ID. */
    public final Map<String, JsonObject> profiles = new LinkedHashMap<>();

    public static ProfileRoutes install(StubServer server) {
        ProfileRoutes routes = new ProfileRoutes();
        server.route(PATH, routes::handle);
        return routes;
    }

    private synchronized StubServer.Response handle(StubServer.Request request) {
        if (!request.method.equals("POST")) {
            return StubServer.Response.status(405);
        }
        JsonObject profile;
        try {
            profile = JsonParser.parseString(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new StubServer.Response(400, "text/plain", "body is not a JSON object");
        }
        JsonObject identity = profile.has("identity") && profile.get("identity").isJsonObject() ? profile.getAsJsonObject("identity") : null;
        if (identity == null || !identity.has("auid")) {
            return new StubServer.Response(400, "text/plain", "identity.auid is required");
        }
        String auid = identity.get("auid").getAsString();
        JsonObject stored = profiles.computeIfAbsent(auid, id -> new JsonObject());
        merge(stored, profile);
        JsonObject answer = new JsonObject();
        answer.addProperty("identity_auid", auid);
        JsonElement mode = stored;
        for (String key : new String[]{"privacy", "policy", "data_collection_mode"}) {
            mode = mode != null && mode.isJsonObject() ? mode.getAsJsonObject().get(key) : null;
        }
        answer.addProperty("privacy_data_collection_mode", mode == null || !mode.isJsonPrimitive() ? "minimum" : mode.getAsString());
        return StubServer.Response.json(answer.toString());
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            JsonElement old = into.get(entry.getKey());
            if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                into.add(entry.getKey(), entry.getValue());
            }
        }
    }
}
