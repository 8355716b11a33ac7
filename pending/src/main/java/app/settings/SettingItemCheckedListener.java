package app.settings;

import android.widget.CompoundButton;

import hg.e_2;

public final class SettingItemCheckedListener implements CompoundButton.OnCheckedChangeListener
{
 public final SettingsAdapter owner;
  public final SettingItem.Toggle settingItem;
    @Override public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingsAdapter this$0 = this.owner;
        SettingItem.Toggle $settingItem = this.settingItem;
        e_2.e(this$0, "this$0");
        e_2.e($settingItem, "$settingItem");
        this$0.listener.onItemCheckedChanged($settingItem, isChecked);
    }

    public SettingItemCheckedListener(SettingsAdapter owner, SettingItem.Toggle settingItem) {
        this.owner = owner;
        this.settingItem = settingItem;
    }

}
