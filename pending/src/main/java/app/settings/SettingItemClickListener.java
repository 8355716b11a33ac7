package app.settings;

import android.view.View;

import hg.e_2;

public final class SettingItemClickListener implements View.OnClickListener {

  public final SettingItem settingItem;
  public final SettingsAdapter owner;

  public SettingItemClickListener(SettingsAdapter owner, SettingItem settingItem) {
    this.owner = owner;
    this.settingItem = settingItem;
  }

  @Override public final void onClick(View view) {
    SettingsAdapter this$0 = owner;
    SettingItem $settingItem = settingItem;
    e_2.e(this$0, "this$0");
    e_2.e($settingItem, "$settingItem");
    this$0.listener.onItemClicked($settingItem);
  }
}
