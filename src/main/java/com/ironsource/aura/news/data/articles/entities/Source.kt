/*
 * Describes a news source with a required title and an optional icon that is read from JSON and
 * can also be written to an Android Parcel by hand.
 */
package com.ironsource.aura.news.data.articles.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Source(
    @param:Json(name = "title") val title: String,
    @param:Json(name = "icon") val icon: String?
) : Parcelable {
    /**
     * Fields are written in this order, and createFromParcel must read them back in the same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Source> = object : Parcelable.Creator<Source> {
            override fun createFromParcel(parcel: Parcel): Source {
                // readString()!! throws if the title slot holds null; icon may come back null.
                return Source(title = parcel.readString()!!, icon = parcel.readString())
            }

            override fun newArray(size: Int): Array<Source?> {
                return Array(size) { null }
            }
        }
    }
}
