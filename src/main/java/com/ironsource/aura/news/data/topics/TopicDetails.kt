package com.ironsource.aura.news.data.topics

// A topic's entry in the remote config's topic catalog
class TopicDetails(val title: String, imageUrl: String?) {
    val icon: String? = imageUrl
}
