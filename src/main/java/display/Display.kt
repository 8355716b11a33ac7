package display

import android.content.Context
import kotlin.math.roundToInt

/** The given pixel length in density-independent pixels. */
fun Context.pxToDp(px: Int): Int = (px / resources.displayMetrics.density).roundToInt()

/** The height of the system status bar in pixels, 0 where the system names none. */
fun Context.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
