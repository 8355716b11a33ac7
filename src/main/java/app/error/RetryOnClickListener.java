/*
 * Adapts a RetryListener to a dialog click, so any button using this listener calls onRetry.
 */
package app.error;

import android.content.DialogInterface;

import com.ironsource.aura.news.presentation.error.ErrorView.RetryListener;

import kotlin.jvm.internal.Intrinsics;

public final class RetryOnClickListener implements DialogInterface.OnClickListener {
    public final RetryListener retryClickListener;

    public RetryOnClickListener(RetryListener retryAction) {
        this.retryClickListener = retryAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        RetryListener retryAction = this.retryClickListener;
        // Throws if a null action was passed to the constructor.
        Intrinsics.checkNotNullParameter(retryAction, "$retryClickListener");
        retryAction.onRetry();
    }
}
