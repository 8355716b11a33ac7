package com.ironsource.aura.sdk.feature.delivery.apk

sealed class DeliveryNotificationDescriptor {

    /**
     * The notification descriptor for single delivery that uses download manager to download it's package.
     */
    object SingleUsingDownloadManager : DeliveryNotificationDescriptor()

    /**
     * The notification descriptor for aggregated delivery.
     */
    class AggregatedNoCancel(val batchId: Int,
                             /** Prefix of the notification title while the current app is downloading */
                             val downloadingText: String,
                             /** Prefix of the notification title while the current app is being installed */
                             val installingText: String,
                             /** This text will appear when there is only one app being in the same delivery */
                             val aggregatedSingularTextFormat: String,
                             /** This text will appear when there are more than one app being in the same delivery */
                             val aggregatedPluralTextFormat: String,
                             /**
                              * The following Strings are used for displaying a notification when there is no connection to be able to download the app.
                              */
                             val noConnectivityTitle: String,
                             val noConnectivityDescription: String) : DeliveryNotificationDescriptor()
}
