/*
 * Holds one notification entry's settings, read from JSON through Moshi and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order: provider list, start time, template name, then a presence flag followed by the
 * timeout.
 */
package com.ironsource.aura.news.data.notifications

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationData (
    @Json(name = "contentProviderList")
    val contentProviderList: List<String>?,
    @Json(name = "startTime")
    val startTime: String,
    @Json(name = "template")
    val template: Template = Template.HEADS_UP,
    @Json(name = "notificationTimeout")
    val notificationTimeout: Long?): Parcelable {

    companion object CREATOR : Parcelable.Creator<NotificationData> {
        /**
         * Reads fields back in the order writeToParcel wrote them; a 0 flag restores a null
         * timeout, otherwise the next long is read. A null start time or template name fails on
         * the !! assertion, and an unknown name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): NotificationData {
            return NotificationData(
                parcel.createStringArrayList(),
                parcel.readString()!!,
                Template.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<NotificationData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(contentProviderList)
        out.writeString(startTime)
        out.writeString(template.name)
        if (notificationTimeout == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(notificationTimeout)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class Template {
        @Json(name = "heads-up") HEADS_UP,
        @Json(name = "default") DEFAULT
    }
}
