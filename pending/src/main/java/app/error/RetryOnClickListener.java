/*
 * Adapts a RetryAction to a dialog click, so any button using this listener calls onRetry.
 */
package app.error;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class RetryOnClickListener implements DialogInterface.OnClickListener {
    public final RetryAction retryClickListener;

    public RetryOnClickListener(RetryAction retryAction) {
        this.retryClickListener = retryAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        RetryAction retryAction = this.retryClickListener;
        // Throws if a null action was passed to the constructor.
        Intrinsics.checkNotNullParameter(retryAction, "$retryClickListener");
        retryAction.onRetry();
    }
}
