package app.di;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** Told the outcome of a signal request. */
public interface SignalCallback extends IInterface {
    void reportError(String error, String detail) throws RemoteException;

    void reportStatus(String status) throws RemoteException;

    void reportSignal(String name, String value, Bundle extras) throws RemoteException;
}
