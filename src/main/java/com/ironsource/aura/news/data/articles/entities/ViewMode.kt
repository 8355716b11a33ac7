/*
 * Lists the three article view modes; Moshi reads and writes each constant as the string in its
 * @Json annotation, and value holds that same string.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
        generateAdapter = false
)
enum class ViewMode(val value: String) {
    @Json(name = "referral")
    REFERRAL("referral"),

    @Json(name = "hosted")
    HOSTED("hosted"),

    @Json(name = "preview")
    PREVIEW("preview");

    companion object
}
