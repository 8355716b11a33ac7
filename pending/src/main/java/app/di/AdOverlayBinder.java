package app.di;

import android.os.IBinder;
import android.os.IInterface;

public interface AdOverlayBinder extends IInterface {
    IBinder createAdOverlay(dynamic.IObjectWrapper wrapper, AdapterCreator adapterCreator, int version);
}
