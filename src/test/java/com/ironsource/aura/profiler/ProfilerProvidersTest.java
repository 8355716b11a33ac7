package com.ironsource.aura.profiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ironsource.aura.profiler.api.user_profile.UserProfileTableDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.profile.store.EventsTable;

@RunWith(RobolectricTestRunner.class)
public class ProfilerProvidersTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final String pkg = RuntimeEnvironment.getApplication().getPackageName();

    @Test
    public void eventsProviderInsertsQueriesAndDeletes() {
        Uri uri = EventsTable.INSTANCE.contentUri(pkg);
        ContentValues values = new ContentValues();
        values.put("event", "{\"action\":\"app install\"}");
        Uri row = resolver.insert(uri, values);
        assertEquals(uri + "/1", row.toString());

        try (Cursor cursor = resolver.query(uri, null, "id=?", new String[]{"1"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("{\"action\":\"app install\"}", cursor.getString(cursor.getColumnIndexOrThrow("event")));
        }
        assertEquals(1, resolver.delete(uri, null, null));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertFalse(cursor.moveToFirst());
        }
    }

    @Test
    public void profileProviderKeepsProfileUpdatesAndKnowsItsType() {
        Uri uri = UserProfileTableDescriptor.INSTANCE.contentUri(pkg);
        ContentValues values = new ContentValues();
        values.put(UserProfileTableDescriptor.COLUMN_USER_PROFILE, "{\"persona\":{}}");
        resolver.insert(uri, values);
        resolver.insert(uri, values);
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertEquals(2, cursor.getCount());
        }
        assertEquals("vnd.android.cursor.dir/" + uri + "/user_profile", resolver.getType(uri));
        assertEquals(1, resolver.delete(uri, "id=?", new String[]{"2"}));
    }
}
