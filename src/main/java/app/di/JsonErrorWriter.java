/*
 * Writes a "params" member whose object starts with {"firstline": {"code": code}} and continues
 * with what JsonWriters.writeMap emits for the params map.
 */
package app.di;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public class JsonErrorWriter implements JsonWritable {
    public final int code;
    public final Object params;

    public JsonErrorWriter(int i, Object obj) {
        this.code = i;
        this.params = obj;
    }

    @Override
    public void writeJson(final JsonWriter jsonWriter) throws IOException {
        final int code = this.code;
        final Map params = (Map) this.params;
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("code").value(code);
        jsonWriter.endObject();
        JsonWriters.writeMap(jsonWriter, params);
        jsonWriter.endObject();
    }
}
