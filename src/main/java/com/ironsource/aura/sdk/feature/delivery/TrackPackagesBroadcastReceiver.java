/*
 * Receives package broadcasts and passes the action and the package name to every non-null
 * delivery implementation that Aura returns. The package name comes from the intent's data URI. A
 * null intent or an empty action forwards nothing.
 */
package com.ironsource.aura.sdk.feature.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.log.ALog;

public class TrackPackagesBroadcastReceiver extends BroadcastReceiver {
    /**
     * The package name is the data URI's scheme-specific part, so "package:com.example.app" gives
     * "com.example.app". No data, or an empty part, gives null.
     */
    private String extractPackageName(Intent intent) {
        final String packageName;
        if (intent.getData() != null) {
            packageName = intent.getData().getSchemeSpecificPart();
        } else {
            packageName = null;
        }
        if (TextUtils.isEmpty(packageName)) {
            return null;
        } else {
            return packageName;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        ALog.INSTANCE.d("got " + action + " with package: " + extractPackageName(intent));

        // A null package name is still forwarded when the action is present, so
        // handlePackageChanges must accept null.
        if (!TextUtils.isEmpty(action)) {
            for (DeliveryApi delivery : Aura.getDeliveryImplementations()) {
                if (delivery != null) {
                    delivery.handlePackageChanges(extractPackageName(intent), action);
                }
            }
        }
    }
}
