/*
 * Maps a URL to the opt-in variant whose configured URL equals it once the query string is
 * removed.
 */
package app.fsd2;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import fsd.config.FsdConfigProvider;

import kotlin.collections.CollectionsKt;

public final class VariantResolver {

    public final FsdConfigProvider fsdConfigProvider;

    public VariantResolver(FsdConfigProvider fsdConfigProvider) {
        Intrinsics.checkNotNullParameter(fsdConfigProvider, "fsdConfigProvider");
        this.fsdConfigProvider = fsdConfigProvider;
    }

    /**
     * Entries of the opt-in map are kept only when their value equals the query-free URL exactly,
     * so scheme, path and fragment must match too. The first kept entry in the source map's
     * iteration order wins, because LinkedHashMap keeps insertion order, and its key is returned;
     * no match gives the literal "unknown variant".
     */
    public final String getVariantForUrl(String url) {
        String type;
        Intrinsics.checkNotNullParameter(url, "url");
        String cleanUrl = Uri.parse(url).buildUpon().clearQuery().build().toString();
        Map<String, String> optInFsdVariants = this.fsdConfigProvider.getConfig().getOptInFsdVariants();
        LinkedHashMap map = new LinkedHashMap();
        for (Map.Entry entry : optInFsdVariants.entrySet()) {
            if (Intrinsics.areEqual((String) entry.getValue(), cleanUrl)) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        Map.Entry entry2 = (Map.Entry) CollectionsKt.firstOrNull(map.entrySet());
        if (entry2 == null) {
            type = null;
        } else {
            type = (String) entry2.getKey();
        }
        if (type == null) {
            return "unknown variant";
        }
        return type;
    }
}
