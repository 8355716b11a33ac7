package app.settings;

import androidx.recyclerview.widget.n_2;

import hg.e_2;

public final class SettingItemDiffCallback extends n_2.d_2 {
    @Override public boolean a(Object oldItem, Object newItem) {
        return e_2.a((SettingItem)oldItem, (SettingItem)newItem);
    }

    @Override public boolean b(Object oldItem, Object newItem) {
        return e_2.a(((SettingItem)oldItem).getId(), ((SettingItem)newItem).getId());
    }
}
