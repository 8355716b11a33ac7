/*
 * Relays a toggle row's checked change to the adapter's listener, together with the Toggle this
 * listener was created for; the CompoundButton itself is not passed on.
 */
package app.settings;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class SettingItemCheckedListener implements CompoundButton.OnCheckedChangeListener
{
 public final SettingsAdapter owner;
  public final SettingItem.Toggle settingItem;
    @Override public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingsAdapter this$0 = this.owner;
        SettingItem.Toggle $settingItem = this.settingItem;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($settingItem, "$settingItem");
        // isChecked is the new state reported by the button, forwarded unchanged.
        this$0.listener.onToggleChanged($settingItem, isChecked);
    }

    public SettingItemCheckedListener(SettingsAdapter owner, SettingItem.Toggle settingItem) {
        this.owner = owner;
        this.settingItem = settingItem;
    }

}
