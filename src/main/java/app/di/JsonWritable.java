package app.di;

import android.util.JsonWriter;

import java.io.IOException;

/** Writes itself as JSON. */
public interface JsonWritable {
    void writeJson(JsonWriter jsonWriter) throws IOException;
}
