/*
 * Relays the outcome of an asynchronous load to a remote result callback. The two-argument
 * constructor stores a j1_2 request and a RemoteResultCallback, and onFailure and onSuccess cast
 * the fields back to those types. Both methods therefore rely on that constructor having been
 * used. A RemoteException raised while reporting is logged, not rethrown.
 */
package app.registry;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.j1_2;

import logging.Strings;
import app.di.AdFlags;
import app.di.CacheLoader;
import app.di.ClientSingletons;
import app.di.RemoteResultCallback;
import app.di.ResultData;

import collection.ArrayMap;

import java.util.concurrent.atomic.AtomicReference;

public class AdResultCallback implements CacheLoader {

    public final Object request;
    public final Object callback;

    public AdResultCallback(j1_2 request, RemoteResultCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public AdResultCallback() {
        this.callback = new AtomicReference<>();
        this.request = new ArrayMap<>();
    }

    @Override
    public void onFailure(Throwable throwable) {
        try {
            ((RemoteResultCallback)this.callback).onError("Internal error. " + throwable.getMessage());
            return;
        }
        catch(RemoteException remoteException) {
            Strings.logError("", remoteException);
        }
    }

    @Override
    public void onSuccess(Object result) {
        ResultData data = (ResultData)result;
        try {
            // The extras variant is used only when the flag is on and the request's d.c is at
            // least the configured minimum. For example, with d.c of 5 and a minimum of 4,
            // onResultWithExtras is called. In every other case control falls through to plain
            // onResult.
            if(ClientSingletons.instance.flags.get(AdFlags.EXTRAS_ENABLED).booleanValue()) {
                if(((j1_2)this.request).d.c >= ClientSingletons.instance.flags.get(AdFlags.EXTRAS_MIN_VERSION).intValue()) {
                    // A null result still gets a callback, with every argument null.
                    if(data == null) {
                        ((RemoteResultCallback)this.callback).onResultWithExtras(null, null, null);
                        return;
                    }
                    ((RemoteResultCallback)this.callback).onResultWithExtras(data.value, data.detail, data.extra);
                    return;
                }
            }
            if(data == null) {
                ((RemoteResultCallback)this.callback).onResult(null, null);
                return;
            }
            ((RemoteResultCallback)this.callback).onResult(data.value, data.detail);
        }
        catch(RemoteException remoteException) {
            Strings.logError("", remoteException);
        }
    }
}
