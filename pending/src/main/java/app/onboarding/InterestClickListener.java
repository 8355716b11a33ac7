package app.onboarding;

import android.view.View;

import hg.e_2;

public final class InterestClickListener implements View.OnClickListener {
    public final InterestsPresenter presenter;
    public final InterestsItem.Interest interest;

    public InterestClickListener(InterestsPresenter interestsPresenter, InterestsItem.Interest interest) {
        this.presenter = interestsPresenter;
        this.interest = interest;
    }

    @Override
    public final void onClick(View view) {
        InterestsPresenter interestsPresenter = this.presenter;
        InterestsItem.Interest interest = this.interest;
        e_2.e(interestsPresenter, "this$0");
        e_2.e(interest, "$interest");
        interestsPresenter.selectionHandler.select(interest);
    }
}
