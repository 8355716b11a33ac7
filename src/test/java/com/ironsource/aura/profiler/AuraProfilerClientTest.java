package com.ironsource.aura.profiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ironsource.aura.profiler.api.user_profile.UserProfileTableDescriptor;
import com.ironsource.aura.profiler.client.AuraProfilerClient;
import com.ironsource.aura.profiler.client.EventDeclaration;
import com.ironsource.aura.profiler.client.ProfileDeclaration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.profile.store.EventsTable;

@RunWith(RobolectricTestRunner.class)
public class AuraProfilerClientTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String onlyRow(Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        }
    }

    @Test
    public void initResolvesTheAuraIdAndDeclarationsLandInTheProviders() {
        Uri identity = Uri.parse("content://" + context.getPackageName() + ".profiler.identity/identity");
        shadowOf(context.getContentResolver().acquireContentProviderClient(identity).getLocalContentProvider())
                .setCallingPackage(context.getPackageName());
        AuraProfilerClient.INSTANCE.init(context, false, "mig-9");
        assertEquals("mig-9", AuraProfilerClient.INSTANCE.getAuraId().getIdentity().getAuid());

        AuraProfilerClient.INSTANCE.declare(new EventDeclaration.APP_INSTALLED("com.example.game"));
        String event = onlyRow(EventsTable.INSTANCE.contentUri(context.getPackageName()), "event");
        assertTrue(event, event.contains("\"event_action\":\"app install\"") && event.contains("\"event_label\":\"com.example.game\"")
                && event.contains("\"privacy_corresponds\":\"app_triggers\""));

        AuraProfilerClient.INSTANCE.declare(new ProfileDeclaration.Builder().declare("theme", "dark").build());
        assertEquals("{\"theme\":\"dark\"}", onlyRow(UserProfileTableDescriptor.INSTANCE.contentUri(context.getPackageName()),
                UserProfileTableDescriptor.COLUMN_USER_PROFILE));
    }
}
