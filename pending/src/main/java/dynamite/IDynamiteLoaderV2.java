package dynamite;

import android.os.IInterface;
import android.os.RemoteException;

import dynamic.ObjectWrapper;

public interface IDynamiteLoaderV2 extends IInterface {
    ObjectWrapper d5(final ObjectWrapper wrapper, final String s, final int n, final ObjectWrapper secondWrapper) throws RemoteException;

    ObjectWrapper u0(final ObjectWrapper wrapper, final String s, final int n, final ObjectWrapper secondWrapper) throws RemoteException;
}
