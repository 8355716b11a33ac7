/*
 * Acts as the Binder proxy for IDynamiteLoaderV2. Both methods write identical arguments in the
 * same order (wrapper, string, int, second wrapper) and differ only in transaction code: 3 for d5
 * and 2 for u0. LogTagBuilder.readObjectWrapper decodes each reply into an IObjectWrapper.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

import com.google.android.gms.dynamic.IObjectWrapper;

import util.LogTagBuilder;

public final class DynamiteLoaderV2Proxy extends zza implements IDynamiteLoaderV2 {
    public DynamiteLoaderV2Proxy(final IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    @Override
    public final IObjectWrapper d5(final IObjectWrapper wrapper, final String s, final int n, final IObjectWrapper secondWrapper) throws RemoteException {
        final Parcel data = this.zza();
        zzc.zza(data, wrapper);
        data.writeString(s);
        data.writeInt(n);
        zzc.zza(data, secondWrapper);
        // Because d5 and u0 send indistinguishable arguments, swapping their codes would silently
        // invoke the other remote method.
        return LogTagBuilder.readObjectWrapper(this.zza(3, data));
    }

    @Override
    public final IObjectWrapper u0(final IObjectWrapper wrapper, final String s, final int n, final IObjectWrapper secondWrapper) throws RemoteException {
        final Parcel data = this.zza();
        zzc.zza(data, wrapper);
        data.writeString(s);
        data.writeInt(n);
        zzc.zza(data, secondWrapper);
        return LogTagBuilder.readObjectWrapper(this.zza(2, data));
    }
}
