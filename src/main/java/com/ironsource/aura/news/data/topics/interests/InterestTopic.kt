package com.ironsource.aura.news.data.topics.interests

import androidx.room.Entity
import androidx.room.PrimaryKey

// A topic the user may follow, kept in the InterestTopic table
@Entity
data class InterestTopic(
    @PrimaryKey @JvmField val id: String,
    @JvmField val icon: String,
    @JvmField val title: String,
    @JvmField val followed: Boolean = false
)
