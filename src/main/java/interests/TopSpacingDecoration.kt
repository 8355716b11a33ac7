package interests

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Puts [topSpacing] above the items of the first span group. */
class TopSpacingDecoration(private val topSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gridLayoutManager = parent.layoutManager as GridLayoutManager
        val position = parent.getChildAdapterPosition(view)
        if (gridLayoutManager.spanSizeLookup.getSpanGroupIndex(position, gridLayoutManager.spanCount) == 0) {
            outRect.top = topSpacing
        }
    }
}
