/*
 * Remote creator for the native ad view holder delegate, naming its implementation class. Its
 * binder hook returns null for a null binder, the local object when the binder lives in this
 * process, and otherwise a proxy around the binder.
 */
package app.di;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

public final class NativeAdViewHolderCreator extends RemoteCreator {
    public NativeAdViewHolderCreator() {
        super("com.google.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl");
    }

    @Override
    public final Object getRemoteCreator(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
        return queryLocalInterface instanceof NativeAdViewHolderDelegateCreator ? (NativeAdViewHolderDelegateCreator) queryLocalInterface : new NativeAdViewHolderDelegateCreatorProxy(iBinder);
    }
}
