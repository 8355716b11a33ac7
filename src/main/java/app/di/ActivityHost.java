package app.di;

import android.app.Activity;
import android.content.Context;

/** Gives the activity and context an ad web view runs in. */
public interface ActivityHost {
    Activity getActivity();
    Context getContext();
}
