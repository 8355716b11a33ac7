/*
 * Client-side Binder proxy for the ISignalCallback descriptor. Each call writes its arguments into
 * a Parcel from obtainData and sends it with a fixed transaction code: 1 for errors, 2 for status,
 * 3 for signals.
 */
package app.di;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class SignalCallbackProxy extends BinderProxyBase implements SignalCallback {
    public SignalCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.signals.ISignalCallback");
    }

    @Override
    public final void reportError(String str, String str2) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        parcel.writeString(str2);
        sendTransaction(1, parcel);
    }

    @Override
    public final void reportStatus(String str) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        sendTransaction(2, parcel);
    }

    @Override
    public final void reportSignal(String str, String str2, Bundle bundle) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        parcel.writeString(str2);
        // The bundle goes after the two strings; the receiving side must read in this same order.
        com.google.android.gms.internal.common.zzc.zza(parcel, bundle);
        sendTransaction(3, parcel);
    }
}
