/*
 * Binds a fixed list of menu items to a RecyclerView and picks one of two row layouts for each
 * item. getItemViewType maps each item's sealed subtype to a view-type code. onCreateViewHolder
 * inflates the holder that matches that code, and onBindViewHolder casts the item at that position
 * back to its subtype. Text rows get a click handler built from this adapter and the item. The
 * listener field is public state that callers set from outside.
 */
package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.friedpickle.newsroom.R

class MenuAdapter(private val items: List<MenuItem>) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {

    @JvmField var listener: MenuItemClickListener? = null

    override fun getItemCount(): Int = items.size

    /**
     * The when covers every MenuItem subtype, so a new subtype will not compile here until it is
     * given a code.
     */
    override fun getItemViewType(position: Int): Int = when(items[position]) {
        is MenuItem.TextMenuItem -> ITEM_TEXT
        is MenuItem.LikeDislikeMenuItem -> ITEM_LIKE_DISLIKE
    }

    override fun onBindViewHolder(menuViewHolder: MenuViewHolder, position: Int) {
        when(menuViewHolder) {
             is MenuViewHolder.TextViewHolder -> {
                 // This cast is sound only because getItemViewType chose TextViewHolder for a
                 // TextMenuItem at this same position. If the list changes without a notify, the
                 // cast can throw.
                 val item = items[position] as MenuItem.TextMenuItem
                 menuViewHolder.textView.text = item.text
                 // A null iconRes becomes 0, which clears the start drawable, so a recycled row
                 // does not keep the icon of an earlier item.
                 menuViewHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes ?: 0, 0, 0, 0)
                 menuViewHolder.itemView.setOnClickListener(MenuItemClickHandler(this, item))
             }
            is MenuViewHolder.LikeDislikeViewHolder -> {
                val item = items[position]  as MenuItem.LikeDislikeMenuItem
            }
        }
    }

    /**
     * The viewType here is always one of the codes returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder = when(viewType) {
        ITEM_TEXT -> MenuViewHolder.TextViewHolder(LayoutInflater.from(parent.context), parent)
        ITEM_LIKE_DISLIKE -> MenuViewHolder.LikeDislikeViewHolder(LayoutInflater.from(parent.context), parent)
        else -> error("unknown item viewtype")
    }

    sealed class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class TextViewHolder(inflater: LayoutInflater, parent: ViewGroup) : MenuViewHolder(inflater.inflate(
                R.layout.fragment_menu_dialog_list_item, parent, false)) {
            val textView: TextView = itemView.findViewById(R.id.menuItemTextView)
        }

        class LikeDislikeViewHolder(inflater: LayoutInflater, parent: ViewGroup) : MenuViewHolder(inflater.inflate(
            R.layout.fragment_menu_dialog_list_like_dislike_item, parent, false))

    }

    companion object {
        /**
         * The two codes only need to differ from each other. Any other value that reaches
         * onCreateViewHolder ends in error().
         */
        private const val ITEM_TEXT = 5
        private const val ITEM_LIKE_DISLIKE = 6
    }
}
