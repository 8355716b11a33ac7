/*
 * Builds resized image URLs by swapping the q_auto token for a transform string that adds webp
 * format, fill cropping and pixel sizes from dimension resources. Each size string is built once
 * at construction from the given context, and buildImageUrl picks one by enum type.
 */
package com.ironsource.aura.news.utils

import android.content.Context
import android.content.res.Resources
import com.friedpickle.newsroom.R

class ImagesUtils(context: Context) {
    /**
     * Taken from the system display metrics, not the context; later changes do not update
     * bigImageParams, which is already built.
     */
    var screenWidth =
        Resources.getSystem().displayMetrics.run { widthPixels }

    /**
     * Width is the screen width minus padding on both sides, e.g. 1080 with 16px padding gives
     * w_1048.
     */
    val bigImageParams =
        "h_" + context.resources.getDimensionPixelSize(R.dimen.item_big_image_height) +
        ",w_" + (screenWidth - context.resources.getDimensionPixelSize(R.dimen.articles_padding) * 2)

    val squareImageParams =
        "h_" + context.resources.getDimensionPixelSize(R.dimen.item_square_image_height) +
        ",w_" + context.resources.getDimensionPixelSize(R.dimen.item_square_image_width)

    val smallImageParams =
        "h_" + context.resources.getDimensionPixelSize(R.dimen.item_small_image) +
        ",w_" + context.resources.getDimensionPixelSize(R.dimen.item_small_image)

    val interestImageParams =
        "h_" + context.resources.getDimensionPixelSize(R.dimen.item_interest)

    val sourceImageParams =
        "h_" + context.resources.getDimensionPixelSize(R.dimen.source_image_size) +
        ",w_" + context.resources.getDimensionPixelSize(R.dimen.source_image_size)

    fun buildImageUrl(type: Type, imageUrl: String): String {
        val params = when(type) {
            Type.TYPE_SQUARE -> squareImageParams
            Type.TYPE_SMALL -> smallImageParams
            Type.TYPE_INTEREST -> interestImageParams
            Type.TYPE_SOURCE -> sourceImageParams
            Type.TYPE_BIG -> bigImageParams
        }
        // Replaces every q_auto occurrence; a URL without that exact substring is returned
        // unchanged.
        return imageUrl.replace("q_auto", "q_auto,f_webp,$params,c_fill")
    }

    enum class Type {
        TYPE_SQUARE,
        TYPE_BIG,
        TYPE_SMALL,
        TYPE_INTEREST,
        TYPE_SOURCE,
    }
}
