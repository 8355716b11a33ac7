package app.di;

import android.content.Context;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.Map;

import prefs.PrefStore;

/** The analytics user-property store: the preferences they are kept in and their JSON adapter. */
public final class PrefHolder {
    public final PrefStore prefStore;
    public final JsonAdapter<Map<String, Object>> userPropertiesAdapter;
    public final Moshi moshi;

    public PrefHolder(Context context, Moshi moshi) {
        this.moshi = moshi;
        this.prefStore = new PrefStore(context.getSharedPreferences("aura_news_analytics_preferences_cache", Context.MODE_PRIVATE), moshi);
        this.userPropertiesAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
    }
}
