/*
 * RecyclerView decoration that spaces grid cells evenly and skips title, subtitle and back-button
 * rows. Left and right offsets come from the cell's column value, so facing offsets of adjacent
 * cells add up to gridSpacing and outer edges get none. Only positions at or after spanCount also
 * get a top gap.
 */
package app.onboarding

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val gridSpacing: Int,
    ignoreItemOffsetSpacing: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Header rows get no grid spacing
        when (parent.getChildViewHolder(view)) {
            is InterestsAdapter.TitleViewHolder -> return
            is InterestsAdapter.SubtitleViewHolder -> return
            is InterestsAdapter.BackButtonViewHolder -> return
        }
        val gridLayoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = gridLayoutManager.spanCount
        val position = parent.getChildAdapterPosition(view)
        val column = gridLayoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        if (position >= spanCount) {
            // Example: gridSpacing 30 and spanCount 3 give left/right of 0/20, 10/10 and 20/0 for
            // columns 0, 1 and 2, so every inner gap is 30.
            outRect.left = gridSpacing * column / spanCount
            outRect.right = gridSpacing - gridSpacing * (column + 1) / spanCount
            outRect.top = gridSpacing
        } else {
            outRect.left = gridSpacing * column / spanCount
            outRect.right = gridSpacing - gridSpacing * (column + 1) / spanCount
        }
    }
}
