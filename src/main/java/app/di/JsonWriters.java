package app.di;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

/** JSON helpers for writers. */
public final class JsonWriters {
    private JsonWriters() {
    }

    /** Writes each entry as a name and its value's text; a null map writes nothing. */
    public static void writeMap(JsonWriter writer, Map<?, ?> map) throws IOException {
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            writer.name(String.valueOf(entry.getKey())).value(entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
    }
}
