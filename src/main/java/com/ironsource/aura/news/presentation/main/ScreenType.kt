/*
 * Lists the screens that pick which FeedBuilder a feed gets.
 */
package com.ironsource.aura.news.presentation.main

enum class ScreenType {
    FOR_YOU, EXPLORE, HEADLINES
}
