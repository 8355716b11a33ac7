package app.settings;

import android.view.View;

import hg.e_2;

public final class ExpandableClickListener implements View.OnClickListener {
    public final SettingsAdapter owner;
    public final SettingItem.Expandable expandable;
    @Override public final void onClick(View view) {
        SettingsAdapter this$0 = this.owner;
        SettingItem.Expandable $expandable = this.expandable;
        e_2.e(this$0, "this$0");
        e_2.e($expandable, "$expandable");
        this$0.listener.onItemClicked($expandable);
    }

    public ExpandableClickListener(SettingsAdapter owner, SettingItem.Expandable expandable) {
        this.owner = owner;
        this.expandable = expandable;
    }
}
