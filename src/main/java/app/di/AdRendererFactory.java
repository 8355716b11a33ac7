/*
 * Resolves an ad unit id to an adapter holder by asking the factory for a mediation adapter. If
 * one exists, it is paired with a new AdapterListener and the id; the JSON argument is not read. A
 * null adapter gives a null result, which callers must check.
 */
package app.di;

import org.json.JSONObject;

public final class AdRendererFactory implements AdapterResolver<MediationAdapter, AdapterListener> {

    public final AdapterFactory adProvider;

    public AdRendererFactory(AdapterFactory adProvider) {
        this.adProvider = adProvider;
    }

    @Override
    public final AdapterHolder<MediationAdapter, AdapterListener> resolve(String adUnitId, JSONObject jsonObject) {
        MediationAdapter adapter = this.adProvider.create(adUnitId);

        if (adapter == null) {
            return null;
        }

        AdapterListener renderer = new AdapterListener();
        return new AdapterHolder<MediationAdapter, AdapterListener>(adapter, renderer, adUnitId);
    }
}
