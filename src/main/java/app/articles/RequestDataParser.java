/*
 * Parses a JSON string into a RequestData with Moshi, and passes null input through as null.
 */
package app.articles;

import com.ironsource.aura.news.data.articles.RequestData;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class RequestDataParser {
    public final Moshi moshi;

    public RequestDataParser(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.moshi = moshi;
    }

    public final RequestData parse(String json) throws IOException {
        if (json == null) {
            return null;
        }
        JsonAdapter<RequestData> adapter = this.moshi.adapter(RequestData.class);
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(RequestData::class.java)");
        // fromJson also returns null for the JSON literal null. It throws IOException or Moshi's
        // JsonDataException for malformed or mismatched input, and the adapter is looked up again
        // on each call.
        return adapter.fromJson(json);
    }
}
