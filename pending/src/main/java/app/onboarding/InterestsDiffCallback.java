package app.onboarding;

import androidx.recyclerview.widget.DiffUtil;

import hg.e_2;

public final class InterestsDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean a(Object oldObject, Object newObject) {
        InterestsItem oldItem = (InterestsItem) oldObject;
        InterestsItem newItem = (InterestsItem) newObject;
        return e_2.a(oldItem, newItem);
    }


    @Override
    public boolean b(Object oldObject, Object newObject) {
        InterestsItem oldItem = (InterestsItem) oldObject;
        InterestsItem newItem = (InterestsItem) newObject;
        // Items must be of the same type; interests are further compared by id
        if (!hg.h.a(oldItem.getClass()).h(newItem)) {
            return false;
        }
        if (!(oldItem instanceof InterestsItem.Interest)) {
            return true;
        }
        return e_2.a(((InterestsItem.Interest) oldItem).id, ((InterestsItem.Interest) newItem).id);
    }

}
