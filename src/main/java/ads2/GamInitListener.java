/*
 * Shared, stateless listener passed to MobileAds.initialize; it only logs when the GAM SDK reports
 * that initialization is complete and ignores the status object.
 */
package ads2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import logging.Logger;

public final class GamInitListener implements OnInitializationCompleteListener {

    public static final GamInitListener instance = new GamInitListener();
    @Override
    public final void onInitializationComplete(InitializationStatus initStatus) {
        Logger.log("GAM SDK initialize complete");
    }
}
