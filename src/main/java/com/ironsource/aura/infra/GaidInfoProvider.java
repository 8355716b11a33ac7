/*
 * Chooses a GaidInfo by trying the reflection provider first and falling back to
 * AdvertisingIdServiceProvider when the first result is null or has an empty ID. The fallback
 * result is returned even when it also fails the check, so callers can still get null or an empty
 * ID.
 */
package com.ironsource.aura.infra;

import android.content.Context;
import android.text.TextUtils;

class GaidInfoProvider {

    public static GaidInfo getGaidInfo(Context context) {
        GaidInfo gaidInfo = new AdvertisingIdReflectionProvider(context).fetchGaidInfo();
        if (!isGaidValid(gaidInfo)) {
            gaidInfo = new AdvertisingIdServiceProvider(context).fetchGaidInfo();
            if (!isGaidValid(gaidInfo)) {
                ILog.w("GaidInfo not present");
            } else {
                ILog.d("Using GaidInfo from Service Provider");
            }
        } else {
            ILog.d("Using GaidInfo from Reflection Provider");
        }

        return gaidInfo;
    }

    private static boolean isGaidValid(GaidInfo gaidInfo) {
        return gaidInfo != null && !TextUtils.isEmpty(gaidInfo.getGaid());
    }
}
