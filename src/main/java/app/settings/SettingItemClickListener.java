/*
 * Reports a click on any settings row as an item click on the adapter's listener, using the
 * SettingItem captured when this listener was created.
 */
package app.settings;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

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
    // The null checks run on each click, so a null captured value fails at click time.
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter($settingItem, "$settingItem");
    this$0.listener.onItemClick($settingItem);
  }
}
