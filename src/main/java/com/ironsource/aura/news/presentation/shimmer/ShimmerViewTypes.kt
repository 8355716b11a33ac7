/*
 * Numbered shimmer placeholder kinds; times repeats one kind into a list.
 */
package com.ironsource.aura.news.presentation.shimmer

enum class ShimmerViewTypes(val id: Int) {
    SMALL_TYPE(1),
    BIG_TYPE(2),
    HORIZONTAL_LIST_TYPE(3),
    WEATHER_ITEM_TYPE(4),
    SUB_TITLE(5);

    fun times(times:Int): List<ShimmerViewTypes> {
        val resultList = mutableListOf<ShimmerViewTypes>()
        // When times is below one the range is empty, so an empty list is returned.
        for (i in 1..times) {
            resultList.add(this)
        }
        return resultList
    }
}
