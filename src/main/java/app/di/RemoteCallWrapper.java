/*
 * A remote task that calls the callback's notifyEvent only while the owner has a delegate. A
 * RemoteException is logged instead of propagated.
 */
package app.di;

import android.os.RemoteException;

import app.remote.RemoteTask;
import logging.Strings;

public final class RemoteCallWrapper extends RemoteTask {
    public final AdOwner owner;
    public final AdCallback callback;

    public RemoteCallWrapper(AdOwner owner, AdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void invokeRemote() {
        // When delegate is null the call is skipped silently, with no log entry.
        if (this.owner.delegate != null) {
            try {
                this.callback.notifyEvent();
            } catch (RemoteException e) {
                Strings.logError("#007 Could not call remote method.", e);
            }
        }
    }
}
