/*
 * Turns one value of type T into a JSONObject and may throw JSONException.
 */
package app.di;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConverter<T> {
    JSONObject toJson(T object) throws JSONException;
}
