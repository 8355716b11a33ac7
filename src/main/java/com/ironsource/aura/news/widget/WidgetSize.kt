/*
 * Sealed size categories, each holding a mutable width and height, so a when over Small, Medium
 * and Large can be exhaustive.
 */
package com.ironsource.aura.news.widget

import java.io.Serializable

sealed class WidgetSize(
    var width: Float, var height: Float
) : Serializable {

    class Small(width: Float, height: Float) : WidgetSize(width, height)
    class Medium(width: Float, height: Float) : WidgetSize(width, height)
    class Large(width: Float, height: Float) : WidgetSize(width, height)
}
