package app.di;

import android.content.Context;

/** Takes a Context. */
public interface ContextConsumer {
    void accept(Context context);
}
