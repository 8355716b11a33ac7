/*
 * Base for server-side Binder objects. onTransact checks the interface token on user-range calls
 * and passes them to dispatchTransaction. Subclasses override dispatchTransaction and return true
 * for the codes they handle.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A base implementation of a Binder stub, which handles basic IPC setup.
 */
public class BinderStub extends Binder implements IInterface {
  /**
   * Constructor passing in your IInterface descriptor.
   */
  public BinderStub(String interfaceDescriptor) {
    // Registers this object as the local interface for the descriptor, so queryLocalInterface in
    // the same process returns it directly.
    attachInterface(this, interfaceDescriptor);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    boolean baseHandled;
    // System codes above LAST_CALL_TRANSACTION go to Binder first. dispatchTransaction still gets
    // a chance at any code Binder does not handle.
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      baseHandled = super.onTransact(code, data, reply, flags);
    } else {
      // Calls in the user range must carry this interface's token.
      data.enforceInterface(getInterfaceDescriptor());
      baseHandled = false;
    }
    return baseHandled || dispatchTransaction(code, data, reply, flags);
  }

  /**
   * This should be used instead of {@link #onTransact(int, Parcel, Parcel, int)}.
   */
  public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    // The default handles nothing, so an unrecognized code reports false.
    return false;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }
}
