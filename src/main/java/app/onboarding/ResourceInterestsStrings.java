/*
 * Provides the interests texts by reading string resources on each call without caching, so the
 * result always follows the Resources object it was given, such as one for another locale. Each
 * getter checks that getString returned non-null before returning the string.
 */
package app.onboarding;

import android.content.res.Resources;

import com.friedpickle.newsroom.R;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceInterestsStrings implements InterestsStrings {

    public final Resources resources;

    public ResourceInterestsStrings(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        this.resources = resources;
    }

    @Override
    public String getSubtitle() {
        String string = this.resources.getString(R.string.interests_subtitle);
        // The message is only text for the failure report; it names the call whose result was
        // null.
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.interests_subtitle)");
        return string;
    }

    @Override
    public String getNextButtonText() {
        String string = this.resources.getString(R.string.interests_next_button);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ng.interests_next_button)");
        return string;
    }

    @Override
    public String getSkipText() {
        // Reads the general skip resource, not one specific to interests.
        String string = this.resources.getString(R.string.skip);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.skip)");
        return string;
    }

    @Override
    public String getOnboardingSubtitle() {
        // Read from a resource separate from the one getSubtitle uses, so callers can choose
        // between two subtitle texts.
        String string = this.resources.getString(R.string.onboarding_interests_subtitle);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026rding_interests_subtitle)");
        return string;
    }

    @Override
    public String getTitle() {
        // Title text comes from the select_your_interests_title resource.
        String string = this.resources.getString(R.string.select_your_interests_title);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ect_your_interests_title)");
        return string;
    }

}
