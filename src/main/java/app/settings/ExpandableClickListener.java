/*
 * Forwards a click on an expandable settings row to the adapter's listener as an item click,
 * passing along the Expandable captured when this listener was created.
 */
package app.settings;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandableClickListener implements View.OnClickListener {
    public final SettingsAdapter owner;
    public final SettingItem.Expandable expandable;
    @Override public final void onClick(View view) {
        SettingsAdapter this$0 = this.owner;
        SettingItem.Expandable $expandable = this.expandable;
        // Both captured values are null-checked on every click, so a null owner or item fails here
        // rather than at construction.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($expandable, "$expandable");
        this$0.listener.onItemClick($expandable);
    }

    public ExpandableClickListener(SettingsAdapter owner, SettingItem.Expandable expandable) {
        this.owner = owner;
        this.expandable = expandable;
    }
}
