package dynamite;

import android.os.IInterface;
import android.os.RemoteException;

import dynamic.ObjectWrapper;

public interface IDynamiteLoader extends IInterface {
    ObjectWrapper B1(final ObjectWrapper wrapper, final String s, final int n) throws RemoteException;

    int V1(final ObjectWrapper wrapper, final String s, final boolean b) throws RemoteException;

    int b1(final ObjectWrapper wrapper, final String s, final boolean b) throws RemoteException;

    int c() throws RemoteException;

    ObjectWrapper g2(final ObjectWrapper wrapper, final String s, final boolean b, final long n) throws RemoteException;

    ObjectWrapper p2(final ObjectWrapper wrapper, final String s, final int n) throws RemoteException;

    ObjectWrapper u0(final ObjectWrapper wrapper, final String s, final int n, final ObjectWrapper secondWrapper) throws RemoteException;
}
