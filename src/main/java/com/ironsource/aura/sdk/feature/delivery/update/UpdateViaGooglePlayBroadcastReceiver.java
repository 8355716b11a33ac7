/*
 * Builds the broadcast intents attached to update notifications and turns them back into manager
 * calls. Click and dismiss actions go to the manager owned by the delivery of the SdkContext
 * carried as a Serializable extra. Boot-completed and package-replaced broadcasts reset the
 * persisted notification count through the static method.
 */
package com.ironsource.aura.sdk.feature.delivery.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.delivery.AbstractDelivery;

public class UpdateViaGooglePlayBroadcastReceiver extends BroadcastReceiver {

    private static final String EXTRA_SDK_CONTEXT = "EXTRA_SDK_CONTEXT";
    private static final String EXTRA_PACKAGE_NAME = "EXTRA_PACKAGE_NAME";
    private static final String EXTRA_VERSION_CODE = "EXTRA_VERSION_CODE";

    private static final String ACTION_BODY_CLICK = "ACTION_BODY_CLICK";
    private static final String ACTION_DISMISS = "ACTION_DISMISS";

    /**
     * An explicit intent to this receiver; the action alone tells a body click from a dismiss,
     * which keeps the two PendingIntents separate even though they share a request code.
     */
    private static Intent createBroadcastIntent(SdkContext sdkContext, String action, String packageName, long appVersionCode) {
        Intent intent = new Intent(sdkContext.getContext(), UpdateViaGooglePlayBroadcastReceiver.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_SDK_CONTEXT, sdkContext);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        intent.putExtra(EXTRA_VERSION_CODE, appVersionCode);
        return intent;
    }

    public static Intent getBodyClickIntent(SdkContext sdkContext, String packageName, long appVersionCode) {
        return createBroadcastIntent(sdkContext, ACTION_BODY_CLICK, packageName, appVersionCode);
    }

    public static Intent getDismissIntent(SdkContext sdkContext, String packageName, long appVersionCode) {
        return createBroadcastIntent(sdkContext, ACTION_DISMISS, packageName, appVersionCode);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent != null) && (intent.getAction() != null)) {
            // Extras are read before the switch; for the system actions they are absent and
            // unused, and a missing version code becomes 0.
            SdkContext sdkContext = (SdkContext) intent.getSerializableExtra(EXTRA_SDK_CONTEXT);
            String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
            long versionCode = intent.getLongExtra(EXTRA_VERSION_CODE, 0);
            switch (intent.getAction()) {
                case Intent.ACTION_BOOT_COMPLETED:
                case Intent.ACTION_MY_PACKAGE_REPLACED:
                    // Reset notifications count on boot or package updated
                    GooglePlayAppUpdatesManager.resetDisplayedNotificationsCount(context);
                    break;
                // The manager is reached through the SdkContext rebuilt from the intent, not
                // through any field of this receiver.
                case ACTION_BODY_CLICK:
                    ((AbstractDelivery)sdkContext.getDelivery()).getGooglePlayAppUpdatesManager().onNotificationClicked(packageName, versionCode);
                    break;
                case ACTION_DISMISS:
                    ((AbstractDelivery)sdkContext.getDelivery()).getGooglePlayAppUpdatesManager().onNotificationDismissed(packageName, versionCode);
                    break;
            }
        }
    }
}
