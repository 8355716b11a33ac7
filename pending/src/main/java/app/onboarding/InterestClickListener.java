/*
 * Forwards a click on an interest row to the presenter's selection handler, passing the interest
 * bound at construction; both references are null-checked on every click, so a listener built with
 * null fails when clicked rather than when created.
 */
package app.onboarding;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class InterestClickListener implements View.OnClickListener {
    public final InterestsPresenter presenter;
    public final InterestsItem.UIInterest interest;

    public InterestClickListener(InterestsPresenter interestsPresenter, InterestsItem.UIInterest interest) {
        this.presenter = interestsPresenter;
        this.interest = interest;
    }

    @Override
    public final void onClick(View view) {
        InterestsPresenter interestsPresenter = this.presenter;
        InterestsItem.UIInterest interest = this.interest;
        Intrinsics.checkNotNullParameter(interestsPresenter, "this$0");
        Intrinsics.checkNotNullParameter(interest, "$interest");
        interestsPresenter.selectionHandler.select(interest);
    }
}
