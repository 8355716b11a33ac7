package app.onboarding;

import java.util.List;

import hashing.HashCodes;
import hg.e_2;

public final class InterestsViewState {
    public final boolean loading;
    public final String title;
    public final String subTitle;
    public final String secondarySubTitle;
    public final List<InterestsItem.Interest> interestItems;

    public InterestsViewState(boolean loading, String title, String subTitle, String secondarySubTitle, List<InterestsItem.Interest> interestItems) {
        e_2.e(title, "title");
        e_2.e(subTitle, "subTitle");
        e_2.e(secondarySubTitle, "secondarySubTitle");
        e_2.e(interestItems, "interestItems");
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
        if (!e_2.a(title, interestsViewState.title)) {
            return false;
        }
        if (!e_2.a(subTitle, interestsViewState.subTitle)) {
            return false;
        }
        if (!e_2.a(secondarySubTitle, interestsViewState.secondarySubTitle)) {
            return false;
        }
        if (!e_2.a(this.interestItems, interestsViewState.interestItems)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        boolean loading = this.loading;
        return HashCodes.combine(secondarySubTitle, HashCodes.combine(subTitle, HashCodes.combine(title, (loading ? 1 : 0) * 31, 31), 31), 31) + this.interestItems.hashCode();
    }

    public String toString() {
        StringBuilder b = android.support.v4.media.c_2.b("InterestsViewState(loading=");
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
