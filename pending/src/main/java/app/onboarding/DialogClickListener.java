/*
 * Routes a click to one of two targets chosen by kind. With kind 0 it casts target to an interests
 * listener and calls its onDismiss callback. With any other value it casts target to the theme
 * dialog fragment and checks that fragment's dark theme radio button.
 */
package app.onboarding;

import android.view.View;
import android.widget.RadioButton;

import com.friedpickle.newsroom.R;
import com.ironsource.aura.news.presentation.settings.app_display_theme.ElraTixDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
	// 0: target is an interests listener, otherwise the display theme dialog
	public final int kind;
	/**
	 * Held as Object and cast only in onClick, so a target whose type does not match kind fails
	 * with a ClassCastException when clicked, not when constructed.
	 */
	public final Object target;

	public DialogClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				InterestsPresenter.Listener listener = (InterestsPresenter.Listener) this.target;
				Intrinsics.checkNotNullParameter(listener, "$listener");
				listener.onDismiss();
				break;
			}
			default: {
				ElraTixDialogFragment elraTixDialogFragment = (ElraTixDialogFragment) this.target;
				Intrinsics.checkNotNullParameter(elraTixDialogFragment, "this$0");
				((RadioButton) elraTixDialogFragment.findCachedViewById(R.id.dark_theme_button)).setChecked(true);
				break;
			}
		}
	}
}
