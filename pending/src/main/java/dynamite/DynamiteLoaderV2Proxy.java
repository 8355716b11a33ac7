package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelHelper;

import dynamic.ObjectWrapper;

import util.LogTagBuilder;

public final class DynamiteLoaderV2Proxy extends BaseProxy implements IDynamiteLoaderV2 {
    public DynamiteLoaderV2Proxy(final IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    @Override
    public final ObjectWrapper d5(final ObjectWrapper wrapper, final String s, final int n, final ObjectWrapper secondWrapper) throws RemoteException {
        final Parcel data = this.obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(s);
        data.writeInt(n);
        ParcelHelper.writeStrongInterface(data, secondWrapper);
        return LogTagBuilder.readObjectWrapper(this.transact(3, data));
    }

    @Override
    public final ObjectWrapper u0(final ObjectWrapper wrapper, final String s, final int n, final ObjectWrapper secondWrapper) throws RemoteException {
        final Parcel data = this.obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(s);
        data.writeInt(n);
        ParcelHelper.writeStrongInterface(data, secondWrapper);
        return LogTagBuilder.readObjectWrapper(this.transact(2, data));
    }
}
