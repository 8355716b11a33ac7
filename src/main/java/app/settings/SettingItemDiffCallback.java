/*
 * Lets DiffUtil treat two setting rows as the same item when their ids match, and as unchanged
 * only when the whole items are equal.
 */
package app.settings;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class SettingItemDiffCallback extends DiffUtil.ItemCallback<SettingItem> {
    @Override public boolean areContentsTheSame(SettingItem oldItem, SettingItem newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override public boolean areItemsTheSame(SettingItem oldItem, SettingItem newItem) {
        return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
    }
}
