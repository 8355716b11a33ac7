package app.di;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A proxy for a remote interface: each call's data starts with the interface descriptor. */
public class BinderProxyBase implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public BinderProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** A one-way call: nothing comes back, and a remote that has died simply misses it. */
    protected final void sendTransaction(int code, Parcel data) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException gone) {
            // the remote process is gone; a one-way call has no one to report to
        } finally {
            data.recycle();
        }
    }

    /** A call that waits for the remote side; an exception it wrote back is thrown here. */
    protected final void sendRequest(int code, Parcel data) {
        sendRequestForReply(code, data).recycle();
    }

    /** Like sendRequest, but hands back the reply for the caller to read and recycle. */
    protected final Parcel sendRequestForReply(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw BinderProxyBase.<RuntimeException>rethrow(e);
        } finally {
            data.recycle();
        }
        return reply;
    }

    /** Lets a RemoteException pass callers that, as in the remote interfaces' proxies, declare none. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
