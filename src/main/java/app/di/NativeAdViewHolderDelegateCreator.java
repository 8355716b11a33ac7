package app.di;

import android.os.IInterface;

/** The remote creator of native ad view holder delegates. */
public interface NativeAdViewHolderDelegateCreator extends IInterface {
}
