/*
 * Acts as the client-side Binder proxy for IDynamiteLoader. Each method fills a Parcel obtained
 * from zza() with its arguments, sends it through zza(code, data) under its own transaction code
 * (2 to 8), and decodes the reply. Methods returning IObjectWrapper pass the reply to
 * LogTagBuilder.readObjectWrapper. Int-returning methods read one int and recycle the reply
 * themselves. The order in which arguments are written is the wire format, so reordering writes or
 * changing a code breaks the call.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

import com.google.android.gms.dynamic.IObjectWrapper;

import util.LogTagBuilder;

public final class DynamiteLoaderProxy extends zza implements IDynamiteLoader {
  public DynamiteLoaderProxy(final IBinder iBinder) {
    // The descriptor names the remote interface this proxy talks to and must match the remote side
    // exactly.
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }

  @Override
  public final IObjectWrapper B1(final IObjectWrapper wrapper, final String s, final int n) throws RemoteException {
    final Parcel data = this.zza();
    zzc.zza(data, wrapper);
    data.writeString(s);
    data.writeInt(n);
    return LogTagBuilder.readObjectWrapper(this.zza(4, data));
  }

  @Override
  public final int V1(final IObjectWrapper wrapper, final String s, final boolean b) throws RemoteException {
    final Parcel data = this.zza();
    zzc.zza(data, wrapper);
    data.writeString(s);
    // Booleans travel as ints, with 1 for true and 0 for false.
    data.writeInt(b ? 1 : 0);
    final Parcel reply = this.zza(3, data);
    // The reply must be read before recycle returns the Parcel to the pool; reading it afterwards
    // is invalid.
    final int result = reply.readInt();
    reply.recycle();
    return result;
  }

  @Override
  public final int b1(final IObjectWrapper wrapper, final String s, final boolean b) throws RemoteException {
    final Parcel data = this.zza();
    zzc.zza(data, wrapper);
    data.writeString(s);
    data.writeInt(b ? 1 : 0);
    final Parcel reply = this.zza(5, data);
    final int result = reply.readInt();
    reply.recycle();
    return result;
  }

  @Override
  public final int c() throws RemoteException {
    // Sends an argument-free request under code 6 and returns the single int found in the reply.
    final Parcel reply = this.zza(6, this.zza());
    final int result = reply.readInt();
    reply.recycle();
    return result;
  }

  @Override
  public final IObjectWrapper g2(final IObjectWrapper wrapper, final String s, final boolean b, final long n) throws RemoteException {
    final Parcel data = this.zza();
    zzc.zza(data, wrapper);
    data.writeString(s);
    data.writeInt(b ? 1 : 0);
    // The long follows the boolean's int, so the remote side must read the fields in this order.
    data.writeLong(n);
    return LogTagBuilder.readObjectWrapper(this.zza(7, data));
  }

  @Override
  public final IObjectWrapper p2(final IObjectWrapper wrapper, final String s, final int n) throws RemoteException {
    final Parcel data = this.zza();
    zzc.zza(data, wrapper);
    data.writeString(s);
    data.writeInt(n);
    return LogTagBuilder.readObjectWrapper(this.zza(2, data));
  }

  @Override
  public final IObjectWrapper u0(final IObjectWrapper wrapper, final String s, final int n, final IObjectWrapper secondWrapper) throws RemoteException {
    final Parcel data = this.zza();
    zzc.zza(data, wrapper);
    data.writeString(s);
    data.writeInt(n);
    // The second wrapper is written last, after the int.
    zzc.zza(data, secondWrapper);
    return LogTagBuilder.readObjectWrapper(this.zza(8, data));
  }
}
