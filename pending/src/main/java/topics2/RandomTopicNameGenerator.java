package topics2;

import hg.e_2;

import kotlin.random.Random;

import logging.Logger2;

public final class RandomTopicNameGenerator implements TopicNameGenerator {
    @Override
    public String createTopicName(String topicPrefix, int maxTopicsCount) {
        e_2.e(topicPrefix, "topicPrefix");
        String topicName = topicPrefix + "_" + Random.Default.nextInt(0, maxTopicsCount);
        Logger2.log(e_2.l("Generated topic: ", topicName));
        return topicName;
    }
}
