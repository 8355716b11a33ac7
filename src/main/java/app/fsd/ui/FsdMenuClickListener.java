/*
 * Handles a click on the full-screen menu button. It first reports a dismiss to the activity's
 * analytics. It then opens the menu bottom sheet set up for the FSD experience.
 */
package app.fsd.ui;

import android.view.View;

import com.ironsource.aura.news.fsd.ui.FsdContentActivity;
import com.ironsource.aura.news.presentation.SourceExperience;
import com.ironsource.aura.news.presentation.menu.MenuBottomSheetDialogFragment;
import com.ironsource.aura.news.presentation.menu.di.MenuType;

public final class FsdMenuClickListener implements View.OnClickListener {
    public final FsdContentActivity activity;

    public FsdMenuClickListener(FsdContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        FsdContentActivity activity = this.activity;
        int defaultIndex = FsdContentActivity.defaultIndex;

        // The dismiss is reported before the sheet is shown, so it is recorded even if showing
        // fails.
        activity.getFsdAnalytics().onDismiss();

        // The fixed tag registers the sheet with the activity's fragment manager so it can later
        // be found by that tag.
        MenuBottomSheetDialogFragment
                .newInstance(MenuType.FSD.INSTANCE, SourceExperience.FSD, "fsd")
                .show(activity.getSupportFragmentManager(), "BOTTOM_SHEET_DIALOG_TAG");
    }
}
