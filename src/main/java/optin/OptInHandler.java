/*
 * Confirms opt-in in three steps, in order. It stores user_opted_in as true in AppState's store,
 * then tags Aura requests with optin metadata read back from AppState, then notifies FsdCallbacks.
 */
package optin;

import com.ironsource.aura.sdk.api.Aura;

import fsd.FsdCallbacks;

import kotlin.jvm.internal.Intrinsics;

import prefs.AppState;

public final class OptInHandler implements OptInAction {
    public final Aura aura;
    public final FsdCallbacks fsd;
    public final AppState prefCache;

    public OptInHandler(AppState prefCache, FsdCallbacks fsd, Aura aura) {
        Intrinsics.checkNotNullParameter(prefCache, "prefCache");
        Intrinsics.checkNotNullParameter(fsd, "fsd");
        Intrinsics.checkNotNullParameter(aura, "aura");
        this.prefCache = prefCache;
        this.fsd = fsd;
        this.aura = aura;
    }

    @Override
    public void confirmOptIn() {
        this.prefCache.store.putBoolean("user_opted_in", true);
        // The metadata comes from prefCache.isOptedIn() read after the write rather than from a
        // literal true, so it carries whatever that read returns.
        this.aura.putRequestMetaData("optin", Boolean.valueOf(this.prefCache.isOptedIn()));
        this.fsd.onOptInConfirmed();
    }
}
