/*
 * Supplies an ad overlay for one activity by three routes, which its ClientApiTask base can call.
 * It can ask a given ClientApi, report a fallback and yield null, or bind through the broker's
 * remote creator. On the remote route the activity is wrapped and a binder obtained, then turned
 * into a local implementation or a RemoteAdOverlay proxy.
 */
package app.di;

import android.app.Activity;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.RemoteCreator;

import dynamic.ObjectWrapper;
import logging.Strings;

import java.util.Objects;

public final class OverlayCreator extends ClientApiTask {
    public final Activity activity;

    public final ClientApiBroker overlayManager;

    public OverlayCreator(ClientApiBroker overlayManager, Activity activity) {
        this.overlayManager = overlayManager;
        this.activity = activity;
    }

    @Override
    public final Object createRemoteOverlay(ClientApi remoteCreator) {
        Activity activity = this.activity;
        return remoteCreator.createAdOverlay(new ObjectWrapper<>(activity));
    }

    @Override
    public final Object reportMissingOverlay() {
        // Records the "ad_overlay" fallback for this activity; the null result means callers must
        // cope with having no overlay.
        ClientApiBroker.reportFallback(this.activity, "ad_overlay");
        return null;
    }

    @Override
    public final Object createAdOverlay() {
        AdOverlayProxy adOverlayProxy = null;
        RemoteCreator remote = this.overlayManager.adOverlayCreator;
        Activity activity = this.activity;
        // Throws NullPointerException before any remote call if the broker holds no creator.
        Objects.requireNonNull(remote);
        try {
            AdOverlayCreatorService service = (AdOverlayCreatorService) remote.b(activity);
            ObjectWrapper<Activity> wrapper = new ObjectWrapper<>(activity);
            IBinder binder = service.newAdOverlay(wrapper);
            if (binder != null) {
                // queryLocalInterface returns an object only when the binder lives in this
                // process; that object is then used directly, and otherwise calls go through the
                // RemoteAdOverlay proxy.
                IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
                adOverlayProxy = (queryLocalInterface instanceof AdOverlayProxy ? (AdOverlayProxy) queryLocalInterface : new RemoteAdOverlay(binder));
            }
        } catch (RemoteException e) {
            Strings.logException("Could not create remote AdOverlay.", e);
        } catch (RemoteCreator.RemoteCreatorException e) {
            Strings.logException("Could not create remote AdOverlay.", e);
        }
        return adOverlayProxy;
    }
}
