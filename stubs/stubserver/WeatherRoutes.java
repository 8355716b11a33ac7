// Stand-in for the weather API (WEATHER_BASE_URL): current conditions of the place in data/weather.tsv
// nearest to the requested coordinates, or of the caller's IP without them, in the requested unit.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

public final class WeatherRoutes {
    static final Path DATA = Paths.get("stubs", "stubserver", "data", "weather.tsv");

    private final List<String[]> places = new ArrayList<>();

    WeatherRoutes(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                places.add(line.split("\t"));
            }
        }
    }

    public static void install(StubServer server) throws IOException {
        WeatherRoutes routes = new WeatherRoutes(DATA);
        server.route("/api/v2/currentConditions", routes::conditions);
        server.route("/api/currentConditions", routes::conditions);
    }

    StubServer.Response conditions(StubServer.Request request) {
        String lat = request.query.get("lat");
        String lon = request.query.get("lon");
        String[] place = lat == null || lon == null || lat.isEmpty() || lon.isEmpty()
                ? byIp(request) : nearest(Double.parseDouble(lat), Double.parseDouble(lon));
        String unit = "f".equals(request.query.get("unit")) ? "f" : "c";
        int celsius = Integer.parseInt(place[4]);
        double longitude = Double.parseDouble(place[3]);
        int localHour = Instant.now().plusSeconds((long) (longitude / 15 * 3600)).atOffset(ZoneOffset.UTC).getHour();
        JsonObject body = new JsonObject();
        body.addProperty("city", place[0]);
        body.addProperty("description", place[5]);
        body.addProperty("image", place[7]);
        body.addProperty("temperature", unit.equals("f") ? Math.round(celsius * 9 / 5.0f + 32) : celsius);
        body.addProperty("unit", unit);
        body.addProperty("weatherIcon", Integer.parseInt(place[6]));
        body.addProperty("isDayTime", localHour >= 6 && localHour < 18);
        body.addProperty("url", "https://forecast.example/" + place[0].replace(' ', '-').toLowerCase());
        return StubServer.Response.json(body.toString());
    }

    private String[] byIp(StubServer.Request request) {
        List<String> forwarded = request.headers.get("X-forwarded-for");
        String ip = forwarded == null ? "127.0.0.1" : forwarded.get(0);
        for (String[] place : places) {
            if (place[1].equals(ip)) {
                return place;
            }
        }
        return places.stream().filter(p -> p[1].equals("*")).findFirst().orElse(places.get(0));
    }

    private String[] nearest(double lat, double lon) {
        String[] best = places.get(0);
        double bestDistance = Double.MAX_VALUE;
        for (String[] place : places) {
            double dLat = Double.parseDouble(place[2]) - lat;
            double dLon = (Double.parseDouble(place[3]) - lon) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLon * dLon < bestDistance) {
                bestDistance = dLat * dLat + dLon * dLon;
                best = place;
            }
        }
        return best;
    }
}
