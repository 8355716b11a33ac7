package app.di;

import org.json.JSONObject;

/** Finds the adapter and listener for an ad unit. */
public interface AdapterResolver<A, L> {
    AdapterHolder<A, L> resolve(String adUnitId, JSONObject config);
}
