/*
 * Declares the Binder calls accepted by the dynamite loader, implemented client-side by
 * DynamiteLoaderProxy. Six calls send a wrapper and a string plus further values and return an int
 * or an IObjectWrapper; c takes nothing and returns an int. Every call throws RemoteException when
 * the transaction fails.
 */
package dynamite;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IDynamiteLoader extends IInterface {
    IObjectWrapper B1(final IObjectWrapper wrapper, final String s, final int n) throws RemoteException;

    int V1(final IObjectWrapper wrapper, final String s, final boolean b) throws RemoteException;

    int b1(final IObjectWrapper wrapper, final String s, final boolean b) throws RemoteException;

    int c() throws RemoteException;

    IObjectWrapper g2(final IObjectWrapper wrapper, final String s, final boolean b, final long n) throws RemoteException;

    IObjectWrapper p2(final IObjectWrapper wrapper, final String s, final int n) throws RemoteException;

    IObjectWrapper u0(final IObjectWrapper wrapper, final String s, final int n, final IObjectWrapper secondWrapper) throws RemoteException;
}
