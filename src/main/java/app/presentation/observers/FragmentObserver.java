/*
 * A single observer type whose kind picks one of two reactions. For kind 0 it turns a navigation
 * request from the For You screen into a Navigate event on the fragment's navigation view model.
 * For any other kind it maps tutorial steps to navigation actions or to launching the main screen.
 */
package app.presentation.observers;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.friedpickle.newsroom.R;
import com.ironsource.aura.news.presentation.base.BaseFragment;
import com.ironsource.aura.news.presentation.foryou.ForYouFragment;
import com.ironsource.aura.news.presentation.main.MainActivity;
import com.ironsource.aura.news.presentation.onboarding.tutorial.TutorialFragment;
import com.ironsource.aura.news.presentation.onboarding.tutorial.TutorialViewModel;

import events.NavigationViewModel;

import java.util.Objects;

/**
 * Observer shared by fragments: kind 0 handles [ForYouFragment] events,
 * any other kind handles [TutorialFragment] steps.
 */
public final class FragmentObserver implements Observer {

    /**
     * Selects the branch in onChanged and decides how target is cast: target must be a
     * ForYouFragment for 0 and a TutorialFragment otherwise, or the cast throws.
     */
    public final int kind;
    public final Object target;

    public FragmentObserver(BaseFragment object, int type) {
        kind = type;
        target = object;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                ForYouFragment fragment = (ForYouFragment) target;
                ForYouEvent event = (ForYouEvent) value;
                // Only NavigationRequested is acted on; any other event value is ignored.
                if (Objects.equals(event, ForYouEvent.NavigationRequested.INSTANCE)) {
                    fragment.getSharedViewModel().getNavigationEvent()
                            .setValue(NavigationViewModel.Event.Navigate.INSTANCE);
                }
                return;
            }
            default: {
                TutorialFragment fragment = (TutorialFragment) target;
                TutorialViewModel.NextStep step = (TutorialViewModel.NextStep) value;
                if (Objects.equals(step, TutorialViewModel.NextStep.UserInterests.INSTANCE)) {
                    fragment.navigateToStep(R.id.action_tutorialFragment_to_interestsFragment);
                } else if (Objects.equals(step, TutorialViewModel.NextStep.LocationPermission.INSTANCE)) {
                    fragment.navigateToStep(R.id.action_tutorialFragment_to_locationPermissionFragment);
                } else if (Objects.equals(step, TutorialViewModel.NextStep.Finished.INSTANCE)) {
                    fragment.requireActivity().startActivity(new Intent(fragment.requireContext(), MainActivity.class));
                    fragment.requireActivity().finish();
                }
                // Steps other than these three leave the fragment unchanged.
                return;
            }
        }
    }
}
