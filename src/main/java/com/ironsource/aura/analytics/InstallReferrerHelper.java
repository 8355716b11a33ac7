package com.ironsource.aura.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

/** Keeps the install referrer and hands the broadcast on to the app's other referrer receivers. */
class InstallReferrerHelper {

    static final String KEY_INSTALL_REFERRER = "com.ironsource.appcloud.analytics.INSTALL_REFERRER";

    static void storeInstallReferrer(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (!TextUtils.isEmpty(referrer)) {
            Prefs.putString(context, KEY_INSTALL_REFERRER, referrer);
            AuralyticsLog.d("Stored install referrer: " + referrer);
        }
    }

    static void dispatchToOtherReceivers(BroadcastReceiver self, Context context, Intent intent) {
        Intent query = new Intent(intent.getAction()).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            String name = info.activityInfo.name;
            if (name.equals(self.getClass().getName()) || name.equals(AuralyticsInstallReferrerSecondaryReceiver.class.getName())) {
                continue;
            }
            try {
                ((BroadcastReceiver) Class.forName(name).newInstance()).onReceive(context, intent);
            } catch (Exception e) {
                AuralyticsLog.e("Could not pass the install referrer to " + name + ": " + e);
            }
        }
    }
}
