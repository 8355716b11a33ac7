/*
 * Binder interface with a single call that builds an overlay from a wrapped object, an adapter
 * creator and a version number, and returns the overlay's IBinder.
 */
package app.di;

import android.os.IBinder;
import android.os.IInterface;

public interface AdOverlayBinder extends IInterface {
    IBinder createAdOverlay(com.google.android.gms.dynamic.IObjectWrapper wrapper, AdapterCreator adapterCreator, int version);
}
