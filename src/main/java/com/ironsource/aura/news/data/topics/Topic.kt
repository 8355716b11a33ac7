package com.ironsource.aura.news.data.topics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// A news topic: its id in the content API, its shown title and its icon
@Parcelize
data class Topic(@JvmField val id: String, @JvmField val title: String, @JvmField val icon: String?) : Parcelable
