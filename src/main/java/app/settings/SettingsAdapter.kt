/*
 * Shows SettingItem rows in a RecyclerView, with an AsyncListDiffer's current list driving the
 * item count, the view types and the binding. getItemViewType maps each item kind to one of four
 * type codes. onCreateViewHolder inflates the layout and holder for that code, and
 * onBindViewHolder switches on the same code to a bind method that casts both the holder and the
 * item. ValueItem and LinkItem share one layout and holder under two codes. The bind methods
 * attach click or check listeners built from this adapter and the item, and toggle listeners are
 * detached when a view is recycled.
 */
package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import app.settings.SettingItem.Expandable
import app.settings.SettingItem.Toggle

import com.friedpickle.newsroom.R

import logging.Logger

class SettingsAdapter(
    @JvmField val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Listener {
        fun onItemClick(settingItem: SettingItem)
        fun onToggleChanged(toggle: SettingItem.Toggle, enabled: Boolean)
    }

    /**
     * Every count, type and bind lookup reads currentList, so rows change only after a newly
     * submitted list has been diffed against the current one.
     */
    @JvmField val differ = AsyncListDiffer(this, SettingItemDiffCallback())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position]
        // Switches on the code returned by getItemViewType, so the casts to Toggle and Expandable
        // hold only while the two mappings stay in step.
        when (getItemViewType(position)) {
            SettingViewHolder.TYPE -> bindSettingViewHolder(holder, item)
            SettingToggleViewHolder.TYPE -> bindSettingToggleViewHolder(holder, item as Toggle)
            SettingViewHolder.TYPE_LINK -> bindSettingViewHolder(holder, item)
            ExpandableViewHolder.TYPE -> bindExpandableViewHolder(holder, item as Expandable)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Plain rows and link rows use the same layout and holder; the separate TYPE_LINK code
            // only keeps them in separate recycling pools.
            SettingViewHolder.TYPE, SettingViewHolder.TYPE_LINK -> {
                val view = inflater.inflate(R.layout.settings_item, parent, false)
                SettingViewHolder(view)
            }
            SettingToggleViewHolder.TYPE -> {
                val view = inflater.inflate(R.layout.settings_toggle_item, parent, false)
                SettingToggleViewHolder(view)
            }
            ExpandableViewHolder.TYPE -> {
                val view = inflater.inflate(R.layout.expandable_settings_item, parent, false)
                ExpandableViewHolder(view)
            }
            else -> throw RuntimeException("SettingsAdapter unexpected type: $viewType")
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The when is used as an expression and has no else branch, which compiles only because
     * SettingItem is sealed. Adding a subclass breaks compilation here until the new kind is
     * mapped.
     */
    override fun getItemViewType(position: Int): Int = differ.currentList[position].let {
        when (it) {
            is SettingItem.ValueItem -> SettingViewHolder.TYPE
            is Toggle -> SettingToggleViewHolder.TYPE
            is SettingItem.LinkItem -> SettingViewHolder.TYPE_LINK
            is Expandable -> ExpandableViewHolder.TYPE
        }
    }

    /**
     * Detaches the switch listener so a recycled toggle row holds no listener for its old item
     * until it is bound again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is SettingToggleViewHolder -> holder.toggle.setOnCheckedChangeListener(null)
            else -> Unit
        }
    }

    private fun bindSettingViewHolder(holder: RecyclerView.ViewHolder, item: SettingItem) {
        val viewHolder = holder as SettingViewHolder
        viewHolder.title.text = item.title
        viewHolder.itemView.setOnClickListener(SettingItemClickListener(this, item))

        // Only ValueItem rows change the visibility of the value and the arrow. A non-null value
        // such as "Large" is shown with the arrow hidden. A null value hides the value view and
        // shows the arrow.
        if (item is SettingItem.ValueItem) {
            if (item.value != null) {
                viewHolder.value.isVisible = true
                viewHolder.value.text = item.value
                viewHolder.arrow.isVisible = false
            } else {
                viewHolder.value.isVisible = false
                viewHolder.arrow.isVisible = true
            }
        }
    }

    private fun bindSettingToggleViewHolder(holder: RecyclerView.ViewHolder, item: Toggle) {
        Logger.i("bindSettingToggleViewHolder")
        val viewHolder = holder as SettingToggleViewHolder
        viewHolder.title.text = item.title

        // Clearing the listener before setting isChecked keeps this programmatic change from
        // reaching the listener left over from the item this view showed before. That listener
        // would otherwise report a change the user never made.
        viewHolder.toggle.setOnCheckedChangeListener(null)
        viewHolder.toggle.isChecked = item.enabled
        viewHolder.toggle.setOnCheckedChangeListener(SettingItemCheckedListener(this, item))

        // A null subtitle and an empty one both hide the view with GONE, so the row keeps no space
        // for it.
        if (item.subTitle.isNullOrEmpty()) {
            viewHolder.subTitle.visibility = View.GONE
        } else {
            viewHolder.subTitle.text = item.subTitle
            viewHolder.subTitle.visibility = View.VISIBLE
        }
    }

    private fun bindExpandableViewHolder(holder: RecyclerView.ViewHolder, item: Expandable) {
        Logger.i("binding expandable viewholder")
        val viewHolder = holder as ExpandableViewHolder
        viewHolder.title.text = item.title
        viewHolder.itemView.setOnClickListener(ExpandableClickListener(this, item))

        // Only the icon changes here: the arrow points up while expanded and down while collapsed.
        // SettingsViewModel inserts and removes the child rows in the list itself.
        if (item.isExpanded) {
            viewHolder.arrow.setImageResource(R.drawable.arrow_up)
        } else {
            viewHolder.arrow.setImageResource(R.drawable.arrow_down)
        }
    }

    class SettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * Codes 0 to 3 across the three holders must stay distinct, because creation and
             * binding choose by code alone.
             */
            const val TYPE = 0
            const val TYPE_LINK = 1
        }

        val title: TextView = view.findViewById(R.id.settingItemTitle)
        val value: TextView = view.findViewById(R.id.valueTextView)
        val arrow: ImageView = view.findViewById(R.id.arrowImageView)
    }

    class SettingToggleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val TYPE = 2
        }

        val title: TextView = view.findViewById(R.id.settingItemTitle)
        val subTitle: TextView = view.findViewById(R.id.settingItemSubTitle)
        val toggle: SwitchCompat = view.findViewById(R.id.settingItemSwitch)
    }

    class ExpandableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val TYPE = 3
        }

        val title: TextView = view.findViewById(R.id.expandableSettingItemTitle)
        val arrow: ImageView = view.findViewById(R.id.expandableArrowImageView)
    }
}
