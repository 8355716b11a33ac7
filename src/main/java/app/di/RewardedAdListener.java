/*
 * Binder interface with three callbacks: delivery with a payload, load failure with an error code,
 * and load success.
 */
package app.di;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzvg;

public interface RewardedAdListener extends IInterface {
    void onAdDelivered(zzvg payload);

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();
}
