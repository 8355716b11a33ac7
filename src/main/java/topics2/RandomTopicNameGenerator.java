/*
 * Builds topic names as prefix, underscore and a random index. Example: prefix "news" with max 5
 * yields "news_0" through "news_4".
 */
package topics2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

import logging.Logger2;

public final class RandomTopicNameGenerator implements TopicNameGenerator {
    @Override
    public String createTopicName(String topicPrefix, int maxTopicsCount) {
        Intrinsics.checkNotNullParameter(topicPrefix, "topicPrefix");
        // The upper bound is exclusive, and Kotlin's Random throws IllegalArgumentException when
        // maxTopicsCount is zero or negative.
        String topicName = topicPrefix + "_" + Random.Default.nextInt(0, maxTopicsCount);
        Logger2.log(Intrinsics.stringPlus("Generated topic: ", topicName));
        return topicName;
    }
}
