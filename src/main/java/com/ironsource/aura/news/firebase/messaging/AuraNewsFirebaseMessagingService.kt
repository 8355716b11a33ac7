/*
 * Routes incoming FCM messages by their sender topic. A message from the experience topic or the
 * opt-in topic becomes an FcmPollEvent for FsdController, with FlowType Content or OptIn and the
 * message's sent time and ttl. A message with no sender is logged and dropped before it is
 * tracked. Any other topic is logged as an error and is unsubscribed only when the remote config
 * flag allows it. New tokens are only logged.
 */
package com.ironsource.aura.news.firebase.messaging

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.ktx.messaging
import com.ironsource.aura.fsd.service.FlowType
import com.ironsource.aura.fsd.state_machine.event.Event.FcmPollEvent
import logging.Logger
import fsd.FsdController
import na.PushTracker
import org.koin.android.ext.android.get
import aura.config.ConfigProvider
import fsd.topics.ExperienceTopicProvider as FsdTopicProvider
import fsd.topics.OptInTopicProvider

class AuraNewsFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Koin resolves these when the service instance is constructed, so their definitions must be
     * registered before Firebase creates the service.
     */
    private val fsdTopicProvider: FsdTopicProvider = get()
    private val optInTopicProvider: OptInTopicProvider = get()
    private val pushTracker: PushTracker = get()
    private val firebaseMessaging = Firebase.messaging
    private val unknownTopicSettings: ConfigProvider = get()


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.d("onMessageReceived, message = ${remoteMessage.data}")
        val from = remoteMessage.from
        Logger.d("from = $from")
        if (from == null) {
            Logger.e("unknown push received, from null")
            return
        }

        // This runs only after the null check, so messages with no sender are never counted.
        pushTracker.tracPushMessages(0)
        when {
            // FCM puts topic senders in the form "/topics/name", so an experience topic "abc"
            // matches a sender of "/topics/abc".
            from == "/topics/${fsdTopicProvider.experienceTopic}" -> {
                Logger.d("received show fsd experience push")
                FsdController.INSTANCE.dispatchEvent(FcmPollEvent(FcmPollEvent.Source.FCM,
                        FlowType.Content,
                        sentTime = remoteMessage.sentTime,
                        ttl = remoteMessage.ttl))
            }
            from == "/topics/${optInTopicProvider.optInTopic}" -> {
                Logger.d("received opt in push")
                FsdController.INSTANCE.dispatchEvent(
                        FcmPollEvent(FcmPollEvent.Source.FCM,
                                FlowType.OptIn,
                                sentTime = remoteMessage.sentTime,
                                ttl = remoteMessage.ttl)
                )
            }
            else -> {
                // removePrefix leaves a sender without the prefix unchanged, and "/topics/old"
                // becomes "old".
                val topic = from.removePrefix("/topics/")
                val shouldUnsubscribeFromUnknownTopic =
                        unknownTopicSettings.config.shouldUnsubscribeFromUnknownTopic
                Logger.e(Throwable("unknown push received from topic = $topic, shouldUnsubscribeFromUnknownTopic = $shouldUnsubscribeFromUnknownTopic"))
                if (shouldUnsubscribeFromUnknownTopic) {
                    // The returned task is not awaited, so the outcome of the unsubscribe is not
                    // checked here.
                    firebaseMessaging.unsubscribeFromTopic(topic)
                }
            }
        }

    }

    /**
     * The token is not stored or sent anywhere in this code.
     */
    override fun onNewToken(token: String) {
        Logger.d("new fcm token: $token")
    }
}
