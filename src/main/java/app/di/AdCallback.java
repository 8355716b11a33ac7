package app.di;

import android.os.RemoteException;

/** Told of an ad event through a remote call. */
public interface AdCallback {
    void notifyEvent() throws RemoteException;
}
