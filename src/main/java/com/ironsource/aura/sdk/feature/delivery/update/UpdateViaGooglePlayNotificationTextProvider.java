/*
 * Supplies custom title and message text for update notifications, replacing the default string
 * resources.
 */
package com.ironsource.aura.sdk.feature.delivery.update;

public interface UpdateViaGooglePlayNotificationTextProvider {

    String getTitle(String appTitle, long versionCode, String versionString);

    String getMessage(String appTitle, long versionCode, String versionString);
}
