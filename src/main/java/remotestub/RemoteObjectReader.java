package remotestub;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Reads the object a remote call answered with. */
public final class RemoteObjectReader {
    private RemoteObjectReader() {
    }

    /** Takes the wrapped object from the reply and recycles the reply. */
    public static IObjectWrapper fromReply(Parcel reply) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
