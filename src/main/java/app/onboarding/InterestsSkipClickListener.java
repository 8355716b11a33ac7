/*
 * Handles the skip control on the interests screen. It records a leave event with dismiss reason
 * "skip", runs the shared onboarding view model's skip handler, and then sets a Completed
 * navigation event. The skip handler runs before the event is set, so its work is done before
 * navigation observers react.
 */
package app.onboarding;

import android.view.View;

import com.ironsource.aura.news.presentation.onboarding.interests.InterestsFragment;

import events.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;
import viewmodel.OnBoardingEvent;
import viewmodel.OnBoardingViewModel;

public final class InterestsSkipClickListener implements View.OnClickListener {
    public final InterestsFragment fragment;

    public InterestsSkipClickListener(InterestsFragment interestsFragment) {
        this.fragment = interestsFragment;
    }

    @Override
    public final void onClick(View view) {
        InterestsFragment interestsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(interestsFragment, "this$0");
        interestsFragment.trackLeave(new AnalyticsEvent.DimensionDismissReason("skip"));
        OnBoardingViewModel viewModel = (OnBoardingViewModel)interestsFragment.getSharedViewModel().getValue();
        viewModel.getSkipHandler().handle();
        viewModel.getNavigationEvents().setValue(OnBoardingEvent.Completed.INSTANCE);
    }
}
