/*
 * Supplies the default for a topics config entry. The class is a function from Config to Unit, and
 * each invocation builds a map from topic key to TopicDetails and hands it to config.setDefault.
 * The held Context resolves every title through getString when invoke runs, not when the object is
 * built, so titles come out in the language of that context's resources at that moment. Of the 25
 * keys, 21 carry an image URL. The last four (trending, latest, local and breaking) carry a null
 * imageUrl, so code reading an entry must allow for a missing image.
 */
package com.ironsource.aura.news.aura_sdk

import android.content.Context
import com.friedpickle.newsroom.R
import com.ironsource.aura.kronos.config.Config
import com.ironsource.aura.news.data.topics.TopicDetails

// Default topic catalog: topic key to localized title and optional image
internal class ConfigTopicsClosure2(private val context: Context) :
    (Config) -> Unit {
    /**
     * Takes the Config to configure and returns nothing; its only effect is the single setDefault
     * call below. Each call does 25 resource lookups and allocates a new map, so invoking it again
     * after a locale change produces titles in the new language. Keys are lowercase with
     * underscores and do not always match the resource names: "politics" takes us_politics_title
     * and "autos" takes automotive_title. A key or a string resource can therefore be renamed
     * without touching the other, but both must be checked.
     */
    override fun invoke(config: Config) {
        // The whole catalog is passed as one default value rather than one default per topic, so
        // adding, removing or reordering a topic means editing this map. mapOf keeps insertion
        // order when iterated, so anything that walks the default map sees politics first and
        // breaking last. If a key were listed twice, the later pair would silently replace the
        // earlier one and the count would drop below 25. Image URLs are stored as plain strings
        // and are not checked here.
        config.setDefault(
            mapOf(
                "politics" to TopicDetails(
                    title = context.getString(R.string.us_politics_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/v1637066145/app-news/topics/US_Politics.png"
                ),
                "technology" to TopicDetails(
                    title = context.getString(R.string.technology_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Technology.png"
                ),
                "science" to TopicDetails(
                    title = context.getString(R.string.science_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Science.png"
                ),
                "sports" to TopicDetails(
                    title = context.getString(R.string.sports_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Sports.png"
                ),
                "health" to TopicDetails(
                    title = context.getString(R.string.health_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Health.jpg"
                ),
                "culture" to TopicDetails(
                    title = context.getString(R.string.culture_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Art___Culture.png"
                ),
                "lifestyle" to TopicDetails(
                    title = context.getString(R.string.lifestyle_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Lifestyle.png"
                ),
                "music" to TopicDetails(
                    title = context.getString(R.string.music_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Music.png"
                ),
                "autos" to TopicDetails(
                    title = context.getString(R.string.automotive_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Autos.png"
                ),
                "gaming" to TopicDetails(
                    title = context.getString(R.string.gaming_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Gaming.png"
                ),
                "world" to TopicDetails(
                    title = context.getString(R.string.world_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/v1637066072/app-news/topics/World.png"
                ),
                "travel" to TopicDetails(
                    title = context.getString(R.string.travel_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Travel.png"
                ),
                "environment" to TopicDetails(
                    title = context.getString(R.string.environment_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Environment.png"
                ),
                "architecture" to TopicDetails(
                    title = context.getString(R.string.architecture_title),
                    imageUrl = "https://images.cdn.example/image/upload/q_auto/v1601910596/app-news/topics/Architecture.png"
                ),
                "business" to TopicDetails(
                    title = context.getString(R.string.business_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Business.png"
                ),
                "finance" to TopicDetails(
                    title = context.getString(R.string.finance_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/q_auto/app-news/topics/Finance.png"
                ),
                "entertainment" to TopicDetails(
                    title = context.getString(R.string.entertainment_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/v1601910317/app-news/topics/Entertainment.png"
                ),
                "food_dining" to TopicDetails(
                    title = context.getString(R.string.food_dining_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/v1601650582/app-news/topics/Food___Dining.png"
                ),
                "parenting" to TopicDetails(
                    title = context.getString(R.string.parenting_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/v1637066185/app-news/topics/Parenting.png"
                ),
                "pets" to TopicDetails(
                    title = context.getString(R.string.pets_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/v1601650591/app-news/topics/Pets.png"
                ),
                "beauty" to TopicDetails(
                    title = context.getString(R.string.beauty_title),
                    imageUrl = "https://images-news.cdn.example/image/upload/v1601650580/app-news/topics/Beauty.png"
                ),
                "trending" to TopicDetails(
                    title = context.getString(R.string.trending_title), imageUrl = null,
                ),
                "latest" to TopicDetails(
                    title = context.getString(R.string.latest_title), imageUrl = null,
                ),
                "local" to TopicDetails(
                    title = context.getString(R.string.local_title), imageUrl = null,
                ),
                "breaking" to TopicDetails(
                    title = context.getString(R.string.breaking_title), imageUrl = null,
                )
            )
        )
    }
}
