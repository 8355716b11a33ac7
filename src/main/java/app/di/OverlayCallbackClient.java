/*
 * Binder callback interface with two entry points: one receives a result object and the other
 * receives a ParcelFileDescriptor.
 */
package app.di;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.internal.util.zzaq;

public interface OverlayCallbackClient extends IInterface {
    void onResult(zzaq result);

    void onFileDescriptorReceived(ParcelFileDescriptor descriptor);
}
