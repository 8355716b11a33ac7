/*
 * Forwards ad metadata from the adapter's ad view to a remote listener when that metadata changes.
 * It first reads a bundle from the view's manager client. If there is no client or the remote call
 * fails, it uses an empty Bundle instead. It then delivers the bundle through the adapter's
 * mediation callback, after checking that it is on the main thread.
 */
package app.ads2;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import logging.Strings;
import app.di.AdManagerClient;
import app.di.AdViewState;
import app.di.MediationCallbackAdapter;
import app.di.RemoteAdListener;

import checks.ThreadChecks;
import listener.AdEventListener;

public final class MetadataForwarder extends AdEventListener {
    public final AbstractAdViewAdapter adapter;

    public MetadataForwarder(AbstractAdViewAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onAdMetadataChanged() {
        // Both adapter references must be present. If either zzb or zza returns null, the change
        // is ignored without logging.
        if(AbstractAdViewAdapter.zzb(this.adapter) == null) {
            return;
        }
        if(AbstractAdViewAdapter.zza(this.adapter) == null) {
            return;
        }
        AdViewState adViewState = AbstractAdViewAdapter.zzb(this.adapter).a;
        Bundle bundle;
        try {
            AdManagerClient client = adViewState.managerClient;
            if(client != null) {
                bundle = client.getAdMetadata();
            } else {
                bundle = new Bundle();
            }
        }
        catch(RemoteException remoteException) {
            Strings.logRemoteError("#007 Could not call remote method.", remoteException);
            bundle = new Bundle();
        }
        MediationCallbackAdapter callbackAdapter = (MediationCallbackAdapter)AbstractAdViewAdapter.zza(this.adapter);
        // The main-thread check runs only after the remote metadata has been fetched, just before
        // delivery.
        ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
        Strings.logMessage("Adapter called onAdMetadataChanged.");
        try {
            ((RemoteAdListener)callbackAdapter.remoteListener).onAdMetadata(bundle);
        }
        catch(RemoteException remoteException) {
            // A failed delivery is logged and dropped; nothing retries it.
            Strings.logRemoteError("#007 Could not call remote method.", remoteException);
        }
    }
}
