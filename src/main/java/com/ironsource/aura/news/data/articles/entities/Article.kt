/*
 * Carries one article through the app: Moshi reads and writes it under JSON keys equal to its
 * property names, and Android's Parcelable contract copies it through writeToParcel and CREATOR. A
 * Parcel holds no field names, so the two parcel methods must write and read the same values in
 * the same order. That order includes the nested Source block and the count-prefixed topics
 * entries. Equality and hashing use only id and title, so Articles that differ in other fields
 * become one entry in sets and map keys.
 */
package com.ironsource.aura.news.data.articles.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.LinkedHashMap

@JsonClass(generateAdapter = true)
data class Article(
    @Json(name = "id") @JvmField val id: String,
    @Json(name = "source") @JvmField val source: Source,
    @Json(name = "title") @JvmField val title: String,
    @Json(name = "description") @JvmField val description: String,
    @Json(name = "articleUrl") @JvmField val articleUrl: String,
    @Json(name = "date") @JvmField val date: Long,
    @Json(name = "topics") @JvmField val topics: Map<String, Float>,
    @Json(name = "imageUrl") @JvmField val imageUrl: String,
    @Json(name = "provider") @JvmField val provider: String,
    @Json(name = "viewMode") @JvmField val viewMode: ViewMode
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (other !is Article)
            return false

        return id == other.id && title == other.title // Equality is based on id and title only
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, so equal Articles get equal hashes;
        // for example, an id hash of 1 and a title hash of 2 give 31 * 1 + 2 = 33.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        source.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(articleUrl)
        parcel.writeLong(date)
        // The entry count goes first so the reader knows how many key and float pairs follow; an
        // empty map writes just 0.
        parcel.writeInt(topics.size)
        topics.forEach {
            parcel.writeString(it.key)
            parcel.writeFloat(it.value)
        }
        parcel.writeString(imageUrl)
        parcel.writeString(provider)
        parcel.writeString(viewMode.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Article> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Article {
                val id = parcel.readString()
                val source = Source.CREATOR.createFromParcel(parcel)
                val title = parcel.readString()
                val description = parcel.readString()
                val articleUrl = parcel.readString()
                val date = parcel.readLong()
                val topicsSize = parcel.readInt()
                // Topic keys are taken as read, without a null check
                val topics = LinkedHashMap<String?, Float>(topicsSize)
                for (i in 0 until topicsSize)
                    topics[parcel.readString()] = parcel.readFloat()
                val imageUrl = parcel.readString()
                val provider = parcel.readString()
                // valueOf throws IllegalArgumentException when the name read matches no ViewMode
                // constant.
                val viewMode = ViewMode.valueOf(parcel.readString()!!)
                // Each !! throws NullPointerException if its string came back null, so the parcel
                // must have been written by writeToParcel above.
                return Article(
                    id!!, source!!, title!!, description!!, articleUrl!!, date,
                    topics as Map<String, Float>, imageUrl!!, provider!!, viewMode
                )
            }

            override fun newArray(size: Int): Array<Article?> {
                return arrayOfNulls(size)
            }
        }
    }
}
