package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler

import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus

/**
 * An interface for notifying about changes to delivery items.
 *
 * This is part of a family of interfaces that are implemented by different use-case
 * (install and update in this case) classes.
 *
 */
internal interface StatusChangedPublisher {

    /**
     * Called when a delivery status has changed.
     */
    fun notifyDeliveryStatusChanged(status: ApkDeliveryStatus)
}
