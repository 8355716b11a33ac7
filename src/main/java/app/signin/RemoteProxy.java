/*
 * Pairs a remote IBinder with its interface descriptor; asBinder returns that binder, and the
 * descriptor is kept for callers to read.
 */
package app.signin;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(final IBinder binder, final String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public IBinder asBinder() {
        return this.binder;
    }
}
