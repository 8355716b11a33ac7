package shimmer

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ironsource.aura.news.presentation.shimmer.ShimmerViewTypes

/** Grey placeholder rows, one per given ShimmerViewTypes entry, shown under the shimmer while a feed loads. */
class ShimmerAdapter(private val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = (items[position] as ShimmerViewTypes).id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val heightDp = when (viewType) {
            ShimmerViewTypes.BIG_TYPE.id -> 240
            ShimmerViewTypes.HORIZONTAL_LIST_TYPE.id -> 200
            ShimmerViewTypes.WEATHER_ITEM_TYPE.id -> 120
            ShimmerViewTypes.SUB_TITLE.id -> 32
            else -> 96
        }
        val density = parent.resources.displayMetrics.density
        val view = View(parent.context).apply {
            setBackgroundColor(Color.LTGRAY)
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (heightDp * density).toInt())
                .apply { setMargins(0, 0, 0, (8 * density).toInt()) }
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
