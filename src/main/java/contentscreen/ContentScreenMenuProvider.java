/*
 * Builds the settings entries for the content screen. There is an opt-in toggle and an expandable
 * frequency item whose children are one toggle per configured time slot. Each slot toggle takes
 * its state from FsdPreferences by slot id, while the main toggle and the expansion come from
 * FsdCallbacks.isOptedIn. When opted in, the slot toggles are appended to the flat list after the
 * two top items.
 */
package contentscreen;

import android.content.Context;

import com.friedpickle.newsroom.R;

import app.settings.SettingItem;

import fsd.FsdCallbacks;

import fsd.config.FsdConfigProvider;

import app.optin.FsdPreferences;

import analytics2.TimeWindow;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

import settingsitems.ItemsProvider;


public final class ContentScreenMenuProvider implements ItemsProvider {
    public final Context context;
    public final FsdConfigProvider fsdConfig;
    public final FsdCallbacks fsd;
    public final FsdPreferences fsdPreferences;

    public ContentScreenMenuProvider(Context context, FsdPreferences fsdPreferences, FsdConfigProvider fsdConfig, FsdCallbacks fsd) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fsdPreferences, "fsdPreferences");
        Intrinsics.checkNotNullParameter(fsdConfig, "fsdConfig");
        Intrinsics.checkNotNullParameter(fsd, "fsd");
        this.context = context;
        this.fsdPreferences = fsdPreferences;
        this.fsdConfig = fsdConfig;
        this.fsd = fsd;
    }

    @Override
    public List<SettingItem> getItems() {
        String string = this.context.getString(R.string.content_screen_frequency);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…content_screen_frequency)");
        Iterable timeSlots = this.fsdConfig.getConfig().getFsdUserSettingTimeSlots();
        ArrayList arrayList = new ArrayList();
        for (TimeWindow timeSlot : (Iterable<TimeWindow>) timeSlots) {
            // In an English locale, the pattern hh:mma gives zero-padded 12-hour times with AM/PM.
            // For example, a slot from 09:00 to 17:30 gets the subtitle 09:00AM-05:30PM.
            DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("hh:mma");
            arrayList.add(new SettingItem.Toggle(timeSlot.getId(), timeSlot.getTitle(), this.fsdPreferences.isFsdTimeSlotEnabled(timeSlot.getId()), ofPattern.format(timeSlot.getStart()) + '-' + ofPattern.format(timeSlot.getEnd())));
        }
        // Read once here, so the expandable's expanded state and the decision to append its
        // children come from the same value.
        boolean isOptedIn = this.fsd.isOptedIn();
        SettingItem.Expandable expandable = new SettingItem.Expandable("content_screen_frequency", string, arrayList, isOptedIn);
        SettingItem[] settingItems = new SettingItem[2];
        String string2 = this.context.getString(R.string.content_screen);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.content_screen)");
        settingItems[0] = new SettingItem.Toggle("content_screen", string2, this.fsd.isOptedIn(), null);
        settingItems[1] = expandable;
        // The list is mutable so the expanded entries can be added after the two top items; with
        // no time slots configured, the frequency item still appears.
        List menuItems = CollectionsKt.mutableListOf(settingItems);
        // The expanded frequency entries follow their parent item
        if (isOptedIn) {
            menuItems.addAll(expandable.getExpandableGroup());
        }
        return menuItems;
    }
}
