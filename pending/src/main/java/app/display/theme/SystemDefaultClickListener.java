/*
 * Turns a click into checking the system default radio button of the given dialog fragment, so the
 * choice goes through that button's checked state instead of setting the theme here.
 */
package app.display.theme;

import android.view.View;
import android.widget.RadioButton;

import com.friedpickle.newsroom.R;
import com.ironsource.aura.news.presentation.settings.app_display_theme.ElraTixDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SystemDefaultClickListener implements View.OnClickListener {
    public final ElraTixDialogFragment fragment;

    public SystemDefaultClickListener(ElraTixDialogFragment elraTixDialogFragment) {
        this.fragment = elraTixDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        ElraTixDialogFragment elraTixDialogFragment = this.fragment;
        int i = ElraTixDialogFragment.DIALOG_ID;
        // Fails fast with an exception if the listener was built with a null fragment, before any
        // view lookup.
        Intrinsics.checkNotNullParameter(elraTixDialogFragment, "this$0");
        ((RadioButton) elraTixDialogFragment.findCachedViewById(R.id.system_default_button)).setChecked(true);
    }
}
