/*
 * Pushes each new settings list from LiveData into the adapter's differ, which compares it against
 * the current list and updates the changed rows.
 */
package app.settings;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SettingsListObserver implements Observer {
    public final SettingsAdapter settingsAdapter;
    @Override
    public final void onChanged(Object t) {
        SettingsAdapter $settingsAdapter = this.settingsAdapter;
        // The value is cast to List without a check; a non-List value throws ClassCastException
        // here.
        List it = (List) t;
        Intrinsics.checkNotNullParameter($settingsAdapter, "$settingsAdapter");
        $settingsAdapter.differ.submitList(it);
    }

    public SettingsListObserver(SettingsAdapter settingsAdapter) {
        this.settingsAdapter = settingsAdapter;
    }
}
