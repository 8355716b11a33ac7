/*
 * Reacts to navigation values emitted for the interests screen. Finish starts the main activity
 * with the fragment's source experience and then finishes the current activity. LocationPermission
 * navigates through the view's nav controller to the location permission screen. Any other value
 * is ignored.
 */
package app.onboarding;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.friedpickle.newsroom.R;
import com.ironsource.aura.news.presentation.main.MainActivity;
import com.ironsource.aura.news.presentation.onboarding.interests.InterestsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class InterestsStateObserver implements Observer {
    public final InterestsFragment fragment;
    public final View view;

    public InterestsStateObserver(InterestsFragment interestsFragment, View view) {
        this.fragment = interestsFragment;
        this.view = view;
    }

    @Override
    public final void onChanged(Object value) {
        InterestsFragment interestsFragment = this.fragment;
        View view = this.view;
        InterestsNavigation interestsNavigation = (InterestsNavigation) value;
        Intrinsics.checkNotNullParameter(interestsFragment, "this$0");
        Intrinsics.checkNotNullParameter(view, "$view");
        // Compares by equality with the singleton instances, so only those two values trigger
        // navigation.
        if (Intrinsics.areEqual(interestsNavigation, InterestsNavigation.Finish.INSTANCE)) {
            interestsFragment.requireActivity().startActivity(MainActivity.createIntent(interestsFragment.requireContext(), interestsFragment.getSourceExperience()));
            interestsFragment.requireActivity().finish();
        } else if (Intrinsics.areEqual(interestsNavigation, InterestsNavigation.LocationPermission.INSTANCE)) {
            // The nav controller is found from the view captured at construction, so that view
            // must still be inside a navigation host when the value arrives; null passes no
            // arguments bundle.
            Navigation.findNavController(view).navigate(R.id.action_interestsFragment_to_locationPermissionFragment, null);
        }
    }
}
