/*
 * RecyclerView decoration that puts bottomSpacing under the items in the same span group as the
 * adapter's last position and leaves all other items' offsets as they are. It needs a
 * GridLayoutManager, since the cast fails for any other layout manager.
 */
package app.onboarding

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration(
    private val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        val gridLayoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = gridLayoutManager.spanCount
        val position = parent.getChildAdapterPosition(view)
        // With no adapter the method returns before setting any offset.
        val totalItemCount = adapter?.itemCount ?: return
        // Only items in the last span group get the bottom spacing
        val groupIndex = gridLayoutManager.spanSizeLookup.getSpanGroupIndex(totalItemCount - 1, spanCount)
        val viewGroupIndex = gridLayoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
        if (viewGroupIndex == groupIndex) {
            outRect.bottom = bottomSpacing
        }
    }
}
