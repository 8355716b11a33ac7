package app.onboarding;

import android.view.View;

import androidx.lifecycle.Observer;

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
        if (Intrinsics.areEqual(interestsNavigation, InterestsNavigation.Finish.INSTANCE)) {
            interestsFragment.viewCache().startActivity(MainActivity.createIntent(interestsFragment.leaveTrackingEnabled(), interestsFragment.getSourceExperience()));
            interestsFragment.viewCache().finish();
        } else if (Intrinsics.areEqual(interestsNavigation, InterestsNavigation.LocationPermission.INSTANCE)) {
            androidx.navigation.p_2.a(view).d(R.id.action_interestsFragment_to_locationPermissionFragment, null);
        }
    }
}
