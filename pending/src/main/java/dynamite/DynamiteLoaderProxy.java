package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelHelper;

import dynamic.ObjectWrapper;

import util.LogTagBuilder;

public final class DynamiteLoaderProxy extends BaseProxy implements IDynamiteLoader {
  public DynamiteLoaderProxy(final IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }

  @Override
  public final ObjectWrapper B1(final ObjectWrapper wrapper, final String s, final int n) throws RemoteException {
    final Parcel data = this.obtainData();
    ParcelHelper.writeStrongInterface(data, wrapper);
    data.writeString(s);
    data.writeInt(n);
    return LogTagBuilder.readObjectWrapper(this.transact(4, data));
  }

  @Override
  public final int V1(final ObjectWrapper wrapper, final String s, final boolean b) throws RemoteException {
    final Parcel data = this.obtainData();
    ParcelHelper.writeStrongInterface(data, wrapper);
    data.writeString(s);
    data.writeInt(b ? 1 : 0);
    final Parcel reply = this.transact(3, data);
    final int result = reply.readInt();
    reply.recycle();
    return result;
  }

  @Override
  public final int b1(final ObjectWrapper wrapper, final String s, final boolean b) throws RemoteException {
    final Parcel data = this.obtainData();
    ParcelHelper.writeStrongInterface(data, wrapper);
    data.writeString(s);
    data.writeInt(b ? 1 : 0);
    final Parcel reply = this.transact(5, data);
    final int result = reply.readInt();
    reply.recycle();
    return result;
  }

  @Override
  public final int c() throws RemoteException {
    final Parcel reply = this.transact(6, this.obtainData());
    final int result = reply.readInt();
    reply.recycle();
    return result;
  }

  @Override
  public final ObjectWrapper g2(final ObjectWrapper wrapper, final String s, final boolean b, final long n) throws RemoteException {
    final Parcel data = this.obtainData();
    ParcelHelper.writeStrongInterface(data, wrapper);
    data.writeString(s);
    data.writeInt(b ? 1 : 0);
    data.writeLong(n);
    return LogTagBuilder.readObjectWrapper(this.transact(7, data));
  }

  @Override
  public final ObjectWrapper p2(final ObjectWrapper wrapper, final String s, final int n) throws RemoteException {
    final Parcel data = this.obtainData();
    ParcelHelper.writeStrongInterface(data, wrapper);
    data.writeString(s);
    data.writeInt(n);
    return LogTagBuilder.readObjectWrapper(this.transact(2, data));
  }

  @Override
  public final ObjectWrapper u0(final ObjectWrapper wrapper, final String s, final int n, final ObjectWrapper secondWrapper) throws RemoteException {
    final Parcel data = this.obtainData();
    ParcelHelper.writeStrongInterface(data, wrapper);
    data.writeString(s);
    data.writeInt(n);
    ParcelHelper.writeStrongInterface(data, secondWrapper);
    return LogTagBuilder.readObjectWrapper(this.transact(8, data));
  }
}
