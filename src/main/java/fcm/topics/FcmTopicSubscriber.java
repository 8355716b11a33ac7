/*
 * Keeps a FirebaseMessaging topic subscription in step with a topic name. It sends an analytics
 * event before each subscribe or unsubscribe call. An empty topic name stands for "no topic", so
 * both methods skip empty strings.
 */
package fcm.topics;

import analytics2.Analytics2;

import com.google.firebase.messaging.FirebaseMessaging;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class FcmTopicSubscriber implements TopicUpdater {
    public final FirebaseMessaging messaging;
    public final Analytics2 reporter;

    public FcmTopicSubscriber(Analytics2 fsdReporterListener, FirebaseMessaging messaging) {
        Intrinsics.checkNotNullParameter(fsdReporterListener, "fsdReporterListener");
        this.reporter = fsdReporterListener;
        this.messaging = messaging;
    }

    @Override
    public void replaceTopic(String oldTopic, String newTopic) {
        Intrinsics.checkNotNullParameter(oldTopic, "oldTopic");
        // When both names are equal, the unsubscribe is skipped so the current topic is not
        // dropped. newTopic is still subscribed again below.
        if (!Intrinsics.areEqual(oldTopic, newTopic)) {
            Logger2.debug("oldTopic: " + oldTopic + ", newTopic: " + newTopic + ", unsubscribing");
            unsubscribe(oldTopic);
        } else {
            Logger2.debug("oldTopic: " + oldTopic + ", newTopic: " + newTopic + ", AVOID unsubscribe");
        }
        // An empty newTopic leaves no subscription in place; for example, replaceTopic("a", "")
        // only unsubscribes from "a".
        if (newTopic.length() > 0) {
            Analytics2.AnalyticsEvents.sendEvent(this.reporter, Intrinsics.stringPlus("subscribing to topic ", newTopic), null, null, null, null, 30, null);
            this.messaging.subscribeToTopic(newTopic);
        }
    }

    @Override
    public void unsubscribe(String topic) {
        Intrinsics.checkNotNullParameter(topic, "topic");
        // Skipping an empty topic lets callers pass an unset old topic without sending a pointless
        // event or a Firebase call.
        if (topic.length() > 0) {
            Analytics2.AnalyticsEvents.sendEvent(this.reporter, Intrinsics.stringPlus("unSubscribing from topic ", topic), null, null, null, null, 30, null);
            this.messaging.unsubscribeFromTopic(topic);
        }
    }
}
