/*
 * Snapshot of the interests screen holding a loading flag, three texts and the list of interest
 * items. Equality compares all five fields, so two states built from the same texts and an equal
 * list are equal. The hash uses the same five fields, which keeps hash and equals consistent.
 */
package app.onboarding;

import java.util.List;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class InterestsViewState {
    public final boolean loading;
    public final String title;
    public final String subTitle;
    public final String secondarySubTitle;
    /**
     * Compared with List.equals, so order and each item's equals matter: the same interests in a
     * different order make an unequal state.
     */
    public final List<InterestsItem.UIInterest> interestItems;

    public InterestsViewState(boolean loading, String title, String subTitle, String secondarySubTitle, List<InterestsItem.UIInterest> interestItems) {
        // All four references are checked, so a constructed state never holds a null text or list;
        // loading is a primitive and needs no check.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        Intrinsics.checkNotNullParameter(secondarySubTitle, "secondarySubTitle");
        Intrinsics.checkNotNullParameter(interestItems, "interestItems");
        this.loading = loading;
        this.title = title;
        this.subTitle = subTitle;
        this.secondarySubTitle = secondarySubTitle;
        this.interestItems = interestItems;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InterestsViewState)) {
            return false;
        }
        InterestsViewState interestsViewState = (InterestsViewState) obj;
        if (this.loading != interestsViewState.loading) {
            return false;
        }
        if (!Intrinsics.areEqual(title, interestsViewState.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(subTitle, interestsViewState.subTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(secondarySubTitle, interestsViewState.secondarySubTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.interestItems, interestsViewState.interestItems)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        boolean loading = this.loading;
        // Objects.hash boxes loading and mixes in the same five fields that equals compares, so
        // equal states always give equal hashes.
        return Objects.hash(loading, title, subTitle, secondarySubTitle, interestItems);
    }

    /**
     * Prints every field, with the list in its own toString form; for loading true, empty texts
     * and an empty list it gives InterestsViewState(loading=true, title=, subTitle=,
     * secondarySubTitle=, interestItems=[]).
     */
    public String toString() {
        StringBuilder b = new StringBuilder("InterestsViewState(loading=");
        b.append(this.loading);
        b.append(", title=");
        b.append(title);
        b.append(", subTitle=");
        b.append(subTitle);
        b.append(", secondarySubTitle=");
        b.append(secondarySubTitle);
        b.append(", interestItems=");
        b.append((Object) this.interestItems);
        b.append(')');
        return b.toString();
    }
}
