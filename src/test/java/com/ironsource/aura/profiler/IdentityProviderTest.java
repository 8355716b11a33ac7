package com.ironsource.aura.profiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentityProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final String pkg = RuntimeEnvironment.getApplication().getPackageName();
    private final Uri identity = Uri.parse("content://" + pkg + ".profiler.identity/identity");
    private final ContentProvider provider =
            resolver.acquireContentProviderClient(identity).getLocalContentProvider();

    private String[] query(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)};
        }
    }

    @Test
    public void ownAppGetsMigratedIdThenCachedAndOtherAppsOnlyWhenWhiteListed() {
        shadowOf(provider).setCallingPackage(pkg);
        String[] first = query(identity.buildUpon().appendQueryParameter("PARAM_MIGRATION_ID", "mig-1").build());
        assertEquals("mig-1", first[0]);
        assertEquals(pkg, first[1]);
        assertTrue(first[2], first[2].contains("using provided migration id"));
        assertEquals("[\"local cache\"]", query(identity)[2]);

        shadowOf(provider).setCallingPackage("com.example.other");
        String[] foreign = query(identity);
        assertNull(foreign[0]);
        assertTrue(foreign[2], foreign[2].contains("neither in hard-coded or dynamic white-list"));
    }
}
