/*
 * Tells DiffUtil how to match interest list items between two list versions.
 */
package app.onboarding;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class InterestsDiffCallback extends DiffUtil.ItemCallback<InterestsItem> {

    @Override
    public boolean areContentsTheSame(InterestsItem oldItem, InterestsItem newItem) {
        // Relies on InterestsItem.equals, so an item with the same identity but a changed field is
        // reported as changed instead of removed and re-added.
        return Intrinsics.areEqual(oldItem, newItem);
    }


    @Override
    public boolean areItemsTheSame(InterestsItem oldItem, InterestsItem newItem) {
        // Items must be of the same type; interests are further compared by id
        if (!oldItem.getClass().isInstance(newItem)) {
            return false;
        }
        // Any two non-interest items of the same class are treated as the same item, so
        // differences between them show up only as content changes.
        if (!(oldItem instanceof InterestsItem.UIInterest)) {
            return true;
        }
        return Intrinsics.areEqual(((InterestsItem.UIInterest) oldItem).getId(), ((InterestsItem.UIInterest) newItem).getId());
    }

}
