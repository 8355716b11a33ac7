package contentscreen;

import android.content.Context;

import com.friedpickle.newsroom.R;

import app.settings.SettingItem;

import d8.a_2;

import fsd.FsdCallbacks;

import fsd.config.FsdConfigProvider;

import app.optin.FsdPreferences;

import fsd.slots.TimeSlot;

import hg.Intrinsics;

import j$.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

import menu.DisplayThemePresenter;

import yf.i_2;

public final class ContentScreenMenuProvider implements DisplayThemePresenter {
    public final Context context;
    public final FsdConfigProvider fsdConfig;
    public final FsdCallbacks fsd;
    public final FsdPreferences fsdPreferences;

    public ContentScreenMenuProvider(Context context, FsdPreferences fsdPreferences, FsdConfigProvider fsdConfig, FsdCallbacks fsd) {
        Intrinsics.e(context, "context");
        Intrinsics.e(fsdPreferences, "fsdPreferences");
        Intrinsics.e(fsdConfig, "fsdConfig");
        Intrinsics.e(fsd, "fsd");
        this.context = context;
        this.fsdPreferences = fsdPreferences;
        this.fsdConfig = fsdConfig;
        this.fsd = fsd;
    }

    @Override
    public List<SettingItem> getMenuItems() {
        String string = this.context.getString(R.string.content_screen_frequency);
        Intrinsics.d(string, "context.getString(R.stri…content_screen_frequency)");
        Iterable timeSlots = this.fsdConfig.getConfig().getFsdUserSettingTimeSlots();
        ArrayList arrayList = new ArrayList(i_2.Y(timeSlots, 10));
        for (TimeSlot timeSlot : (Iterable<TimeSlot>) timeSlots) {
            DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("hh:mma");
            arrayList.add(new SettingItem.Toggle(timeSlot.getId(), timeSlot.getTitle(), this.fsdPreferences.isFsdTimeSlotEnabled(timeSlot.getId()), ofPattern.format(timeSlot.getStartTime()) + '-' + ofPattern.format(timeSlot.getEndTime())));
        }
        boolean isOptedOut = this.fsd.isOptedOut();
        SettingItem.Expandable expandable = new SettingItem.Expandable("content_screen_frequency", string, arrayList, isOptedOut);
        SettingItem[] settingItems = new SettingItem[2];
        String string2 = this.context.getString(R.string.content_screen);
        Intrinsics.d(string2, "context.getString(R.string.content_screen)");
        settingItems[0] = new SettingItem.Toggle("content_screen", string2, this.fsd.isOptedOut(), null);
        settingItems[1] = expandable;
        List menuItems = a_2.z(settingItems);
        // The expanded frequency entries follow their parent item
        if (isOptedOut) {
            menuItems.addAll(expandable.items);
        }
        return menuItems;
    }
}
