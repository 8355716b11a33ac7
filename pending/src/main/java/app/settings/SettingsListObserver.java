package app.settings;

import androidx.lifecycle.Observer;

import hg.e_2;

import java.util.List;

public final class SettingsListObserver implements Observer {
    public final SettingsAdapter settingsAdapter;
    @Override
    public final void onChanged(Object t) {
        SettingsAdapter $settingsAdapter = this.settingsAdapter;
        List it = (List) t;
        e_2.e($settingsAdapter, "$settingsAdapter");
        $settingsAdapter.differ.b(it);
    }

    public SettingsListObserver(SettingsAdapter settingsAdapter) {
        this.settingsAdapter = settingsAdapter;
    }
}
