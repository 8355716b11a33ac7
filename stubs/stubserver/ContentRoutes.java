// Stand-in for the news content API (BASE_URL): serves the articles of data/articles.json, filtered
// by topics and providers, paged by offset and articlesPerTopic, and the notification and widget
// articles of the given topics minus the ids already shown.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContentRoutes {
    static final Path DATA = Paths.get("stubs", "stubserver", "data", "articles.json");

    private final JsonObject sources;
    private final List<JsonObject> articles = new ArrayList<>();

    ContentRoutes(Path data) throws IOException {
        JsonObject root = new Gson().fromJson(new String(Files.readAllBytes(data), StandardCharsets.UTF_8), JsonObject.class);
        sources = root.getAsJsonObject("sources");
        for (JsonElement article : root.getAsJsonArray("articles")) {
            articles.add(article.getAsJsonObject());
        }
        articles.sort(Comparator.comparingLong((JsonObject a) -> a.get("date").getAsLong()).reversed());
    }

    public static void install(StubServer server) throws IOException {
        ContentRoutes routes = new ContentRoutes(DATA);
        server.route("/api/articles", routes::articles);
        server.route("/api/notifications/getNotificationByTopics", routes::notifications);
    }

    StubServer.Response articles(StubServer.Request request) {
        Map<String, String> q = request.query;
        int perTopic = Integer.parseInt(q.get("articlesPerTopic"));
        int offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
        long until = q.containsKey("timestamp") ? Long.parseLong(q.get("timestamp")) : Long.MAX_VALUE;
        JsonObject paging = new JsonObject();
        Map<String, JsonObject> page = new LinkedHashMap<>();
        for (String topic : list(q.get("topics"))) {
            List<JsonObject> ofTopic = new ArrayList<>();
            for (JsonObject article : articles) {
                if (article.getAsJsonObject("topicsRanking").has(topic) && article.get("date").getAsLong() <= until
                        && allowed(article, q.get("providers"))) {
                    ofTopic.add(article);
                }
            }
            for (JsonObject article : ofTopic.subList(Math.min(offset, ofTopic.size()), Math.min(offset + perTopic, ofTopic.size()))) {
                page.put(article.get("id").getAsString(), article);
            }
            JsonObject details = new JsonObject();
            details.addProperty("moreArticles", offset + perTopic < ofTopic.size());
            paging.add(topic, details);
        }
        JsonObject body = withSources(page.values());
        JsonObject pagingRoot = new JsonObject();
        pagingRoot.add("topics", paging);
        body.add("paging", pagingRoot);
        body.add("articles", array(page.values()));
        body.addProperty("timestamp", Math.min(until, System.currentTimeMillis()));
        return StubServer.Response.json(body.toString());
    }

    StubServer.Response notifications(StubServer.Request request) {
        Map<String, String> q = request.query;
        List<String> topics = list(q.get("topics"));
        List<String> excluded = list(q.get("excludeArticleIds"));
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : articles) {
            boolean inTopics = topics.isEmpty() || topics.stream().anyMatch(article.getAsJsonObject("topicsRanking")::has);
            if (found.size() < limit && inTopics && !excluded.contains(article.get("id").getAsString())) {
                found.add(article);
            }
        }
        JsonObject body = withSources(found);
        if (q.containsKey("limit")) {
            body.add("articles", array(found));
        } else if (found.isEmpty()) {
            return StubServer.Response.status(404);
        } else {
            body.add("article", found.get(0));
        }
        return StubServer.Response.json(body.toString());
    }

    private static boolean allowed(JsonObject article, String providers) {
        return providers == null || providers.isEmpty() || list(providers).contains(article.get("provider").getAsString());
    }

    private JsonObject withSources(Iterable<JsonObject> page) {
        JsonObject used = new JsonObject();
        for (JsonObject article : page) {
            String source = article.get("source").getAsString();
            used.add(source, sources.get(source));
        }
        JsonObject body = new JsonObject();
        body.add("sources", used);
        return body;
    }

    private static JsonArray array(Iterable<JsonObject> page) {
        JsonArray array = new JsonArray();
        page.forEach(array::add);
        return array;
    }

    private static List<String> list(String commaSeparated) {
        return commaSeparated == null || commaSeparated.isEmpty() ? new ArrayList<>() : Arrays.asList(commaSeparated.split(","));
    }
}
