/*
 * Keeps the self-update status as an int in AuraInstanceDatastore and notifies subscribed
 * callbacks whenever updateStatus writes a new status.
 */
package com.ironsource.aura.sdk.feature.selfupdate.apis

import com.ironsource.aura.sdk.utils.AuraInstanceDatastore
import java.util.concurrent.CopyOnWriteArrayList

private const val PREF_SELF_UPDATE_STATUS = "com.ironsource.aura.PREF_SELF_UPDATE_STATUS"

internal class AppSelfUpdateApiImpl(private val auraInstanceDatastore: AuraInstanceDatastore) :
        AppSelfUpdateApi {

    private val callbacks = CopyOnWriteArrayList<SelfUpdateCallbacks>()

    override val status: SelfUpdateStatus
        get() {
            // With nothing stored yet, the default is 10, which reads back as
            // CHECKING_FOR_AVAILABLE_UPDATE.
            val statusNumber = auraInstanceDatastore.getInt(PREF_SELF_UPDATE_STATUS,
                    SelfUpdateStatus.CHECKING_FOR_AVAILABLE_UPDATE.number)
            return SelfUpdateStatus.fromStatusNumber(statusNumber)
        }

    override fun subscribe(subscriber: SelfUpdateCallbacks) {
        if (!callbacks.contains(subscriber)) {
            callbacks.add(subscriber)
        }
    }

    override fun unSubscribe(subscriber: SelfUpdateCallbacks) {
        if (callbacks.contains(subscriber)) {
            callbacks.remove(subscriber)
        }
    }

    fun updateStatus(selfUpdateStatus: SelfUpdateStatus) {
        auraInstanceDatastore.putInt(PREF_SELF_UPDATE_STATUS, selfUpdateStatus.number)
        // The status is stored before any listener is called. Listeners run on the caller's
        // thread. Iterating the copy-on-write list uses a snapshot, so a callback may unsubscribe
        // without breaking the loop.
        callbacks.forEach { l -> l.onStatusChanged(selfUpdateStatus) }
    }
}
