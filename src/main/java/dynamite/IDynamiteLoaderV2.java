/*
 * Declares two Binder calls, both taking a wrapper, a string, an int and a second wrapper and
 * returning an IObjectWrapper. DynamiteLoaderV2Proxy implements them.
 */
package dynamite;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IDynamiteLoaderV2 extends IInterface {
    IObjectWrapper d5(final IObjectWrapper wrapper, final String s, final int n, final IObjectWrapper secondWrapper) throws RemoteException;

    IObjectWrapper u0(final IObjectWrapper wrapper, final String s, final int n, final IObjectWrapper secondWrapper) throws RemoteException;
}
