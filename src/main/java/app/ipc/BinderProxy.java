/*
 * Client-side wrapper over a remote IBinder. Callers build a request with obtainRequestParcel and
 * write their arguments into it. They then pass it to transactAndRead, which sends it
 * synchronously and returns the reply for the caller to read and recycle.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A base implementation for the Binder proxy which wraps the Binder for client transactions.
 */
public class BinderProxy implements IInterface {
  public final IBinder remote;
  public final String descriptor;

  public BinderProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  /**
   * Get a new parcel and add the required headers.
   */
  public final Parcel obtainRequestParcel() {
    Parcel result = Parcel.obtain();
    // The stub's enforceInterface check reads this token, so it must be written before any
    // arguments.
    result.writeInterfaceToken(descriptor);
    return result;
  }

  /**
   * A Parcel utility to run query methods and return the response. The request parcel is always
   * recycled; the response parcel is recycled only when the call fails.
   */
  public final Parcel transactAndRead(int method, Parcel request) throws RemoteException {
    Parcel result = Parcel.obtain();
    try {
      remote.transact(method, request, result, 0);
      // readException rethrows any exception the remote side wrote into the reply. A returned
      // parcel is therefore positioned at the result data.
      result.readException();
    } catch (RuntimeException | RemoteException e) {
      result.recycle();
      throw e;
    } finally {
      request.recycle();
    }
    return result;
  }
}
