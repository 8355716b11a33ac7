/*
 * Finds each child's row through the grid's span lookup and sets a top offset only when that row
 * is the one holding position 0.
 */
package app.onboarding

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds top spacing to the items in the first row of the interests grid.
 */
internal class GridSpacingDecoration2(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = recyclerView.getLayoutManager() as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val position = recyclerView.getChildAdapterPosition(view)

        // Rows are compared by span group: with spanCount 2 and one span per item, positions 0 and
        // 1 get spacing and position 2 does not, while a full-width item at 0 would get it alone.
        if (layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount) ==
            layoutManager.spanSizeLookup.getSpanGroupIndex(0, spanCount)
        ) {
            outRect.top = spacing
        }
    }
}
